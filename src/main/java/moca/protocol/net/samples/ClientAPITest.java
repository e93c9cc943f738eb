package moca.protocol.net.samples;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.SocketException;

import moca.protocol.net.sync.udp.UDPDatagram;

/**
 * 
 * This class is a simple client for testing the UDPDatagram API.
 * 
 * 
 */

public class ClientAPITest {

    //instantiate a client socket
    UDPDatagram udpClient = null;

    InetSocketAddress address = null;

    static BufferedReader in ;
    InputStreamReader inputStreamReader ;

    final String SERVER_IP_ADDRESS = "127.0.0.1";
    final int serverPort = 3000;

    public ClientAPITest() 
    {
    	try {
			udpClient = new UDPDatagram();
		} catch (SocketException e) {
			e.printStackTrace();
		}
        in = new BufferedReader(new InputStreamReader(System.in));
        inputStreamReader = new InputStreamReader(System.in);    	
    }
    
    public InetSocketAddress setAddress(String ip, int port)
    {        
        return new InetSocketAddress(ip, port);		
    }
    
    /**
     * The loop test uses equals, so "end" must be typed in lower case. The line is sent before the
     * check, so the server also receives "end" and stops.
     */
    void runClient( ) 
    {
		Helper helper = new Helper();
        String msg = null;
        InetSocketAddress destinationAddress = null;
               
        destinationAddress = setAddress(SERVER_IP_ADDRESS,serverPort);
        if (destinationAddress == null)
        	return;
        do
        {
	        try {
				System.out.println("Type the message and hit [ENTER] to send it");
				msg = in.readLine();					
				// Helper is the one in this package. It serializes msg with
				// convertObjectToByteArray before sending and returns false if that or the send
				// fails.
				helper.sendDataAsObject(msg, destinationAddress, udpClient);
				if(!udpClient.closeSocket())
					System.out.println("It was not possible to close the socket");
			} catch (IOException e) {
				e.printStackTrace();
			}
        } while (msg != null && !msg.equals("end"));
    }
         
	public static void main(String[] args) 
	{
        ClientAPITest clientApplication = new ClientAPITest();
        System.out.println("Client running");
        clientApplication.runClient();
	}
}
