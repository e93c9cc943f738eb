/*
 * Tests UDPDatagram sending, receiving, closing and reopening, its static object-to-byte
 * conversions and its buffer-size limits. It also covers AsyncUDPServer's listener delivery and
 * NetworkAddress's rejection of port 0. Sockets bind to a system-chosen loopback port. Received
 * text is decoded only up to getLength, because the packet's buffer can be longer than the
 * datagram.
 */
package moca.protocol.net;

import static org.junit.Assert.*;

import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.Vector;

import moca.protocol.net.async.DataListener;
import moca.protocol.net.async.ReceivedData;
import moca.protocol.net.async.udp.AsyncUDPServer;
import moca.protocol.net.exception.TimeOutReceiveException;
import moca.protocol.net.sync.udp.UDPDatagram;

import org.junit.Test;

public class UDPTest {

	private static final InetSocketAddress ANY_PORT = new InetSocketAddress("127.0.0.1", 0);

	@Test
	public void datagramSendsReceivesClosesAndReopens() throws Exception {
		UDPDatagram server = new UDPDatagram(ANY_PORT);
		UDPDatagram client = new UDPDatagram(ANY_PORT);
		try {
			// Nothing has been sent, so a 200 ms non-blocking receive must time out.
			server.nonBlockingReceive(200);
			fail("nothing was sent");
		} catch (TimeOutReceiveException expected) {
		}
		client.send("hi".getBytes(), server.getLocalAddress());
		DatagramPacket packet = server.receive();
		assertEquals("hi", new String(packet.getData(), 0, packet.getLength()));

		final InetSocketAddress address = server.getLocalAddress();
		// getBindAddress is expected to equal the IP part of the local address.
		assertEquals(address.getAddress(), server.getBindAddress());
		assertTrue(server.closeSocket());
		assertFalse(server.closeSocket());
		final UDPDatagram sender = client;
		// After closeSocket, receive is expected to reopen on the same address (checked below).
		// The socket only binds once receive runs, so "again" is resent 30 times, 100 ms apart.
		// The daemon flag keeps this thread from holding the JVM open.
		Thread resend = new Thread() {
			public void run() {
				try {
					for (int i = 0; i < 30; i++) {
						sender.send("again".getBytes(), address);
						Thread.sleep(100);
					}
				} catch (Exception e) {
				}
			}
		};
		resend.setDaemon(true);
		resend.start();
		packet = server.receive();
		assertEquals("again", new String(packet.getData(), 0, packet.getLength()));
		assertEquals(address, server.getLocalAddress());
		// Waits for all 30 sends, about three seconds, before the sockets are freed.
		resend.join();
		client.freeResources();
		server.freeResources();
	}

	@Test
	public void objectsConvertToBytesAndBack() throws Exception {
		Vector object = new Vector();
		object.addElement("one");
		byte[] bytes = UDPDatagram.convertObjectToByteArray(object);
		assertEquals(object, UDPDatagram.convertBytesArrayToObject(bytes));
		// A null object converts to null rather than to bytes.
		assertNull(UDPDatagram.convertObjectToByteArray(null));
	}

	@Test
	public void bufferSizeOutOfRangeFallsBackToDefault() throws Exception {
		// 36 is kept, while 35 and 65535 fall back to 4096.
		UDPDatagram udp = new UDPDatagram(ANY_PORT, 36);
		assertEquals(36, udp.getUdpSocketBufferSize());
		udp.setUdpSocketBufferSize(35);
		assertEquals(4096, udp.getUdpSocketBufferSize());
		udp.setUdpSocketBufferSize(65535);
		assertEquals(4096, udp.getUdpSocketBufferSize());
		udp.freeResources();
	}

	@Test
	public void asyncServerHandsDatagramsToListeners() throws Exception {
		AsyncUDPServer server = new AsyncUDPServer(ANY_PORT);
		final Vector received = new Vector();
		server.addListener(new DataListener() {
			public void onReceiveData(ReceivedData receivedData) {
				received.addElement(receivedData);
			}
		});
		UDPDatagram client = new UDPDatagram(ANY_PORT);
		// The async server hands listeners raw bytes, so the object is serialized here and
		// deserialized from data.getData below.
		client.send(UDPDatagram.convertObjectToByteArray("datagram"), server.getLocalAddress());
		for (int i = 0; received.isEmpty() && i < 50; i++) {
			Thread.sleep(100);
		}
		ReceivedData data = (ReceivedData) received.firstElement();
		assertEquals("datagram", UDPDatagram.convertBytesArrayToObject((byte[]) data.getData()));
		assertFalse(data.receivedByTCP());
		client.freeResources();
		server.freeResources();
	}

	/**
	 * InetSocketAddress allows port 0, but NetworkAddress is expected to refuse it.
	 */
	@Test(expected = UnknownHostException.class)
	public void networkAddressRefusesPortZero() throws Exception {
		new NetworkAddress("127.0.0.1", 0);
	}
}
