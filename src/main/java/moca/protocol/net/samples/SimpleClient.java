/*
 * Acts as a UDP responder on localhost port 61555. It waits for a datagram, reads it as text, and
 * answers three known commands with fixed reply strings sent back to the sender. The loop has no
 * exit of its own, so the program runs until an IOException or UnknownHostException is caught and
 * printed.
 */
package moca.protocol.net.samples;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

import moca.protocol.net.sync.udp.UDPDatagram;

public class SimpleClient {

    public static void main(String[] arg) {
           
    	 UDPDatagram socket = null;

         try {
                 // Bind the socket to the local port
        	     socket = new UDPDatagram(new InetSocketAddress("localhost", 61555));

                 DatagramPacket ret = null;

                 while(true){//while1
                     
                     System.out.println("Recebendo...");
                     ret = socket.receive();

                     //received
                     byte[] bret = ret.getData();                    
                     // getLength limits decoding to the bytes this datagram carried rather than
                     // the whole array returned by getData.
                     String rret = new String(bret, 0, ret.getLength());
                     // Upper-casing before the comparisons makes the commands case-insensitive, so
                     // "dsaddress" matches DSADDRESS.
                     rret = rret.toUpperCase();

                     System.out.println("received: "+rret);

                     InetAddress ia = ret.getAddress();
                    
                     // The reply goes to the host address and port the request came from.
                     InetSocketAddress address =
                    	 new InetSocketAddress(ia.getHostAddress(), ret.getPort());
                     
                     if (rret.equals("DEVICECONTEXT")){
                    	 String sresp = "10#30#localhost#203.0.113.1#00022DA5068C#11122DA5068C#-10#SSID&33322DA5068C#-20#SSID&44422DA5068C#-80#SSID&55522DA5068C#-30#SSID";
                         socket.send(sresp.getBytes(),address);
                         System.out.println("DEVICECONTEXT enviado!");
                     }else if (rret.equals("DSADDRESS")){
                         String sresp = "localhost#7575";
                         socket.send(sresp.getBytes(),address);
                         System.out.println("DSADDRESS Enviado!");
                     }else if  (rret.equals("CISADDRESS")){
                         String sresp = "localhost#7878#2";
                         socket.send(sresp.getBytes(),address);
                         System.out.println("CISADDRESS enviado!");
                     }else{
                         System.out.println("comando nao reconhecido.");
                     }

                 }//end while1
         } catch (UnknownHostException e) {
                 e.printStackTrace();
         } catch (IOException e) {
                 e.printStackTrace();
         }         

}}
