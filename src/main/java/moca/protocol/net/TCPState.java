package moca.protocol.net;

import java.io.IOException;
import java.net.InetSocketAddress;

import moca.protocol.net.exception.TimeOutReceiveException;

/**
 * This class represents a state of a TCP Connection. Help
 * automatic the transition between the states in the correct 
 * situation.
 * @see TCPConnection
 * @see TCPClosed
 * @see TCPEstablished
 *
 */
public abstract class TCPState {
	
	/**
	 * This method will be implemente by the extended classes
	 * @param remoteAddress
	 * @throws IOException
	 */
	
	protected abstract boolean open(TCPConnection tcp, InetSocketAddress remoteAddress) throws IOException;

	/**
	 * This method will be implemente by the extended classes
	 * @param data
	 * @throws IOException
	 */
	
	protected abstract void send(TCPConnection tcp, Object data) throws IOException;
	
	/**
	 * This method will be implemente by the extended classes
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	
	public abstract Object receive(TCPConnection tcp) throws IOException, ClassNotFoundException;
	
	/**
	 * This method will be implemented by the extended classes.
	 * @param timeval
	 * @throws ClassNotFoundException
	 * @throws TimeOutReceiveException
	 * @throws IOException
	 */
	public abstract Object nonBlockingReceive(TCPConnection tcp, long timeval) throws ClassNotFoundException, TimeOutReceiveException, IOException;
	
	/**
	 * This method will be implemented by the extended classes.
	 * @return true after the connection close.
	 * @throws IOException 
	 */
	public abstract boolean close(TCPConnection tcp) throws IOException;

	public void changeState(TCPConnection tcpConnection , TCPState newState){
		tcpConnection.changeState(newState);
	}
}
