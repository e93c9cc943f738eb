/*
 * Carries one received message to data listeners: the sender's socket address, the payload object,
 * and the transport it arrived on. The constructor sets the values and the getters only read them
 * back.
 */
package moca.protocol.net.async;

import java.net.InetSocketAddress;

public class ReceivedData{
    /*** Variables ******************************************/
    InetSocketAddress address = null;
    Object data = null;
    /**
     * True when built by the TCP connection handler and false when built from a UDP packet.
     */
    boolean receivedByTCP = false;
    /*** Constructors **************************************/
    public ReceivedData(InetSocketAddress address, Object data, boolean receivedByTCP) {
        this.address = address;
        this.data = data;
        this.receivedByTCP = receivedByTCP;
    }

    /*** Public/Protected Methods ***************************/
    public InetSocketAddress getAddress() {
        return address;
    }

    public Object getData() {
        return data;
    }

    public boolean receivedByTCP() {
        return receivedByTCP;
    }
}
