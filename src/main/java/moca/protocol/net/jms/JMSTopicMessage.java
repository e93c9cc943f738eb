package moca.protocol.net.jms;

import java.util.List;

import javax.jms.Message;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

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

	private Message message = null;

	private String topicName;

	private List listeners;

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
	}

	/**
	 * Receives a message from the topic and call the onMessage() function
	 * in order to handle it.
	 */
	private void subscribe() {
	}

	private void createJMSConnection() {
	}

	private void configureJMSProperties() {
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
	}

	/**
	 * Unbind a MOCAJMSListener2 that is leaving.
	 * 
	 * @param listener
	 *            A listener of a JMS implementation.
	 */
	public void removeListener(MOCAJMSListener2 listener) {
	}
}
