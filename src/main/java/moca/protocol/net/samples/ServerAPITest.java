package moca.protocol.net.samples;

import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.net.SocketException;

import moca.protocol.net.sync.udp.UDPDatagram;

/**
 * 
 * This class is a simple server for testing the UDPDatagram API.
 * 
 * 
 */

public class ServerAPITest {

    //instantiate a server socket    
    UDPDatagram udpServer = null; 

    InetSocketAddress serverIPAddress = null;
  
    final String SERVER_IP_ADDRESS = "127.0.0.1";
    final int serverPort = 3000;
    
    public ServerAPITest() 
	{ 
    	try {
    		/* Only the local host (127.0.0.1) is considered as the server
    		 * address.
    		 */
        serverIPAddress = new InetSocketAddress(SERVER_IP_ADDRESS, serverPort);
        udpServer = new UDPDatagram(serverIPAddress);
		} catch (SocketException e) 
		{
			e.printStackTrace();
		}      
	}
    
    /**
     * The msg argument is overwritten before use. The result is the received object cast to
     * String, or null if the helper caught a failure, in which case "Timeout" is printed.
     */
    String receiveDataAsObject(String msg)
    {
    	Helper helper = new Helper();
    	
    	msg = (String)helper.receiveDataAsObject(udpServer);
    	if (msg != null)
    	System.out.println("Message Received: "+ msg);
    	else
    		System.out.println("Timeout");
    	if(!udpServer.closeSocket())
			  System.out.println("It was not possible to close server socket.");
    	return msg;
    }
    
    void receiveDataAsByteArray(String msg)
    {
    	DatagramPacket receivedData = null;
    	Helper helper = new Helper();
		
    	receivedData = helper.receiveDataAsByteArray(udpServer);
    	if (receivedData != null)
    	{
    		// Only the first getLength bytes of the packet buffer are decoded, so a 5-byte message
    		// becomes a 5-character string even if the buffer is larger.
    		msg = new String(receivedData.getData(), 0, receivedData.getLength());
    		System.out.println("Message Received: "+ msg);
    	}
    	else
    		System.out.println("Timeout");
    	if(!udpServer.closeSocket())
			  System.out.println("It was not possible to close server socket.");
    }
      
    void runServer() 
    {
        String msg = new String();
        // udpServer stays null when the constructor caught a SocketException, and the server then
        // returns at once.
        if (udpServer == null)
        	return;
        while (true)
        {
        	msg = receiveDataAsObject(msg);
        	// A null message never matches, so the loop goes on after a failed receive.
        	if ("end".equalsIgnoreCase(msg)) 
				break;
        }         	
    }

	public static void main(String[] args) 
	{
        ServerAPITest serverApplication = new ServerAPITest();
        System.out.println("Server running...");
        serverApplication.runServer();
	}
}
