package moca.protocol.net.async.tcp;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketException;

import moca.protocol.net.TCPConnection;
import moca.protocol.net.async.AsynchronousProtocol;

public class AsyncTCPServer
extends AsynchronousProtocol
implements Runnable {

    /*** Variables ******************************************/
    private ServerSocket serverSocket = null;
    private Thread thread = null;
    private int queueLength = 0;
    private boolean freeResources = false;
    /** To hold the actual state of the server */
    protected AsyncTCPServerState aTCPState = null;
    public static int DEFAULT_QUEUE_LENGTH = 60;
    /*** Constructors ***************************************/

    /**
     * This constructor will create an ASyncTCPServer Object with a local
     * address and a random port which will be assigned.
     *
     */
    public AsyncTCPServer() throws IOException {
        this(null, -1);
    }

    /**
     * This constructor will create an ASyncTCPServer Object with a implicated
     * bindAddress and the default queueLenght.
     *
     * @param address
     *            The local address of the server socket.
     */
    public AsyncTCPServer(InetSocketAddress address) throws IOException {
        this(address, -1);
    }

    /***
     * This constructor will create an ASyncTCPServer Object with a implicated
     * bindAddress and queueLenght.
     *
     * @param address
     *            The local address of the server socket.
     * @param queueLength
     *            This parameter sets the maximum quantity of requested
     *            connections. This quantity is queued. -1 selects the
     *            default queue length.
     */
    public AsyncTCPServer(InetSocketAddress address, int queueLength) throws IOException {
        ServerSocket sSocket = null;
        if (queueLength == -1) {
            this.setQueueLenght(AsyncTCPServer.DEFAULT_QUEUE_LENGTH);
        } else {
            this.setQueueLenght(queueLength);
        }
        sSocket = (ServerSocket) this.createSocket(address);
        if (address == null) {
            int port = 0;
            String ip = null;
            port = sSocket.getLocalPort();
            ip = sSocket.getInetAddress().getHostAddress();
            address = new InetSocketAddress(ip, port);
        }
        setSocket(sSocket);
        setAddress(address);
        changeTCPState(ATCPListen.getInstance());
        thread = new Thread(this);
        thread.start();
    }

    /**
     * @param address
     *            an InetSocketAddress witch contained an IP address and
     *            a port or 0 for indicate to the socket that assigned a
     *            free port.
     */
    private void setAddress(InetSocketAddress address) {
        if (address.getPort() == 0) {
            InetSocketAddress newAddress = new InetSocketAddress(address
                    .getAddress(), this.getSocket().getLocalPort());
            setLocalAddress(newAddress);
        } else {
            setLocalAddress(address);
        }
    }

    /**
     * Method to change the actual State of the server.
     *
     * @param newState
     *            Is the new state which change the actual State.
     */
    private void changeTCPState(AsyncTCPServerState newState) {
        aTCPState = newState;
    }

    /*** Public Methods *************************************/
    /**
     * This methods blocks the server until a client connects to the server
     * port and address.
     *
     * @return a TCPConnection with the new connection.
     */
    protected TCPConnection waitNewConnection() throws IOException {
        return getServerState().waitNewConnection(this);
    }

    /**
     * Is a public method to close the the ServerSocket thas was created.
     *
     * @return Returns true if the call of closeSocket is succefull (the action
     *         of closeSocket is called), false if server socket is already
     *         closed.
     */
    public boolean closeSocket() throws IOException {
        return getServerState().closeSocket(this);
    }

    /**
     * Returns the queue length that can be negociated. If the client send
     * requests with any more requests than queueLength then those requests will
     * be denied connection(meaning they will not be given a socket to
     * communicate with).
     *
     * @return an int with the queue length permited by the serverSocket.
     */
    public int getQueueLength() {
        return queueLength;
    }

    /**
     * Method to get the actual state of the server.
     *
     * @return returns the actual state of the Server.
     */
    protected AsyncTCPServerState getServerState() {
        return aTCPState;
    }

    /**
     * To get the serverSocket in this ASyncTCPSever object.
     *
     * @return a ServerSocket with the serverSocket of this AsyncTCPServer, or
     *         null if socket is not created or the resources have been freed.
     */
    public ServerSocket getSocket() {
        return serverSocket;
    }

    /**
     * Method to assing a new state to the actual state of the server.
     *
     * @param newState
     *            Contain the new state to assing to the actual state of the
     *            server.
     */
    protected void setServerState(AsyncTCPServerState newState) {
        aTCPState = newState;
    }

    /**
     * Method to set a serverSocket object to the this AsyncTCPServer object.
     *
     */
    protected void setSocket(ServerSocket socket) {
        this.serverSocket = socket;
    }


    protected Object createSocket(InetSocketAddress bindAddress) throws IOException {
        ServerSocket sSock = null;
        if (bindAddress == null) {
            sSock = new ServerSocket(0, this.getQueueLenght());
        } else {
            sSock = new ServerSocket(bindAddress.getPort(), this.getQueueLenght(), bindAddress.getAddress());
        }
        return sSock;
    }

    /**
     * Get the queueLength.
     *
     * @return int with the queuelength value.
     */
    public int getQueueLenght() {
        return queueLength;
    }

    /**
     * Method to set the queue length of the server socket before it will be
     * created.
     *
     * @param length
     *            New length of the queue.
     */
    public void setQueueLenght(int length) {
        if (length < 0) {
            throw new IllegalArgumentException(
                    "queuelength must be a positive int.");
        } else {
            queueLength = length;
        }
    }


    public void run() {
        TCPConnection tcpConnection = null;
        NewTCPConnection client = null;
        boolean threadRunning = true;
        while (threadRunning) {
            try {
                tcpConnection = this.waitNewConnection();
                client = new NewTCPConnection(tcpConnection, this);
                new Thread(client).start();
            } catch (SocketException e) {
                threadRunning = false;
                if (freeResources) {
                    System.out.println("AsyncTCPServer stopped.");
                } else {
                    e.printStackTrace();
                }
            } catch(IOException e) {
                threadRunning = false;
                e.printStackTrace();
            }
        }
    }

    /**
     * @return Returns the thread.
     */
    public Thread getThread() {
        return thread;
    }
    /**
     * @param thread
     *                  The thread to set.
     */
    public void setThread(Thread thread) {
        this.thread = thread;
    }

    /**
     * To free all the resources wich was used by the AsyncTCPServer.
     *
     */
    public void freeResources() throws IOException {
        freeResources = true;
        serverSocket.close();
        serverSocket = null;
        changeTCPState(ATCPClosed.getInstance());
        thread = null;
    }
}
