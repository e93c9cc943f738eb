/*
 * Publishes objects to a topic tree and checks what MOCAJMSListener2 subscribers receive.
 * Collector keeps each ObjectMessage's payload, and await polls up to 50 × 100 ms for count
 * objects, returning whatever arrived. publishWithoutListener subscribes, unsubscribes, publishes
 * and then resubscribes. Only a durable subscription is expected to get the message published in
 * between.
 */
package moca.protocol.net.jms;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.jms.Message;
import javax.jms.ObjectMessage;

import org.junit.Test;

public class JMSTopicMessageTest {

	private static final String TREE = "OK/FB/Fingerprint";

	/** Keeps the object of each message it gets. */
	static class Collector implements MOCAJMSListener2 {
		/**
		 * Vector's methods are synchronized, so the delivery thread and the test thread can share
		 * it.
		 */
		Vector objects = new Vector();

		public void onMessage(Message message) {
			try {
				objects.addElement(((ObjectMessage) message).getObject());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		Vector await(int count) throws InterruptedException {
			for (int i = 0; objects.size() < count && i < 50; i++) {
				Thread.sleep(100);
			}
			return objects;
		}
	}

	@Test
	public void listenersGetPublishedObjectsInOrder() throws Exception {
		JMSTopicMessage subscriber = new JMSTopicMessage();
		assertTrue(subscriber.createTopicTree(TREE));
		Collector first = new Collector();
		Collector second = new Collector();
		subscriber.addListener(first);
		subscriber.addListener(second);
		JMSTopicMessage publisher = new JMSTopicMessage();
		publisher.publish("print", TREE);
		publisher.publish(new Integer(42), TREE);
		assertEquals("print", first.await(2).elementAt(0));
		// Read directly, because the await(2) above has already waited for both objects.
		assertEquals(new Integer(42), first.objects.elementAt(1));
		assertEquals(2, second.await(2).size());
		subscriber.removeListener(first);
		subscriber.removeListener(second);
	}

	@Test
	public void durableSubscriptionKeepsWhatIsPublishedMeanwhile() throws Exception {
		assertEquals(1, publishWithoutListener(true, "durable.tree").size());
	}

	@Test
	public void nonDurableSubscriptionDoesNot() throws Exception {
		assertEquals(0, publishWithoutListener(false, "volatile.tree").size());
	}

	private Vector publishWithoutListener(boolean durable, String tree) throws Exception {
		JMSTopicMessage subscriber = new JMSTopicMessage();
		subscriber.configureJMS.setDurable(durable);
		subscriber.createTopicTree(tree);
		Collector listener = new Collector();
		subscriber.addListener(listener);
		subscriber.removeListener(listener);
		new JMSTopicMessage().publish("meanwhile", tree);
		Thread.sleep(300);
		subscriber.addListener(listener);
		listener.await(1);
		// A further wait after await(1) lets any extra delivery arrive, so the returned size is
		// exact.
		Thread.sleep(300);
		subscriber.removeListener(listener);
		return listener.objects;
	}
}
