/*
 * Closed state of UDPDatagram, held as one shared instance. Each send or receive first recreates
 * the DatagramSocket on the stored local address if the socket is missing or closed. It then
 * switches the datagram to SocketOpened and repeats the call through that state, so a closed
 * datagram reopens itself on its next I/O call.
 */
package moca.protocol.net.sync.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

import moca.protocol.net.exception.TimeOutReceiveException;

public class SocketClosed extends UDPSocketState{
	
	private static SocketClosed instance;
	
	static{
		instance = new SocketClosed();
	}
	
	private SocketClosed(){}
	
	public static SocketClosed getInstance(){
		return instance;
	}
	
	public void send(UDPDatagram udp, byte[] data, InetSocketAddress address) throws IOException{
		DatagramSocket sock;

		// An open socket that is already present, such as one set by openSocket, is kept instead
		// of binding a second one to the same address.
		if(udp.getSocket() == null || udp.getSocket().isClosed()){
			sock = (DatagramSocket) udp.createSocket(udp.getLocalAddress());
			udp.setSocket(sock);
		}
			
		udp.changeSocketState(SocketOpened.getInstance());
		
		// The call is repeated through the state just set, so the actual send happens in
		// SocketOpened.
		udp.getSocketState().send(udp, data, address);
	}
	
	public DatagramPacket receive(UDPDatagram udp) throws IOException, SocketException {
		DatagramSocket sock;

		if(udp.getSocket() == null || udp.getSocket().isClosed()){
			sock = (DatagramSocket) udp.createSocket(udp.getLocalAddress());
			udp.setSocket(sock);
		}
			
		udp.changeSocketState(SocketOpened.getInstance());
		
		return udp.getSocketState().receive(udp);
	}
	
	public DatagramPacket nonBlockingReceive(UDPDatagram udp, long time) throws TimeOutReceiveException, SocketException, IOException{
		DatagramSocket sock;

		if(udp.getSocket() == null || udp.getSocket().isClosed()){
			sock = (DatagramSocket) udp.createSocket(udp.getLocalAddress());
			udp.setSocket(sock);
		}
			
		udp.changeSocketState(SocketOpened.getInstance());
		
		return udp.getSocketState().nonBlockingReceive(udp, time);
	}
	
	/**
	 * There is nothing open to release, so the state stays closed and false is returned.
	 */
	public boolean closeSocket(UDPDatagram udp){
		return false;
	}

}
