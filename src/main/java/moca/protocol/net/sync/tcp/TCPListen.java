/*
 * Listening state of SyncTCPServer, held as one shared instance: it accepts each incoming
 * connection and wraps it in a TCPConnection, and closing releases the server socket and switches
 * to TCPClosed.
 */
package moca.protocol.net.sync.tcp;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import moca.protocol.net.TCPConnection;

public class TCPListen extends SyncTCPServerState {

	private static TCPListen instance;
	
	static{
		instance = new TCPListen();
	}
	
	private TCPListen(){}
	
	public static TCPListen getInstance(){
		return instance;
	}
	
	protected boolean closeSocket(SyncTCPServer tcp) throws IOException{
		ServerSocket s = tcp.getSocket();
		s.close();

		this.changeState(tcp, TCPClosed.getInstance());
		return true;
	}
	
	protected TCPConnection waitNewConnection(SyncTCPServer tcp) throws IOException {
		Socket sock;
		
		// Blocks until a client connects, because no accept timeout is set on the server socket.
		sock = tcp.getSocket().accept();
		
		TCPConnection tcpcon = new TCPConnection(sock);

		return tcpcon;
	}

}
