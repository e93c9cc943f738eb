/*
 * Synchronous UDP endpoint that owns a DatagramSocket and forwards send, receive, timed receive
 * and close to a UDPSocketState, either SocketOpened or SocketClosed. Each constructor binds a
 * socket at once and starts in the open state. After closeSocket, the closed state recreates the
 * socket on the stored local address at the next I/O call. The receive buffer size is clamped by
 * setUdpSocketBufferSize, and two static helpers turn an object into Java serialization bytes and
 * back.
 */
package moca.protocol.net.sync.udp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

import moca.protocol.net.exception.TimeOutReceiveException;
import moca.protocol.net.sync.SynchronousProtocol;

public class UDPDatagram extends SynchronousProtocol{
	
	private DatagramSocket socket = null;
	
	protected UDPSocketState socketState = null;
	
	/**
	 * Buffer size used whenever a requested size falls outside the accepted range.
	 */
	final int DEFAULT_BUFFER_SIZE = 4096;
		
	/**
	 * 
	 * UDPDatagram socket buffer size
	 */
	private int udpSocketBufferSize = DEFAULT_BUFFER_SIZE;
	
	public UDPDatagram() throws java.net.SocketException{
		// 0 is outside the accepted range, so the buffer size falls back to 4096.
		this(0);
	}
	
	public UDPDatagram(int socketBufferSize) throws java.net.SocketException{
		String ip = null;
		int port = 0;
		DatagramSocket sock = null;
		
		this.setUdpSocketBufferSize(socketBufferSize);
		
		// A null address makes createSocket bind to any free port on the wildcard address.
		sock = (DatagramSocket) this.createSocket(null);
		this.setSocket(sock);

		// The real port and address are read back from the bound socket, so a later reopen binds
		// to that same port.
		port = sock.getLocalPort();
		ip = sock.getLocalAddress().getHostAddress();
		
		InetSocketAddress address = new InetSocketAddress(ip,port);
		if(address.isUnresolved()){
			throw new IllegalArgumentException("The host name: "+socket.getLocalAddress().getHostAddress()+" could not be resolved.");
		}
		this.setLocalAddress(address);
		
		this.socketState = SocketOpened.getInstance();
		
	}
	
	public UDPDatagram(InetSocketAddress address) throws java.net.SocketException{
		this(address, 0);
	}
	
	public UDPDatagram(InetSocketAddress address, int bufferSize) throws java.net.SocketException{
		
		if(address == null){
			throw new SocketException("Invalid Network Address. Impossible to create Datagram Socket in UDPDatagram constructor.");
		}
		
		this.setUdpSocketBufferSize(bufferSize);
		
		// The socket must be stored before setAddress, because setAddress reads the bound port
		// from it.
		DatagramSocket sock = (DatagramSocket) this.createSocket(address);
		this.setSocket(sock);
		this.setAddress(address);
		
		this.socketState = SocketOpened.getInstance();
		
	}
		
	/**
	 * Stores the local address, replacing port 0 with the port actually bound.
	 */
	private void setAddress(InetSocketAddress address) {
		InetSocketAddress newAddress;
		
		if(address.getPort() == 0){
			newAddress = new InetSocketAddress(address.getAddress(), this.socket.getLocalPort());
			this.setLocalAddress(newAddress);
		}
		else{
			this.setLocalAddress(address);
		}
	}
	
	public InetAddress getBindAddress() {
		if (socket == null) return null;
		return this.socket.getLocalAddress();
	}
	

	protected UDPSocketState getSocketState() {
		return this.socketState;
	}
	
	
	protected void changeSocketState(UDPSocketState state){
		this.socketState = state;
	}
	
	
	protected DatagramSocket getSocket() {
		return this.socket;
	}

	protected void setSocket(DatagramSocket sock){
		this.socket = sock;
	}
	
	
	public DatagramPacket receive() throws IOException{
		return this.getSocketState().receive(this);
		
	}
	

	public void send(byte[] data, InetSocketAddress address) throws IOException{

		// Null arguments are rejected before reaching any state, so SocketClosed never reopens the
		// socket for a call that cannot succeed.
		if(address == null){
			throw new IOException("NullAddress parameter in send method.");
		}
		if(data == null){
			throw new IOException("NullData parameter in send method");
		}
				
		this.getSocketState().send(this, data, address);
	}
	

	public boolean closeSocket(){
		
		// Returns true only when an open socket was actually closed; a second call returns false.
		return this.getSocketState().closeSocket(this);
	}
	
	/**
	 * Replaces the socket without changing the state or the stored local address; in SocketClosed,
	 * the next I/O call keeps this socket as long as it is open.
	 */
	public void openSocket(InetSocketAddress address) throws SocketException{
		
		DatagramSocket sock = (DatagramSocket) this.createSocket(address);
		this.setSocket(sock);
	}
	
	protected Object createSocket(InetSocketAddress address) throws SocketException {
		DatagramSocket socket = null;
		
		try{
			if(address != null){
				socket = new DatagramSocket(address.getPort(), address.getAddress());
			}
			else{
				socket = new DatagramSocket();
			}
		}
		catch(SocketException sex){
			System.out.println(sex.getMessage());
			sex.printStackTrace();
			// Any bind failure, such as a port already in use, is printed and then rethrown as a
			// SocketException with a fixed message.
			throw new SocketException("Impossible to create Datagram Socket");
		}
		return socket;
	}
	
		public DatagramPacket nonBlockingReceive(long time) throws TimeOutReceiveException, IOException{
		
		// A negative time is reported as a timeout without touching the socket.
		if(time<0){
			throw new TimeOutReceiveException();
		}
		return this.getSocketState().nonBlockingReceive(this, time);
	}
	
	/**
	 * Reads one serialized object from the start of the array, so its class must be loadable here
	 * or ClassNotFoundException is thrown.
	 */
	public static Object convertBytesArrayToObject(byte[] bytesArray) throws IOException, ClassNotFoundException{
		ByteArrayInputStream byteStream = new ByteArrayInputStream(bytesArray);
		ObjectInputStream is = new ObjectInputStream(new BufferedInputStream(byteStream));
		Object objectReceived = is.readObject();		
		
		is.close();
		return objectReceived;
	}
	

	public static byte[] convertObjectToByteArray(Object object) throws IOException{
		byte[] sendBuf;
		
		if(object == null){
			return null;
		}
		
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream(6144);
		ObjectOutputStream os = new ObjectOutputStream( new BufferedOutputStream(byteStream) );
		
		os.flush();
		os.writeObject(object);
		// This flush moves the buffered bytes into byteStream before toByteArray reads it; without
		// it the array could lack the object.
		os.flush();
		
		sendBuf = byteStream.toByteArray();
		
		os.close();
		
		return sendBuf;
	}
	
	public int getUdpSocketBufferSize() {
		return udpSocketBufferSize;
	}
	
	
	
	public void setUdpSocketBufferSize(int bufferSize) {
		// Accepted sizes are 36 to 65534; for example 512 is kept, while 0, 35 or 65535 become
		// 4096.
		if(bufferSize <= 35 || bufferSize >= 65535){
			udpSocketBufferSize = DEFAULT_BUFFER_SIZE;
		}
		else{
			udpSocketBufferSize = bufferSize;	
		}	
	}

	public void freeResources() throws IOException {
		this.closeSocket();
		// Closing a DatagramSocket that is already closed has no effect, so this is harmless after
		// closeSocket.
		this.socket.close();
	}
	

}
