/*
 * Closed state of SyncTCPServer, held as one shared instance: closing again does nothing and
 * returns false, while waiting for a connection reopens the server first.
 */
package moca.protocol.net.sync.tcp;

import java.io.IOException;
import java.net.ServerSocket;

import moca.protocol.net.TCPConnection;

public class TCPClosed extends SyncTCPServerState {

	private static TCPClosed instance;
	
	static{
		instance = new TCPClosed();
	}
	
	protected TCPClosed(){}
	
	protected static TCPClosed getInstance(){
		return instance;
	}
	
	protected boolean closeSocket(SyncTCPServer tcp){
		return false;
	}

	protected TCPConnection waitNewConnection(SyncTCPServer tcp) throws IOException {
		ServerSocket socket = null;
				
		// Rebinds on the stored local address, which holds the real port even when the server was
		// first bound with port 0.
		socket = (ServerSocket) tcp.createSocket(tcp.getLocalAddress());
		tcp.setSocket(socket);
		
		this.changeState(tcp, TCPListen.getInstance());
		
		return tcp.getServerTCPState().waitNewConnection(tcp);
	}

}
