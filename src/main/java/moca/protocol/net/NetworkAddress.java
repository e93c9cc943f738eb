package moca.protocol.net;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

/**
 * This class represents a Network Address. In other words, this class provides
 * an IP Address, a port number, and a InetAddress object.
 * 
 */
public class NetworkAddress extends InetSocketAddress implements Serializable {

	/**
	 * IP Address.
	 */
	private String ip = null;
	/**
	 * Port number.
	 */
	private int port = 0;

	private InetAddress inetAddress = null;

	/**
	 * Creates a Network Address.
	 * 
	 * @param ip
	 *            IP Address.
	 * @param port
	 *            Port number.
	 * @throws UnknownHostException
	 *             Exception thrown when the given host was not found.
	 */
	public NetworkAddress(String ip, int port) throws UnknownHostException {
		super(ip, port);
		if (ip == null) {
			throw new UnknownHostException("UnknownHost exception was generator!");
		}
		this.inetAddress = InetAddress.getByName(ip);
		this.ip = ip;
		setPort(port);
	}

	public NetworkAddress(InetAddress inetAddress, int port)
			throws UnknownHostException {
		super(inetAddress, port);
		if (inetAddress == null) {
			throw new UnknownHostException("UnknownHost exception was generator!");
		}
		this.inetAddress = inetAddress;
		this.ip = inetAddress.getHostAddress();
		setPort(port);
	}

	/**
	 * Returns an IneAddress representing this Network Address.
	 * 
	 * @return An IneAddress representing this Network Address.
	 */
	public InetAddress getInetAddress() {
		return this.inetAddress;
	}

	/**
	 * Returns the IP Address of this Network Address.
	 * 
	 * @return The IP Address of this Network Address.
	 */
	public String getIp() {
		return this.ip;
	}

	/**
	 * Sets the IP Address of this Network Address.
	 * 
	 * @param ip
	 *            IP Address.
	 */
	private void setIP(String ip) {
		this.ip = ip;
	}

	/**
	 * Sets the Port number of this Network Address.
	 * 
	 * @param port
	 *            Port number.
	 * @throws UnknownHostException
	 *             Incorrect port when it is out of the range 1 to 65535.
	 */
	private void setPort(int port) throws UnknownHostException {
		if ((port > 0) && (port < 65536)) {
			this.port = port;
		} else {
			throw new UnknownHostException("Invalid Port.");
		}
	}

	private void setInetAddress(InetAddress inetAddress) {
		this.inetAddress = inetAddress;
	}

	private InetSocketAddress getInetSocketAddress() {
		return (new InetSocketAddress(this.ip, this.port));
	}

	/**
	 * Returns an String representing this object.
	 * 
	 * @return An String representing this object.
	 * 
	 */
	public String toString() {
		return (new StringBuffer(String.valueOf(this.ip)).append(":").append(
				this.port)).toString();
	}

}
