package moca.protocol.net;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import moca.protocol.net.exception.TimeOutReceiveException;
import moca.protocol.net.sync.SynchronousProtocol;

/**
 * This class represents a TCP Connection. Supports TCP Connections using the
 * Java Sockets. The communication between client and server uses an input and
 * an output object stream.
 * 
 * @see Socket
 * @see ObjectInputStream
 * @see ObjectOutputStream
 * 
 */
public class TCPConnection extends SynchronousProtocol {

	private Socket connectionSocket = null;
	private int LINGER_TIME = 4;
	private TCPState tcpState = null;
	private ObjectInputStream objectImputStream = null;
	private ObjectOutputStream objectOutputStream = null;
	private InetSocketAddress remoteAddress;
	
	
	/**
	 * Creates a new Connection with a remote host using the informed Socket object. 
	 * @param socket established Socket to be used by TCPConnection object
	 * @throws IOException raised when there is a problem establishing the connection
	 */
	public TCPConnection(Socket socket)  throws IOException{
		super();
		setNewSocketState(socket);
	}

	/**
	 * This method configures the current state of this object using the informed
	 * Socket object.
	 * @param socket Socket where the connection state will be extracted
	 * @throws IOException raised when there is a problem establishing a connection with the informed Socket object
	 */
	protected void setNewSocketState(Socket socket)
			throws IOException {
		if(socket == null){
			throw new IllegalArgumentException("Invalid Socket State. The socket is not opened or connected.");
		}
		if(socket.isClosed() || !socket.isConnected()){
			changeState(TCPClosed.getInstance());	
		}
		else{
			changeState(TCPEstablished.getInstance());
		}
		configureSocketStream(socket);
		setSocket(socket);
		setSoLingerOnSocket(LINGER_TIME);
		InetSocketAddress addr = new InetSocketAddress(socket.getLocalAddress().getHostAddress(), socket.getLocalPort()); 
		if(addr.isUnresolved()){
			throw new IllegalArgumentException("The host name: " + socket.getLocalAddress().getHostAddress()  +" could not be resolved.");
		}
		setAddress(addr);
		setRemoteAddress((InetSocketAddress)socket.getRemoteSocketAddress());
	}

	/**
	 * Creates a new Connection without establishing any connection with a
	 * remote host.
	 */
	public TCPConnection() {
		// Changing the current state to closed TCP state
		this.changeState(TCPClosed.getInstance());
	}

	/**
	 * Creates a new Connection with a remote host using the informed socket address. 
	 * @param destinationAddress socket address
	 * @throws IOException raised when there is a problem with the establishment of TCP connection with the 
	 * informed socket address. 
	 */
	public TCPConnection(InetSocketAddress destinationAddress)
			throws IOException {
		super();
		if(destinationAddress == null){
			throw new IllegalArgumentException("Null is ilegal parameter in TCPConnection class constructor.");
		}
		establishConnection(destinationAddress);
		changeState(TCPEstablished.getInstance());
		setSoLingerOnSocket(LINGER_TIME);
		setRemoteAddress(destinationAddress);
	}

	/**
	 * Creates a socket to connect with a remote host using the remote host address (destinationAddress)
	 * and the local active address socket specified by localAddress parameter. 
	 * 
	 * @param destinationAddress remote address's destination
	 * @param localAddress local address's destination
	 * @throws IOException raised when there is something wrong with the connection initialization. 
	 */
	public TCPConnection(InetSocketAddress destinationAddress,
			InetSocketAddress localAddress) throws IOException {
		super();
		
		if(destinationAddress == null || destinationAddress.isUnresolved()){
			throw new IllegalArgumentException("The destinationAddress informed as argument is Invalid.");
		}
		if(localAddress == null || localAddress.isUnresolved()){
			throw new IllegalArgumentException("The local Address informed as argument is Invalid.");
		}
		Socket socket = null;
		socket = (Socket) createSocket(destinationAddress, localAddress);
		this.setSocket(socket);
		try {
			this.configureSocketStream(socket);
		} catch (IOException e) {
			socket.close();
			throw e;
		}
		this.setAddress(localAddress);
		this.changeState(TCPEstablished.getInstance());
		this.setSoLingerOnSocket(LINGER_TIME);
		this.setRemoteAddress(destinationAddress);
	}

	/**
	 * Gets the current TCP Connection state and uses it method to open a
	 * TCP Connection with the remote host in the informed address socket. After this,
	 * it changes the current state. 
	 * 
	 * @param remoteAddress address socket to be connected.
	 * @return true if connection is established and false is in other case.
	 * @throws IOException raised when there is a problem with the connection establishing. 
	 */
	public boolean open(InetSocketAddress remoteAddress) throws IOException {
		boolean result = false;
		if(remoteAddress == null){
			throw new UnknownHostException("impossible to bind to null address.");	
		}
		TCPState state = this.getState();
		result = state.open(this, remoteAddress);
		setSoLingerOnSocket(LINGER_TIME);
		this.setRemoteAddress(remoteAddress);
		return result;
	}

	/**
	 * Used the given socket address to define the local address's host to be
	 * used by the created Socket object.
	 * 
	 * @param address
	 *            Well defined InetSocketAddress object.
	 */
	protected void setAddress(InetSocketAddress address) {
		if (address.getPort() == 0) {
			InetSocketAddress newAddress = new InetSocketAddress(address.getAddress(), getSocket().getLocalPort());
			setLocalAddress(newAddress);
		} else {
			setLocalAddress(address);
		}
	}

	/**
	 * Returns the current Socket object defined for this TCPConnection object.
	 * 
	 * @return a java.net.Socket object.
	 */
	public Socket getSocket() {
		return connectionSocket;
	}

	/**
	 * Assigns the given socket object to the current TCPConnection object.
	 * 
	 * @param sock
	 *            a java.net.Socket object
	 */
	private void setSocket(Socket sock) {
		connectionSocket = sock;
	}

	/**
	 * Returns the current TCP Connection's state used only internally in this
	 * class.
	 * 
	 * @return The current TCPState object.
	 */
	private TCPState getState() {
		return this.tcpState;
	}

	/**
	 * Assigns the given TCPState object to the TCPConnection's state.
	 * 
	 * @param state
	 *            TCPState object to be defined.
	 */
	private void changeTCPState(TCPState state) {
		this.tcpState = state;
	}

	/**
	 * Change the current TCPConnection state to TCPClosed.
	 * 
	 * @return true if the connection was closed, false if it was already closed
	 * @throws IOException an IOException raised when it is not possible to close the 
	 * socket connection
	 */
	public boolean close() throws IOException {
		TCPState state = getState();
		return (state.close(this));
	}

	/**
	 * Gets the current object from the socket's TPC connection.
	 * 
	 * @return a received Object.
	 * @throws ClassNotFoundException an exception raised when the object is returned from 
	 * the socket and its class can't be localized
	 * @throws IOException an exception raised when something about IO fails
	 */
	public Object receive() throws ClassNotFoundException, IOException {
		TCPState state = getState();
		return state.receive(this);
	}

	/**
	 * Gets the current object from the socket's TPC connection with a maximum waiting time
	 * to receive this object.
	 * 
	 * @param time
	 *            timeout time in milliseconds.
	 * @return the received Object.
	 * @throws ClassNotFoundException an exception raised when the object is returned from 
	 * the socket and its class can't be localized
	 * @throws TimeOutReceiveException an exception raised when the maximum waiting time is
	 * achieved and no object received
	 * @throws IOException an exception raised when something about IO fails
	 */
	public Object nonBlockingReceive(long time) throws ClassNotFoundException,
			TimeOutReceiveException, IOException {
		TCPState state = getState();
		if(time < 0){
			throw new IllegalArgumentException("The time value must be > 0");
		}
		return state.nonBlockingReceive(this, time);
	}

	/**
	 * Defines the linger time of the current host.
	 * 
	 * @param seconds
	 *            linger time in seconds.
	 */
	public void setSoLingerOnSocket(int seconds) {
		if (getSocket() != null 
				&& !getSocket().isClosed()
				&& (seconds > 0) && seconds < 65535) {
			try {
				getSocket().setSoLinger(true, seconds);
			} catch (SocketException e) {
				e.printStackTrace();
			}
		}
	}

	public void send(Object data) throws IOException {
		if(data == null){
			throw new IllegalArgumentException("The data must be different of NULL");
		}
		TCPState state = getState();
		state.send(this, data);
	}

	/**
	 * Creates a socket connection to the given remote host.
	 * 
	 * @param remoteAddress
	 *            The address and port numbers of the other host to be
	 *            considered.
	 * @return the socket that is connected to the remote address.
	 * @throws IOException 
	 */
	protected Object createSocket(InetSocketAddress remoteAddress) throws IOException {
		Socket sock = null;
		if (remoteAddress == null) {
			sock = new Socket();
		} else {
			sock = new Socket(remoteAddress.getAddress(), remoteAddress
					.getPort());
		}
		return sock;
	}

	/**
	 * Creates a Socket used on the communication between a client and a server.
	 * 
	 * @param remoteAddress
	 *            The address where the client will connect.
	 * @param localAddress
	 *            The address of the client.
	 * @return the socket that allows connecting the given remote address having
	 *         the given local address.
	 * @throws IOException 
	 */
	protected Object createSocket(InetSocketAddress remoteAddress,
			InetSocketAddress localAddress) throws IOException {
		Socket sock = null;
		if (remoteAddress != null && localAddress != null)
			sock = new Socket(remoteAddress.getAddress(), remoteAddress
					.getPort(), localAddress.getAddress(), localAddress
					.getPort());
		return sock;
	}

	/**
	 * Assigns a new TCPState to the current TCPConnection object.
	 * 
	 * @param state
	 *            a subclass of the TCPState
	 */
	protected void changeState(TCPState state) {
		this.tcpState = state;
	}

	/**
	 * Gets the current input stream used on the connection between client and
	 * server.
	 * 
	 * @return the current ObjectInputStream used on the TCP Connection.
	 */
	protected ObjectInputStream getObjectInputStream() {
		return objectImputStream;
	}

	/**
	 * Assigns the given ObjectInputStream object to the current TCPConnection
	 * object.
	 * 
	 * @param stream
	 *            the new input stream to be used on the TCP Connection.
	 */
	protected void setObjectImputStream(ObjectInputStream stream) {
		objectImputStream = stream;
	}

	/**
	 * Gets the current output stream used on the connection between client
	 * and server.
	 * 
	 * @return the current ObjectOutputStream used on the TCP Connection.
	 */
	protected ObjectOutputStream getObjectOutputStream() {
		return objectOutputStream;
	}

	/**
	 * Assigns the given ObjectOutputStream object to the current TCPConnection
	 * object.
	 * 
	 * @param stream
	 *            the new output stream to be used on the TCP Connection.
	 */
	protected void setObjectOutputStream(ObjectOutputStream stream) {
		objectOutputStream = stream;
	}

	/**
	 * Creates a Socket object to connect with a remote host and configure this socket.
	 * These concludes the connection between this socket and the remote host.
	 * @param remoteAddress adddress of the remote host
	 * @throws IOException raised when something goes wrong with the socket configuration.
	 */
	protected void establishConnection(InetSocketAddress remoteAddress) throws IOException {
		Socket socket = null;
		socket = (Socket) this.createSocket(remoteAddress);
		this.setSocket(socket);
		this.setLocalAddress(new InetSocketAddress(socket.getLocalAddress().getHostAddress(), socket.getLocalPort()));
		try {
			this.configureSocketStream(socket);
		} catch (IOException e) {
			socket.close();
			throw e;
		}
	}

	/**
	 * Configures the IO streams of the informed Socket object.
	 * @param socket Socket where its IO streams will be extracted and configured. 
	 * @throws IOException raised when something goes wrong with the IO streams configuration.
	 */
	protected void configureSocketStream(Socket socket) throws IOException {
		ObjectOutputStream outStream = null;
		ObjectInputStream inStream = null;
		outStream = new ObjectOutputStream(socket.getOutputStream());
		outStream.flush();
		inStream = new ObjectInputStream(socket.getInputStream());
		this.setObjectImputStream(inStream);
		this.setObjectOutputStream(outStream);
	}

	/**
	 * Closes a socket connection and its IO streams.
	 */
	protected void closeSocket() throws IOException {
		if (getSocket() != null) {
			getSocket().close();
			setSocket(null);
		}
		if (getObjectInputStream() != null) {
			getObjectInputStream().close();
			setObjectImputStream(null);
		}
		if (getObjectOutputStream() != null) {
			getObjectOutputStream().close();
			setObjectOutputStream(null);
		}
	}

	/**
	 * Closes a socket connection and its IO streams.
	 */
	public void freeResources() throws IOException {
		closeSocket();
		close();
	}

	/**
	 * Gets the remote address socket object. i.e. the information about the 
	 * remote host IP and its port.
	 *  
	 * @return the remote address socket object.
	 */
	public InetSocketAddress getRemoteAddress() {
		return this.remoteAddress;
	}

	/**
	 * Sets the remote address information as an object.
	 * 
	 * @param remoteAddress an InetSocketAddress object having the remote host IP
	 * and its port number.
	 */
	public void setRemoteAddress(InetSocketAddress remoteAddress) {
		this.remoteAddress = remoteAddress;
	}

}
