package moca.protocol.net.exception;

/**
 * This exception is thrown when the server information is not found.
 * 
 * 
 */
public class ServerInfoNotFoundException extends Exception {
}
