package moca.protocol.net.async.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.net.SocketException;

import moca.protocol.net.async.AsynchronousProtocol;
import moca.protocol.net.sync.udp.UDPDatagram;

public class AsyncUDPServer
extends AsynchronousProtocol
implements Runnable{

    /*** Variables ******************************************/
    private UDPDatagram udpServer = null;
    private Thread thread = null;
    private boolean freeResources = false;
    /*** Constructors ***************************************/

    /***
     * This constructor will create an Asynchronous UDPServer object which will
     * be assigned in a free port and with the default local address.
     *
     */
    public AsyncUDPServer() throws SocketException {
        this(null);
    }

    /***
     * This constructor will create an Asynchronous UDPServer object which will
     * be assigned in the specified address.
     *
     */
    public AsyncUDPServer(InetSocketAddress address) throws SocketException {
        this(address, 0);
    }

    /***
     * This constructor will create an Asynchronous UDPServer object which will
     * be assigned in the specified address and it will have a specific buffer
     * size.
     *
     */
    public AsyncUDPServer(InetSocketAddress address, int udpSocketBufferSize) throws SocketException {
        if (address == null) {
            udpServer = new UDPDatagram();
        } else {
            udpServer = new UDPDatagram(address, udpSocketBufferSize);
        }
        setLocalAddress(udpServer.getLocalAddress());
        thread = new Thread(this);
        thread.start();
    }

    /*** Public Methods *************************************/
    public Object convertBytesArrayToObject(byte[] bytesArray) throws IOException, ClassNotFoundException {
        return UDPDatagram.convertBytesArrayToObject(bytesArray);
    }

    public byte[] convertObjectToByteArray(Object object) throws IOException {
        return UDPDatagram.convertObjectToByteArray(object);
    }

    protected Object createSocket(InetSocketAddress bindAddress) throws IOException {
        return null;
    }

    public void run() {
        NewUDPClient client = null;
        DatagramPacket packet = null;
        boolean serverRunning = true;
        while (serverRunning) {
            try {
                packet = udpServer.receive();
                client = new NewUDPClient(packet,this);
                new Thread(client).start();
            } catch (SocketException e) {
                serverRunning = false;
                if (freeResources) {
                    System.out.println("AsyncUDPServer stopped.");
                } else {
                    e.printStackTrace();
                }
            } catch (IOException e2) {
                serverRunning = false;
                e2.printStackTrace();
            }
        }

    }

    /**
     * To get the udpServer which is inside this object.
     *
     * @return a UDPDatagram the udpServer created.
     */
    protected UDPDatagram getUdpServer() {
        return udpServer;
    }

    /**
     * To set the udpServer which is inside this object.
     *
     */
    protected void setUdpServer(UDPDatagram datagram) {
        this.udpServer = datagram;
    }
    /**
     * @return Returns the thread.
     */
    protected Thread getThread() {
        return thread;
    }
    /**
     * @param thread
     *                  The thread to set.
     */
    protected void setThread(Thread thread) {
        this.thread = thread;
    }

    /**
     * To free all the resources wich was used by the UDPServer.
     *
     */
    public void freeResources() {
        this.freeResources = true;
        udpServer.closeSocket();
        thread = null;
        udpServer = null;
    }
}
