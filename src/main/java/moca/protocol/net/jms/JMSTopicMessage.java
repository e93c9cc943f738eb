package moca.protocol.net.jms;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

/**
 * This class contains functions exported by MOCA to control JMS communication.
 * 
 */
public class JMSTopicMessage extends JMS {

	private TopicConnectionFactory topicConnectionFactory = null;

	private TopicConnection topicConnection = null;

	private TopicSession topicSession = null;

	private Topic topic;

	private TopicPublisher topicPublisher = null;

	private TopicSubscriber topicSubscriber = null;

	private Message message = null;

	private String topicName;

	private List listeners = new Vector();

	public Helper helper;

	/**
	 * Send an object message to a topic.
	 * 
	 * @param data
	 *            A data object to be sent.
	 * @param topic
	 *            The name of the topic.
	 */
	public void publish(Object data, String topic) {
		createJMSConnection();
		try {
			if (topicPublisher == null) {
				topicPublisher = topicSession.createPublisher(null);
			}
			message = topicSession.createObjectMessage((Serializable) data);
			topicPublisher.publish(helper.getTopic(topic, topicSession), message);
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives a message from the topic and call the onMessage() function
	 * in order to handle it.
	 */
	private void subscribe() {
		try {
			topic = helper.getTopic(topicName, topicSession);
			if (configureJMS.getDurable()) {
				topicSubscriber = topicSession.createDurableSubscriber(topic, topicName);
			} else {
				topicSubscriber = topicSession.createSubscriber(topic);
			}
			topicSubscriber.setMessageListener(new MessageListener() {
				public void onMessage(Message message) {
					Object[] current = listeners.toArray();
					for (int i = 0; i < current.length; i++) {
						((MOCAJMSListener2) current[i]).onMessage(message);
					}
				}
			});
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}

	private void createJMSConnection() {
		if (topicConnection != null) {
			return;
		}
		if (helper == null) {
			helper = new Helper();
		}
		try {
			topicConnectionFactory = helper.getTopicConnectionFactory();
			topicConnection = topicConnectionFactory.createTopicConnection();
			configureJMSProperties();
			topicSession = topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
			topicConnection.start();
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}

	private void configureJMSProperties() throws JMSException {
		if (configureJMS.getDurable()) {
			// a client ID of its own lets the subscriptions be durable
			topicConnection.setClientID(UUID.randomUUID().toString());
		}
	}

	/**
	 * Creates the topic tree as JMS does, and binds the listeners of this
	 * object to its full name.
	 * 
	 * @see JMS#createTopicTree(String)
	 */
	public boolean createTopicTree(String topicTree) {
		boolean created = super.createTopicTree(topicTree);
		if (created) {
			topicName = topicTree;
		}
		return created;
	}

	/**
	 * Bind the MOCAJMSListener2 to a topic and wait for messages. The listener
	 * must implement the MOCAJMSListener2 interface, which contains the
	 * onMessage() function that will be triggered when some message is
	 * delivered.
	 * 
	 * @param listener
	 *            A listener of a JMS implementation.
	 */
	public void addListener(MOCAJMSListener2 listener) {
		createJMSConnection();
		listeners.add(listener);
		if (listeners.size() == 1) {
			subscribe();
		}
	}

	/**
	 * Unbind a MOCAJMSListener2 that is leaving.
	 * 
	 * @param listener
	 *            A listener of a JMS implementation.
	 */
	public void removeListener(MOCAJMSListener2 listener) {
		if (listeners.remove(listener) && listeners.isEmpty()) {
			try {
				topicSubscriber.close();
			} catch (JMSException e) {
				e.printStackTrace();
			}
			topicSubscriber = null;
		}
	}
}
