/*
 * Wraps UDPDatagram calls for the sample programs, printing each caught exception and returning
 * null or false instead of throwing. There are two receive forms, a plain receive and a
 * nonBlockingReceive with a time limit. Each form has a variant that turns the packet bytes back
 * into an object. The send methods mirror this with convertObjectToByteArray.
 */
package moca.protocol.net.samples;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetSocketAddress;

import moca.protocol.net.sync.udp.UDPDatagram;

public class Helper 
{
	DatagramPacket receiveDataAsByteArray(UDPDatagram udp)
	{ 
		DatagramPacket receivedData = null;

		try {
			receivedData = udp.receive();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        return receivedData;        
	}
	
	Object receiveDataAsObject(UDPDatagram udp)
	{
		Object data = null;
		DatagramPacket receivedData = null;
		
		try {
			receivedData = udp.receive();
			data = UDPDatagram.convertBytesArrayToObject(receivedData.getData());
		} catch (IOException e) 
		{			
			e.printStackTrace();
		} catch (ClassNotFoundException e)
		{			
			e.printStackTrace();
		}
        
        return data;
	}

	DatagramPacket receiveDataAsByteArray(UDPDatagram udp, long time)
	{
		DatagramPacket receivedData = null;
        try 
        {
			receivedData = udp.nonBlockingReceive(time);			
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
        
        return receivedData;        
	}
	
	Object receiveDataAsObject(UDPDatagram udp, long time)
	{
		Object data = null;
		DatagramPacket receivedData = null;
		
		try {
			// The catch takes any Exception, so every failure of the timed receive or of the
			// conversion, whatever its type, ends in a printed trace and a null result.
			receivedData = udp.nonBlockingReceive(time);
			data = UDPDatagram.convertBytesArrayToObject(receivedData.getData());
		} catch (Exception e) 
		{			
			e.printStackTrace();
		} 
        
        return data;
	}

	void sendDataAsByteArray(byte[] data, InetSocketAddress destinationAddress, UDPDatagram udp) 
	{
		try 
		{
			udp.send(data, destinationAddress);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	boolean sendDataAsObject(Object data, InetSocketAddress destinationAddress,	UDPDatagram udp) 
	{
		byte[] sendData = null;
		// A failure in either serialization or sending returns false, and only success reaches the
		// true at the end.
		try {
			sendData = UDPDatagram.convertObjectToByteArray(data);
			udp.send(sendData, destinationAddress);
		} catch (IOException e)
		{			
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
