/*
 * Abstract state of a SyncTCPServer: subclasses accept or close against the server passed in, and
 * changeState replaces the server's current state.
 */
package moca.protocol.net.sync.tcp;

import java.io.IOException;

import moca.protocol.net.TCPConnection;

public abstract class SyncTCPServerState {
	
	protected abstract TCPConnection waitNewConnection(SyncTCPServer tcp) throws IOException;
	protected abstract boolean closeSocket(SyncTCPServer tcp) throws IOException;
	
	public void changeState(SyncTCPServer tcp, SyncTCPServerState state){
		tcp.changeTCPState(state);
	}

}
