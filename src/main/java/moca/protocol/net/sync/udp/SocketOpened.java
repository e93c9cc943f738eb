/*
 * Open state of UDPDatagram, held as one shared instance, doing the real I/O on the datagram's
 * DatagramSocket. Each receive allocates a fresh buffer of the datagram's configured size, and a
 * longer incoming datagram is cut to that size. receive waits with no limit, while
 * nonBlockingReceive waits at most the given milliseconds and turns a timeout into
 * TimeOutReceiveException.
 */
package moca.protocol.net.sync.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import moca.protocol.net.exception.TimeOutReceiveException;

public class SocketOpened extends UDPSocketState{
	
	private static SocketOpened instance;
	
	static{
		instance = new SocketOpened();
	}
	
	private SocketOpened(){}
	
	public static SocketOpened getInstance(){
		return instance;
	}
	
	public void send(UDPDatagram udp, byte[] data, InetSocketAddress address) throws IOException{
		DatagramSocket socket;
		DatagramPacket packet;
		
		socket = udp.getSocket();
		// The whole data array goes out as one datagram to the IP and port of the address.
		packet = new DatagramPacket(data, data.length, address.getAddress(), address.getPort());
		
		socket.send(packet);
	}

	public DatagramPacket receive(UDPDatagram udp) throws IOException, SocketException {
		DatagramSocket socket;
		byte[] inputBuffer;
		
		socket = udp.getSocket();
		
		// Clears any timeout left on the socket by an earlier nonBlockingReceive; a timeout of 0
		// means wait forever.
		socket.setSoTimeout(0);
	
		inputBuffer = new byte[udp.getUdpSocketBufferSize()];
		DatagramPacket packet = new DatagramPacket(inputBuffer, inputBuffer.length);
		socket.receive(packet);
		
		return packet;
	}
	
	public DatagramPacket nonBlockingReceive(UDPDatagram udp, long time) throws TimeOutReceiveException, SocketException, IOException{
		DatagramSocket socket = null;
		byte[] inputBuffer;

		socket = udp.getSocket();
		
		try {
			// The time is cast to int, and a time of 0 also means no timeout, so
			// nonBlockingReceive(0) blocks just like receive.
			socket.setSoTimeout((int)time);
		} catch (SocketException sioe) {
			sioe.printStackTrace();
		}

		inputBuffer = new byte[udp.getUdpSocketBufferSize()];
		DatagramPacket packet = new DatagramPacket(inputBuffer, inputBuffer.length);
		try{
			socket.receive(packet);
		}
		catch(SocketTimeoutException sioe){
			throw new TimeOutReceiveException();
		}
		
		return packet;
	}
	
	public boolean closeSocket(UDPDatagram udp){
		// The state changes first, so the datagram ends up in SocketClosed even when the socket
		// was already closed, in which case false is returned.
		this.changeState(udp, SocketClosed.getInstance());
		if(udp.getSocket().isClosed() == false){
			udp.getSocket().close();
			return true;
		}
		return false;		
	}

}
