package moca.protocol.net;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * This class represents the IPv4 and the IPv6 transport layer. Subclasses
 * handle the net connections, such as TCP streams.
 * 
 * @see TCPConnection
 * 
 */
public abstract class TransportProtocol implements CommunicationProtocol {

	private InetSocketAddress localAddress;
	
	/**
	 * Creates a new transport protocol.
	 */
	protected TransportProtocol() {
		super();
	}

	
	/**
	 * Create a socket channel for the calling transport protocol.
	 * 
	 * @param destinationAddress
	 *            The destination address.
	 * @return an object representing a socket channel.
	 * @throws IOException 
	 */
	protected abstract Object createSocket(InetSocketAddress destinationAddress) throws IOException;

	/**
	 * Assigns a socket address to the current transport protocol.
	 * 
	 * @param newAddress
	 *            an InetSocketAddress object containing the IP address and the
	 *            port number.
	 */
	protected void setLocalAddress(InetSocketAddress newAddress) {
		this.localAddress = newAddress;
	}

	/**
	 * Gets the own host (the host where the protocol is being used) socket
	 * address.
	 * 
	 * @return the original socket address used on the instance of the protocol.
	 * 
	 */
	public InetSocketAddress getLocalAddress() {
		return localAddress;
	}
	
	/**
	 * Frees all used resources by the current transport protocol, including closing the
	 * connections, freeing communication streams, etc.
	 * @throws IOException raised when something goes wrong with the resources release.
	 */
	public abstract void freeResources() throws IOException;
}
