package moca.protocol.net.jms;

import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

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

	private QueueSender queueSender;

	private Message message;

	public JMSQueueMessage() {
	}

	private void createJMSConnection() {
		if (queueConnection != null) {
			return;
		}
		try {
			queueConnectionFactory = new Helper().getQueueConnectionFactory();
			queueConnection = queueConnectionFactory.createQueueConnection();
			queueSession = queueConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			queueSender = queueSession.createSender(null);
			configureJMSProperties();
			queueConnection.start();
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Send a message.
	 * 
	 * @param message
	 *            The message to be sent.
	 * @return Return true if the message is sent; false otherwise.
	 */
	public boolean send(Message message) {
		createJMSConnection();
		try {
			Destination destination = message.getJMSDestination();
			if (queueSession == null || !(destination instanceof Queue)) {
				return false;
			}
			queueSender.send((Queue) destination, message);
			return true;
		} catch (JMSException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Receive a message, waiting until one arrives.
	 * 
	 * @param message
	 *            Names the queue as its JMSDestination, and gets the body of
	 *            the received message.
	 * @return Returns true if a message is received; false otherwise.
	 */
	public boolean receive(Message message) {
		return receive(message, null);
	}

	/**
	 * Receive a message.
	 * 
	 * @param time
	 *            Time to wait for a data to read, in milliseconds; null waits
	 *            until a message arrives.
	 * @return Returns true if a message is received; false otherwise.
	 */
	public boolean receive(Message message, Long time) {
		createJMSConnection();
		try {
			Destination destination = message.getJMSDestination();
			if (queueSession == null || !(destination instanceof Queue)) {
				return false;
			}
			queue = (Queue) destination;
			queueReceiver = queueSession.createReceiver(queue);
			try {
				if (time == null) {
					this.message = queueReceiver.receive();
				} else {
					this.message = queueReceiver.receive(time.longValue());
				}
			} finally {
				queueReceiver.close();
			}
			if (this.message == null) {
				return false;
			}
			if (this.message instanceof ObjectMessage) {
				((ObjectMessage) message).setObject(((ObjectMessage) this.message).getObject());
			} else if (this.message instanceof TextMessage) {
				((TextMessage) message).setText(((TextMessage) this.message).getText());
			}
			return true;
		} catch (JMSException e) {
			e.printStackTrace();
		}
		return false;
	}

	private void configureJMSProperties() throws JMSException {
		if (configureJMS.getDurable()) {
			queueSender.setDeliveryMode(DeliveryMode.PERSISTENT);
		} else {
			queueSender.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
		}
	}

}
