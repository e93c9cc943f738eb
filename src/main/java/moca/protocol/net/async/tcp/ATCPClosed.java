/*
 * Closed state of the server, held as one shared instance. Calling close again reports false.
 * Waiting for a connection first binds a new server socket at the server's stored local address,
 * then switches to the listen state and hands the accept to it.
 */
package moca.protocol.net.async.tcp;

import java.io.IOException;
import java.net.ServerSocket;

import moca.protocol.net.TCPConnection;

public class ATCPClosed
extends AsyncTCPServerState{
    /*** Variables *****************************************/
    private static ATCPClosed instance = new ATCPClosed();
    /*** Constructors ***************************************/

    private ATCPClosed() {
        super();
    }

    public static ATCPClosed getInstance() {
        return instance;
    }

    /*** Public/Protected Methods ***************************/

    protected boolean closeSocket(AsyncTCPServer tcp) {
        return false;
    }


    protected TCPConnection waitNewConnection(AsyncTCPServer tcp) throws IOException{
        ServerSocket socket = null;
        // Without a stored address there is nothing to bind to, so it fails before any socket is
        // created.
        if (tcp.getLocalAddress() == null) {
            throw new IllegalArgumentException("Impossible to create socket.");
        }
        socket = (ServerSocket) tcp.createSocket(tcp.getLocalAddress());
        tcp.setSocket(socket);
        changeState(tcp, ATCPListen.getInstance());
        return tcp.getServerState().waitNewConnection(tcp);
    }

}
