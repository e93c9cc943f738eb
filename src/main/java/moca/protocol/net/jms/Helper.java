package moca.protocol.net.jms;

import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Topic;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.Context;

public class Helper {

	private Context context = null;
	private String QUEUECONECTIONFACTORY; 
	private String TOPICCONECTIONFACTORY;
	private String PROVIDERJMS_URL;
	
	public Helper()
	{
		
	}
	
	public Helper(String queueConectionFactory, String topicConectionFactory, String providerJMS)
	{
	}
	
	/**
	 * Access the service provider.
	 * 
	 * @return Service provider.
	 */
	protected Object contextLookup(String name) {

		return null;
	}

	/**
	 * Get the queue connection factory.
	 * 
	 * @return the queue connection factory.
	 */
	protected QueueConnectionFactory getQueueConnectionFactory() {

		return null;
	}

	/**
	 * Get the topic connection factory.
	 * 
	 * @return the topic connection factory.
	 */
	protected TopicConnectionFactory getTopicConnectionFactory() {

		return null;
	}

	/**
	 * Get the topic with the given name.
	 * 
	 * @return topic.
	 */
	protected Topic getTopic(String name, TopicSession session) {

		return null;
	}

	/**
	 * Get the queue with the given name.
	 * 
	 * @return queue.
	 */
	protected Queue getQueue(String name, QueueSession session) {

		return null;
	}

	/**
	 * Close the JMS Connection.
	 */
	public void closeJMSConnection(TopicConnectionFactory connection) {
	}

}
