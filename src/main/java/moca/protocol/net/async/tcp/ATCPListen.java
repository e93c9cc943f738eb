/*
 * Listening state of the server, held as one shared instance. Waiting blocks on accept and wraps
 * the accepted socket in a TCPConnection. Closing moves to the closed state, so the next wait
 * rebinds.
 */
package moca.protocol.net.async.tcp;

import java.io.IOException;
import java.net.Socket;

import moca.protocol.net.TCPConnection;

public class ATCPListen
extends AsyncTCPServerState{
    /*** Variables *****************************************/
    private static ATCPListen instance = new ATCPListen();
    /*** Constructors ***************************************/
    private ATCPListen() {
        super();
    }

    public static ATCPListen getInstance() {
        return instance;
    }

    /*** Public/Protected Methods ***************************/


    protected boolean closeSocket(AsyncTCPServer tcp) throws IOException{
        tcp.setThread(null);
        // Closing makes an accept blocked in the server loop throw SocketException, which ends
        // that loop.
        tcp.getSocket().close();
        changeState(tcp, ATCPClosed.getInstance());
        return true;
    }


    protected TCPConnection waitNewConnection(AsyncTCPServer tcp) throws IOException{
        Socket sock = tcp.getSocket().accept();
        TCPConnection tcpcon = new TCPConnection(sock);
        return tcpcon;
    }

}
