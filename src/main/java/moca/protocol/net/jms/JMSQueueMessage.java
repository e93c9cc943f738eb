package moca.protocol.net.jms;

import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;

/**
 * This basic class contains functions exported by MOCA to control JMS queue
 * communication.
 * 
 */
public class JMSQueueMessage extends JMS {

	private QueueConnectionFactory queueConnectionFactory;

	private QueueConnection queueConnection;

	private QueueSession queueSession;

	private Queue queue;

	private QueueReceiver queueReceiver;

	private Message message;

	public JMSQueueMessage() {
	}

	private void createJMSConnection() {
	}

	/**
	 * Send a message.
	 * 
	 * @param message
	 *            The message to be sent.
	 * @return Return true if the message is sent; false otherwise.
	 */
	public boolean send(Message message) {
		return true;
	}

	/**
	 * Receive a message.
	 * 
	 * @return Returns true if a message is received; false otherwise.
	 */
	public boolean receive(Message message) {
		return true;
	}

	/**
	 * Receive a message.
	 * 
	 * @param time
	 *            Time to wait for a data to read.
	 * @return Returns true if a message is received; false otherwise.
	 */
	public boolean receive(Message message, Long time) {
		return true;
	}

	private void configureJMSProperties() {
	}

}
