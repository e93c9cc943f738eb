package moca.protocol.net;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
This class represents a closed TCP Connection. Help automatic the
 *transition between the closed state and other states in the
 correct situation. The class there are methods invalid for the it state.
 This class should be used together the TCPState and TCPEstablished class,
 represents states the TCP Connection.

@see TCPState
@see TCPConnection
@see TCPEstablished
 *
 */
public class TCPClosed extends TCPState {

	private static TCPClosed instance = new TCPClosed();

	/**
	 * constructor with private access modified to avoid objects instantiation.
	 * 
	 */
	private TCPClosed() {
		super();		
	}

	/**
	 * This method gets an static object that represent the TCPClosed state object.
	 * @return a TCPClosed object
	 */
	public static TCPClosed getInstance() {
		return instance;
	}
	
	/**
	 * Opens a new TCPConnection between the current client and the server for the 
	 * current Socket (or a new one) with the give primary connection socket address.
	 * 
	 * @see moca.protocol.net.TCPState#open(TCPConnection, java.net.InetSocketAddress)
	 * @param remoteAddress
	 *            server address to be connected.
	 * @return true - case the TCPConnection was established and false in other case.
	 */
	protected boolean open(TCPConnection tcp, InetSocketAddress remoteAddress) throws IOException {
		Socket clientSocket = null;
		clientSocket = tcp.getSocket();
		if (clientSocket != null && clientSocket.isConnected() && 
				(remoteAddress.getAddress().equals(clientSocket.getInetAddress()))) {
			// trying to establish a new connection with the same Socket object.
			return false;
		}
		tcp.closeSocket();
		tcp.establishConnection(remoteAddress);
		changeState(tcp, TCPEstablished.getInstance());
		return true;
	}

	/**
	 * This method throws an exception when the method send is being 
	 * called but the socket is closed. At this moment, the message
	 * couldn't be sent. It is necessary return the current state to the 
	 * TCPEstablished state.
	 * 
	 * @throws IOException
	 */
	public void send(TCPConnection tcp, Object data) throws IOException {
		throw new IOException("Socket Closed! Please, call the openConnection method first!");

	}

	/**
	 * This method throws an exception when the method receive is being 
	 * called but the socket is closed. It is necessary return the current state to the 
	 * TCPEstablished state. At this situatio the is no socket connection between the client 
	 * and the server.
	 * 
	 * @throws IOException
	 */
	public Object receive(TCPConnection tcp) throws IOException {
		throw new IOException("Socket Closed! Please, call the openConnection method first!");
		
	}

	/**
	 * This method throws an exception when the method nonBlockingReceive is 
	 * being called but the socket is closed. At this moment, the client couldn't 
	 * receive any message from the server. It is necessary return the current state 
	 * to the TCPEstablished state.
	 * @throws IOException exception that will be launched when the socket is no connected
	 */
	public Object nonBlockingReceive(TCPConnection tcp, long timeval) throws IOException{
		throw new IOException("Socket Closed! Please, call the openConnection method first!");
	}

	/**
	 * Method doesn't have action when is being called for this class.
	 * @return false 
	 */
	public boolean close(TCPConnection tcp){
		return false;
	}

}
