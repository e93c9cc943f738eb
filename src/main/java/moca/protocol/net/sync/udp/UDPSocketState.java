/*
 * Abstract state of a UDPDatagram: each subclass does send, blocking receive, timed receive and
 * close against the datagram passed in, and changeState sets the datagram's current state.
 */
package moca.protocol.net.sync.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.net.SocketException;

import moca.protocol.net.exception.TimeOutReceiveException;

public abstract class UDPSocketState {
	
	public abstract void send(UDPDatagram udp,byte[] data, InetSocketAddress address) throws IOException;

	public abstract DatagramPacket receive(UDPDatagram udp) throws IOException, SocketException; 
	
	public abstract DatagramPacket nonBlockingReceive(UDPDatagram udp, long time) throws TimeOutReceiveException, SocketException, IOException;
	
	public abstract boolean closeSocket(UDPDatagram udp);

	public void changeState(UDPDatagram udp, UDPSocketState state){
		udp.changeSocketState(state);
	}

}
