package moca.protocol.net;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import moca.protocol.net.exception.TimeOutReceiveException;

/**
 * This class represents a refers to established TCP Connection. Help
 * automatic the transition between the established state and other states in the correct 
 * situation.
 * @see TCPState
 * @see TCPConnection
 * @see TCPClosed
 * 
 */
public class TCPEstablished extends TCPState {

	private static TCPEstablished instance = new TCPEstablished();

	/*
	 * constructor with private access modified to avoid objects instantiation.
	 */
	private TCPEstablished() {
		super();
	}

	/** 
	 * This method gets an static object that represent the TCPEstablished state object.
	 * @return a TCPEstablished object
	 */
	public static TCPEstablished getInstance() {
		return instance;
	}

	/**
	 * This method doesn't have any action when for any client call it with the 
	 * TCPConnection object in the TCPEstablished state. 
	 * @return false
	 */
	protected boolean openConnection() {
		return false;
	}

	/**
	 * Sends a object to the remote host..
	 * 
	 * @param data
	 *            object to be sent
	 * @throws IOException raised when something goes wrong with the send operation
	 * @see moca.protocol.net.TCPState#send(TCPConnection, java.lang.Object)
	 */
	public void send(TCPConnection tcp , Object data) throws IOException {
		ObjectOutputStream outStreeam = tcp.getObjectOutputStream();
		outStreeam.writeObject(data);
		outStreeam.flush();
	}

	/**
	 * Receives a object from the connection between the client and the  server.
	 * 
	 * @see moca.protocol.net.TCPState#receive(TCPConnection)
	 * @return the received object
	 * @throws IOException raised when something goes wrong with the receive operation
	 * @throws ClassNotFoundException raised when the received object class was not found
	 */
	public Object receive(TCPConnection tcp) throws IOException , ClassNotFoundException {
		ObjectInputStream inStream = tcp.getObjectInputStream();
		return inStream.readObject();
	}

	/**
	 * Waits to receive an object from the connection between the client and 
	 * the server.
	 * @param timeval
	 *            waiting time to receive the object, in milliseconds
	 * @see moca.protocol.net.TCPState#nonBlockingReceive(TCPConnection, long)
	 */
	public Object nonBlockingReceive(TCPConnection tcp, long timeval)
			throws ClassNotFoundException, TimeOutReceiveException, IOException {
		Object obj = null;
		Socket sock = tcp.getSocket();
		sock.setSoTimeout((int)timeval);
		ObjectInputStream inStream = tcp.getObjectInputStream();
		try {
			obj = inStream.readObject();
		} catch (SocketTimeoutException e) {
			throw new TimeOutReceiveException();
		} finally {
			// restore blocking reads even when the wait times out
			sock.setSoTimeout(0);
		}
		return obj;
	}

	/**
	 * Closes the connection between client and server.
	 * 
	 * @see moca.protocol.net.TCPState#close(TCPConnection)
	 */
	public boolean close(TCPConnection tcp) throws IOException {
		tcp.closeSocket();
		changeState(tcp, TCPClosed.getInstance());
		return true;
	}

	/* (non-Javadoc)
	 * @see moca.protocol.net.TCPState#open(TCPConnection, java.net.InetSocketAddress)
	 */
	protected boolean open(TCPConnection tcp , InetSocketAddress remoteAddress) throws IOException {
		return false;
		
	}

}
