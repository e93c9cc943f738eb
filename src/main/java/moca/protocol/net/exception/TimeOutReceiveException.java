package moca.protocol.net.exception;

/**
 * This Exception will be thrown when the receive time out is reached.
 * 
 * 
 */
public class TimeOutReceiveException extends Exception {
}
