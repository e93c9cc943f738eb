/*
 * Wraps a java.net.ServerSocket and hands accepting and closing to a state object, TCPListen or
 * TCPClosed, kept in serverTCPState. The constructor binds the socket at once and starts in the
 * listen state. closeSocket moves the server to the closed state. A later waitNewConnection from
 * the closed state binds a fresh socket on the stored local address and goes back to listening.
 * The shared state instances reach back into the server through its protected accessors, so the
 * server holds both the socket and the current state.
 */
package moca.protocol.net.sync.tcp;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import moca.protocol.net.TCPConnection;
import moca.protocol.net.sync.SynchronousProtocol;

public class SyncTCPServer extends SynchronousProtocol {
		
	/**
	 * Backlog used by the one-argument constructor; ServerSocket uses it as the length of the
	 * queue of pending connections.
	 */
	public static int DEFAULT_QUEUE_LENGTH = 100;
	private ServerSocket serverSocket;
	/**
	 * Read by createSocket, so it must be assigned before the first socket is created, as the
	 * constructor does first.
	 */
	private int backlog;
	
	private SyncTCPServerState serverTCPState;	
	
	private SyncTCPServer(){}
	
	public SyncTCPServer(InetSocketAddress address) throws IOException{
		this(address,DEFAULT_QUEUE_LENGTH);
	}
		
	public SyncTCPServer(InetSocketAddress address, int backlog) throws IOException{					
		this.backlog = backlog;
		ServerSocket sSocket = null;
		
		if(address == null){
			throw new IllegalArgumentException("Impossible to create SyncTCPServer class with null address.");
		}	
		
		sSocket = (ServerSocket) this.createSocket(address);
		// The socket must be stored before setAddress, because setAddress reads the bound port
		// back from it.
		this.setSocket(sSocket);
		this.setAddress(address);
		
		this.changeTCPState(TCPListen.getInstance());
		
	}
	
	/**
	 * Stores the local address, replacing port 0 with the port actually bound.
	 */	
	private void setAddress(InetSocketAddress address) {
		InetSocketAddress newAddress;
		
		// Port 0 asks the system for any free port, so the real port is stored instead; TCPClosed
		// later rebinds to this stored port.
		if(address.getPort() == 0){
			newAddress = new InetSocketAddress(address.getAddress(), this.getSocket().getLocalPort());
			this.setLocalAddress(newAddress);
		}
		else{
			this.setLocalAddress(address);
		}
	}
	
	public TCPConnection waitNewConnection() throws IOException{
		return this.getServerTCPState().waitNewConnection(this);
	}
	
	public boolean closeSocket() throws IOException{
		return this.getServerTCPState().closeSocket(this);
	}
	
	protected Object createSocket(InetSocketAddress bindAddress) throws IOException{
		if(bindAddress == null){
			throw new IllegalArgumentException("NetworkAddress must be different of null");
		}
		
		// A backlog of zero or less makes ServerSocket fall back to its own default queue length.
		ServerSocket sSock = new ServerSocket(bindAddress.getPort(), this.backlog, bindAddress.getAddress());
		
		return sSock;
	}
	
	protected SyncTCPServerState getServerTCPState() {
		return serverTCPState;
	}
	
	protected ServerSocket getSocket(){
		return this.serverSocket;
	}

	
	protected void changeTCPState(SyncTCPServerState state){
		this.serverTCPState = state;
	}
	

	protected void setSocket(ServerSocket socket){
		this.serverSocket = socket;
	}
	
	public void freeResources() throws IOException {
		// Goes through the current state, so on an already closed server this does nothing and
		// returns false.
		this.closeSocket();
		this.serverSocket = null;
		this.serverTCPState = null;
	}
	
}
