/*
 * Tests JMSQueueMessage send and receive using ActiveMQ ObjectMessages. Receive fills a
 * caller-supplied message whose destination names the queue to read from. The tests expect
 * first-in-first-out order, false after a receive timeout, and false when a message has no
 * destination.
 */
package moca.protocol.net.jms;

import static org.junit.Assert.*;

import javax.jms.ObjectMessage;

import org.apache.activemq.command.ActiveMQObjectMessage;
import org.apache.activemq.command.ActiveMQQueue;
import org.junit.Test;

public class JMSQueueMessageTest {

	private static ObjectMessage message(String queue, Object object) throws Exception {
		ObjectMessage message = new ActiveMQObjectMessage();
		// With a null name no destination is set, which is the unsent case below.
		if (queue != null) {
			message.setJMSDestination(new ActiveMQQueue(queue));
		}
		// A null object passes the cast, making an empty message to receive into.
		message.setObject((java.io.Serializable) object);
		return message;
	}

	@Test
	public void sentMessagesAreReceivedInOrder() throws Exception {
		JMSQueueMessage jms = new JMSQueueMessage();
		assertTrue(jms.send(message("orders", "first")));
		assertTrue(jms.send(message("orders", new Integer(2))));
		ObjectMessage received = message("orders", null);
		assertTrue(jms.receive(received));
		assertEquals("first", received.getObject());
		// The second receive uses a 1000 ms timeout and still gets the next object.
		assertTrue(jms.receive(received, new Long(1000)));
		assertEquals(new Integer(2), received.getObject());
	}

	@Test
	public void receiveOnEmptyQueueTimesOut() throws Exception {
		assertFalse(new JMSQueueMessage().receive(message("empty", null), new Long(200)));
	}

	@Test
	public void messageNamingNoQueueIsNotSent() throws Exception {
		assertFalse(new JMSQueueMessage().send(message(null, "lost")));
	}
}
