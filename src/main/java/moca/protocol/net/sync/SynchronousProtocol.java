/*
 * Abstract base between TransportProtocol and the blocking TCP server and UDP datagram classes; it
 * adds no members.
 */
package moca.protocol.net.sync;

import moca.protocol.net.TransportProtocol;

public abstract class SynchronousProtocol extends TransportProtocol {

	protected SynchronousProtocol(){}

}
