package moca.protocol.net.async.udp;

import java.net.DatagramPacket;
import java.net.InetSocketAddress;

import moca.protocol.net.async.ReceivedData;

public class NewUDPClient
implements Runnable{
    /*** Variables ******************************************/
    DatagramPacket packet = null;
    AsyncUDPServer udpServer = null;
    /*** Constructors ***************************************/

    /**
     * Constructor to init properties when a client wants comunicate with the
     * Server and request a new Thread to do it.
     */
    public NewUDPClient(DatagramPacket packet, AsyncUDPServer server) {
        this.packet = packet;
        udpServer = server;
    }

    /*** Primary Methods ************************************/

    public void run() {
        Object data = packet.getData();
        InetSocketAddress address = (InetSocketAddress) packet.getSocketAddress();
        ReceivedData receivedData = new ReceivedData(address, data, false);
        udpServer.fireDataReceived(receivedData);
    }

    /**
     * Alternative method to initialize the properties of this Object.
     *
     */
    public void initProperties(DatagramPacket packet, AsyncUDPServer server) {
        this.packet = packet;
        udpServer = server;
    }
}
