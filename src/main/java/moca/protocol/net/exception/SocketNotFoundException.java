package moca.protocol.net.exception;

/**
 * This Exception will be thrown when it is not possible to recognize the type
 * of the socket, that is, it is not possible to find out either it is a client
 * socket or a server socket.
 */
public class SocketNotFoundException extends Exception {
}
