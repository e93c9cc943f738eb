package moca.protocol.net;

/**
 * This interface represents an abstraction for all communication protocol.
 * Every communication protocol must implement this interface.
 *
 */
public interface CommunicationProtocol {

}
