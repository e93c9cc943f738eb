package moca.protocol.net.async.tcp;

import java.io.IOException;
import java.net.InetSocketAddress;

import moca.protocol.net.TCPConnection;
import moca.protocol.net.async.ReceivedData;

public class NewTCPConnection
implements Runnable{

    /*** Variables ******************************************/
    private TCPConnection tcpConnection = null;
    private AsyncTCPServer asyncTCPServer = null;

    /*** Constructors ***************************************/
    /**
     * Constructor to init properties when a client wants comunicate with the
     * Server and request a new Thread to do it.
     */
    public NewTCPConnection(TCPConnection tcpConnection, AsyncTCPServer server) {
        this.tcpConnection = tcpConnection;
        asyncTCPServer = server;
    }

    /*** Public/Protected Methods ***************************/

    public void run() {
        try {
            Object data = null;
            data = tcpConnection.receive();

            InetSocketAddress address = new InetSocketAddress(tcpConnection
                    .getSocket().getInetAddress(), tcpConnection.getSocket()
                    .getPort());
            ReceivedData receivedData = new ReceivedData(address, data, true);
            asyncTCPServer.fireDataReceived(receivedData);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                tcpConnection.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Alternative method to initialize the properties of this Object.
     *
     * @param tcpCon
     *            TCPConnection of a new Client which wants to comunicate with
     *            the server.
     */
    public void initProperties(TCPConnection tcpCon, AsyncTCPServer asyncServer) {
        this.tcpConnection = tcpCon;
        this.asyncTCPServer = asyncServer;
    }
}
