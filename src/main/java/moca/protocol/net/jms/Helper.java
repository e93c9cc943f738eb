package moca.protocol.net.jms;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Topic;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class Helper {

	private Context context = null;
	private String QUEUECONECTIONFACTORY; 
	private String TOPICCONECTIONFACTORY;
	private String PROVIDERJMS_URL;
	
	/**
	 * Creates a Helper for the default provider: the one that jndi.properties
	 * names, with the connection factories QueueConnectionFactory and
	 * TopicConnectionFactory.
	 */
	public Helper()
	{
		this("QueueConnectionFactory", "TopicConnectionFactory", null);
	}
	
	/**
	 * Creates a Helper for the given connection factory names and provider URL.
	 * 
	 * @param providerJMS
	 *            the naming provider URL, in place of the one of
	 *            jndi.properties; null keeps that one.
	 */
	public Helper(String queueConectionFactory, String topicConectionFactory, String providerJMS)
	{
		QUEUECONECTIONFACTORY = queueConectionFactory;
		TOPICCONECTIONFACTORY = topicConectionFactory;
		PROVIDERJMS_URL = providerJMS;
	}
	
	/**
	 * Access the service provider.
	 * 
	 * @return Service provider.
	 */
	protected Object contextLookup(String name) {
		try {
			if (context == null) {
				Hashtable environment = new Hashtable();
				if (PROVIDERJMS_URL != null) {
					environment.put(Context.PROVIDER_URL, PROVIDERJMS_URL);
				}
				context = new InitialContext(environment);
			}
			return context.lookup(name);
		} catch (NamingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Get the queue connection factory.
	 * 
	 * @return the queue connection factory.
	 */
	protected QueueConnectionFactory getQueueConnectionFactory() {

		return (QueueConnectionFactory) contextLookup(QUEUECONECTIONFACTORY);
	}

	/**
	 * Get the topic connection factory.
	 * 
	 * @return the topic connection factory.
	 */
	protected TopicConnectionFactory getTopicConnectionFactory() {

		return (TopicConnectionFactory) contextLookup(TOPICCONECTIONFACTORY);
	}

	/**
	 * Get the topic with the given name.
	 * 
	 * @return topic.
	 */
	protected Topic getTopic(String name, TopicSession session) {
		try {
			return session.createTopic(name);
		} catch (JMSException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Get the queue with the given name.
	 * 
	 * @return queue.
	 */
	protected Queue getQueue(String name, QueueSession session) {
		try {
			return session.createQueue(name);
		} catch (JMSException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Close the JMS Connection.
	 */
	public void closeJMSConnection(TopicConnectionFactory connection) {
		if (context != null) {
			try {
				context.close();
			} catch (NamingException e) {
				e.printStackTrace();
			}
			context = null;
		}
	}

}
