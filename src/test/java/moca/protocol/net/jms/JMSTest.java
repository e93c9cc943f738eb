/*
 * Tests Admin destination bookkeeping, topic-tree creation, the domain switch in JMS.instance,
 * Helper JNDI lookups and failure against an unreachable provider. The last test points
 * java.naming.provider.url at a closed port and restores the previous value, so later tests see
 * the original provider.
 */
package moca.protocol.net.jms;

import static org.junit.Assert.*;

import java.net.ServerSocket;

import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTextMessage;
import org.junit.Test;

public class JMSTest {

	@Test
	public void adminAddsChecksAndRemovesDestinations() {
		Admin admin = new Admin();
		admin.openAdministrationConnection(null);
		// The type names are given in mixed case, and the test expects case-insensitive matching.
		admin.addAdministratedDestination("QUEUE", "admin.queue");
		admin.addAdministratedDestination("topic", "admin.topic");
		assertTrue(admin.destinationExist("admin.queue"));
		assertTrue(admin.destinationExist("admin.topic"));
		admin.removeAdministratedDestination("queue", "admin.queue");
		admin.removeAdministratedDestination("Topic", "admin.topic");
		assertFalse(admin.destinationExist("admin.queue"));
		assertFalse(admin.destinationExist("admin.topic"));
	}

	@Test
	public void topicTreeCreatesEachLevel() {
		JMS jms = new JMSTopicMessage();
		// Each path level gets its own topic: "OK", "OK/FB" and "OK/FB/Fingerprint". An empty
		// level, an empty string or null returns false.
		assertTrue(jms.createTopicTree("OK/FB/Fingerprint"));
		assertTrue(jms.admin.destinationExist("OK"));
		assertTrue(jms.admin.destinationExist("OK/FB"));
		assertTrue(jms.admin.destinationExist("OK/FB/Fingerprint"));
		assertFalse(jms.createTopicTree("OK//Fingerprint"));
		assertFalse(jms.createTopicTree(""));
		assertFalse(jms.createTopicTree(null));
	}

	@Test
	public void instanceFollowsMessageDomain() {
		JMSAdvancedProperties properties = new JMSAdvancedProperties();
		properties.setType(properties.QUEUE);
		// With type QUEUE, instance returns a JMSQueueMessage that shares the same properties
		// object. A default JMSQueueMessage yields a JMSTopicMessage instead.
		JMS queue = new JMS(properties) {}.instance();
		assertTrue(queue instanceof JMSQueueMessage);
		assertSame(properties, queue.configureJMS);
		assertTrue(new JMSQueueMessage().instance() instanceof JMSTopicMessage);
	}

	@Test
	public void lookupOfUnboundNameIsNull() {
		Helper helper = new Helper();
		assertNull(helper.contextLookup("no.such.name"));
		assertNotNull(helper.getQueueConnectionFactory());
	}

	@Test
	public void refusedProviderGivesFalse() throws Exception {
		// Binding port 0 and closing the socket gives a port number with no listener.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		// setProperty returns the previous value, which the finally block restores or clears.
		String url = System.setProperty("java.naming.provider.url",
				"tcp://localhost:" + closed.getLocalPort());
		try {
			assertFalse(new JMSTopicMessage().createTopicTree("OK/FB/Fingerprint"));
			ActiveMQTextMessage message = new ActiveMQTextMessage();
			message.setJMSDestination(new ActiveMQQueue("jobs"));
			assertFalse(new JMSQueueMessage().send(message));
		} finally {
			if (url == null) {
				System.clearProperty("java.naming.provider.url");
			} else {
				System.setProperty("java.naming.provider.url", url);
			}
		}
	}
}
