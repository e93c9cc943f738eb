/*
 * Runs the sample programs against fixed loopback UDP ports: the sample server on 3000 and
 * SimpleClient's responder on 61555. Each test drives a sample through UDP or stdin and checks
 * what comes back.
 */
package moca.protocol.net.samples;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.InetSocketAddress;

import moca.protocol.net.exception.TimeOutReceiveException;
import moca.protocol.net.sync.udp.UDPDatagram;

import org.junit.Test;

public class SamplesTest {

	private static final InetSocketAddress SAMPLE_SERVER = new InetSocketAddress("127.0.0.1", 3000);

	@Test
	public void simpleClientAnswersKnownCommandsOnly() throws Exception {
		Thread responder = new Thread() {
			public void run() {
				// Runs on a daemon thread because the test never stops it.
				SimpleClient.main(new String[0]);
			}
		};
		responder.setDaemon(true);
		responder.start();
		UDPDatagram udp = new UDPDatagram();
		InetSocketAddress simpleClient = new InetSocketAddress("localhost", 61555);
		DatagramPacket answer = null;
		// Up to 20 tries with 250 ms waits, resending each time, since SimpleClient may not be
		// bound yet.
		for (int i = 0; answer == null && i < 20; i++) {
			udp.send("dsaddress".getBytes(), simpleClient);
			try {
				answer = udp.nonBlockingReceive(250);
			} catch (TimeOutReceiveException notYetBound) {
			}
		}
		assertEquals("localhost#7575", new String(answer.getData(), 0, answer.getLength()));
		udp.send("unknown".getBytes(), simpleClient);
		try {
			udp.nonBlockingReceive(300);
			fail("an unknown command is not answered");
		} catch (TimeOutReceiveException expected) {
		}
		udp.freeResources();
	}

	@Test
	public void clientSendsEachTypedLine() throws Exception {
		UDPDatagram server = new UDPDatagram(SAMPLE_SERVER);
		InputStream stdin = System.in;
		// Three lines are fed to stdin, and only "hello" and "world" are checked; the finally
		// block restores the real stdin.
		System.setIn(new ByteArrayInputStream("hello\nworld\nend\n".getBytes()));
		try {
			ClientAPITest.main(new String[0]);
		} finally {
			System.setIn(stdin);
		}
		assertEquals("hello", UDPDatagram.convertBytesArrayToObject(server.nonBlockingReceive(2000).getData()));
		assertEquals("world", UDPDatagram.convertBytesArrayToObject(server.nonBlockingReceive(2000).getData()));
		server.freeResources();
	}

	/**
	 * The 10 s timeout fails the test if runServer never returns. The sender sends "hello", then
	 * "END" 300 ms later, and runServer is expected to stop on "END".
	 */
	@Test(timeout = 10000)
	public void serverStopsOnEnd() throws Exception {
		ServerAPITest sample = new ServerAPITest();
		final UDPDatagram client = new UDPDatagram();
		Thread sender = new Thread() {
			public void run() {
				try {
					client.send(UDPDatagram.convertObjectToByteArray("hello"), SAMPLE_SERVER);
					Thread.sleep(300);
					client.send(UDPDatagram.convertObjectToByteArray("END"), SAMPLE_SERVER);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// Started first because runServer blocks the test thread.
		sender.start();
		sample.runServer();
		sender.join();
		client.freeResources();
	}
}
