package moca.protocol.net.async.tcp;

import java.io.IOException;

import moca.protocol.net.TCPConnection;

public abstract class AsyncTCPServerState {

    /*** Constructors **************************************/
    protected AsyncTCPServerState() {
        super();
    }

    /*** Protected Methods **********************************/
    // ---------------------------------------------------------
    // Method -> closeSocket(ASyncTCPServer)
    //
    // - Closed Status : returns false.
    // - Listen Status : closes the socket, returns true.
    // Is a protected method to close the the ServerSocket that was created.
    //
    // [Params]
    // TCP -> it contains the ASyncTCPServer that contain this AsyncTCPServerState.
    //
    // [Return]
    // The corresponding procedures of each AsyncTCPServerState will return true
    // if the socket was closed or false because the socket is already closed.
    // ---------------------------------------------------------
    protected abstract boolean closeSocket(AsyncTCPServer tcp) throws IOException;

    // ---------------------------------------------------------
    // Method -> waitNewConnection(ASyncTCPServer)
    //
    // - Closed Status : creates the socket before use for the first time and
    // return a TCPConnection object which contains a Socket object.
    // - Listen Status : this method will be block until a client creates
    // a connection to the server. The TCPConnection which returns
    // contains a Socket object.
    // Is a protected method to wait new connections from the client which wants
    // to comunicate with this server.
    //
    // [Params]
    // - ASyncTCPServer -> is the ASyncTCPServer with wich the method wants to
    // comunicate.
    //
    // [Return]
    // - returns a new TCPConnection.
    // ---------------------------------------------------------
    protected abstract TCPConnection waitNewConnection(AsyncTCPServer tcp) throws IOException;

    protected void changeState(AsyncTCPServer tcp, AsyncTCPServerState newState) {
        tcp.aTCPState = newState;
    }
}
