/*
 * Tests TCP connections and the synchronous and asynchronous TCP servers over loopback. A server
 * binds to a system-chosen port, and each test reads the real address back through
 * getLocalAddress. Because waitNewConnection blocks, the synchronous tests start an Acceptor
 * thread before the client connects and then collect the accepted connection with get. The async
 * test instead registers a DataListener that appends ReceivedData to a Vector, which the test
 * thread polls with short sleeps.
 */
package moca.protocol.net;

import static org.junit.Assert.*;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;

import moca.protocol.net.async.DataListener;
import moca.protocol.net.async.ReceivedData;
import moca.protocol.net.async.tcp.AsyncTCPServer;
import moca.protocol.net.exception.TimeOutReceiveException;
import moca.protocol.net.sync.tcp.SyncTCPServer;

import org.junit.Test;

public class TCPTest {

	/**
	 * Port 0 lets the operating system pick any free port.
	 */
	private static final InetSocketAddress ANY_PORT = new InetSocketAddress("127.0.0.1", 0);

	/** Accepts one connection of the server in a thread of its own. */
	static class Acceptor extends Thread {
		SyncTCPServer server;
		/**
		 * Stays null if waitNewConnection throws, since the exception is only printed; get then
		 * returns null and the test fails on first use.
		 */
		TCPConnection accepted;

		Acceptor(SyncTCPServer server) {
			this.server = server;
			// Starting in the constructor lets the accept run alongside the client's connect in
			// the test thread.
			start();
		}

		public void run() {
			try {
				accepted = server.waitNewConnection();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		TCPConnection get() throws InterruptedException {
			// Waits at most five seconds, so a connection that never arrives yields whatever
			// accepted holds instead of hanging the test.
			join(5000);
			return accepted;
		}
	}

	@Test
	public void connectionSendsReceivesAndCloses() throws Exception {
		SyncTCPServer server = new SyncTCPServer(ANY_PORT);
		Acceptor acceptor = new Acceptor(server);
		TCPConnection client = new TCPConnection();
		assertTrue(client.open(server.getLocalAddress()));
		TCPConnection accepted = acceptor.get();

		client.send("ping");
		// Objects of different types come back one per receive call, in send order.
		client.send(new Integer(7));
		assertEquals("ping", accepted.receive());
		assertEquals(new Integer(7), accepted.receive());
		accepted.send("pong");
		assertEquals("pong", client.receive());

		assertTrue(client.close());
		// A second close is expected to report false because the connection is already closed.
		assertFalse(client.close());
		try {
			client.send("late");
			fail("send on a closed connection");
		} catch (IOException expected) {
		}
		accepted.freeResources();
		server.freeResources();
	}

	@Test
	public void nonBlockingReceiveTimesOutAndConnectionStaysUsable() throws Exception {
		SyncTCPServer server = new SyncTCPServer(ANY_PORT);
		Acceptor acceptor = new Acceptor(server);
		// This constructor connects at once, unlike the no-argument one followed by open.
		TCPConnection client = new TCPConnection(server.getLocalAddress());
		TCPConnection accepted = acceptor.get();
		try {
			// The 200 ms timeout must raise TimeOutReceiveException, and the connection must still
			// deliver the later send.
			client.nonBlockingReceive(200);
			fail("nothing was sent");
		} catch (TimeOutReceiveException expected) {
		}
		accepted.send("after");
		assertEquals("after", client.receive());
		client.freeResources();
		accepted.freeResources();
		server.freeResources();
	}

	@Test
	public void syncServerClosesAndListensAgain() throws Exception {
		SyncTCPServer server = new SyncTCPServer(ANY_PORT);
		InetSocketAddress address = server.getLocalAddress();
		// closeSocket returns true the first time and false once already closed.
		assertTrue(server.closeSocket());
		assertFalse(server.closeSocket());

		// Waiting on a closed server is expected to make it listen again on the same address.
		Acceptor acceptor = new Acceptor(server);
		TCPConnection client = null;
		// Up to 50 tries, 100 ms apart (about five seconds), because the refused connect throws
		// IOException until the server listens again.
		for (int i = 0; client == null && i < 50; i++) {
			try {
				client = new TCPConnection(address);
			} catch (IOException notYetListening) {
				Thread.sleep(100);
			}
		}
		TCPConnection accepted = acceptor.get();
		client.send("again");
		assertEquals("again", accepted.receive());
		client.freeResources();
		accepted.freeResources();
		server.freeResources();
	}

	@Test
	public void asyncServerHandsObjectsToListeners() throws Exception {
		AsyncTCPServer server = new AsyncTCPServer(ANY_PORT);
		final Vector received = new Vector();
		DataListener listener = new DataListener() {
			public void onReceiveData(ReceivedData receivedData) {
				received.addElement(receivedData);
			}
		};
		server.addListener(listener);
		new TCPConnection(server.getLocalAddress()).send("first");
		// Polls up to 50 × 100 ms, since delivery happens on the server's own thread.
		for (int i = 0; received.isEmpty() && i < 50; i++) {
			Thread.sleep(100);
		}
		ReceivedData data = (ReceivedData) received.firstElement();
		assertEquals("first", data.getData());
		assertTrue(data.receivedByTCP());

		// After removal, "second" must not reach the listener; the 500 ms sleep gives the server
		// time to deliver it if it would.
		server.removeListener(listener);
		new TCPConnection(server.getLocalAddress()).send("second");
		Thread.sleep(500);
		assertEquals(1, received.size());

		// A valid serialization header followed by the stray byte 0 forms an unreadable object.
		// Reading until -1 expects the server to close this connection, and the 3 s timeout turns
		// a hang into a failure.
		Socket corrupt = new Socket("127.0.0.1", server.getLocalAddress().getPort());
		new ObjectOutputStream(corrupt.getOutputStream()).flush();
		corrupt.getOutputStream().write(0);
		corrupt.setSoTimeout(3000);
		InputStream in = corrupt.getInputStream();
		while (in.read() != -1) {
		}
		corrupt.close();
		server.freeResources();
	}
}
