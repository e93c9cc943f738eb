package moca.protocol.net.jms;

import java.util.Vector;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Session;

public class Admin {

	private Connection connection = null;

	private Session session = null;

	private Vector queues = new Vector();

	private Vector topics = new Vector();

	/**
	 * Open a connection with the provider as an administrator.
	 */
	public void openAdministrationConnection(String url) {
		Helper helper = (url == null) ? new Helper() : new Helper(
				"QueueConnectionFactory", "TopicConnectionFactory", url);
		try {
			connection = helper.getQueueConnectionFactory().createConnection();
			session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			connection.start();
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Add destinationName to the list of queues or topics, according to type.
	 */
	public void addAdministratedDestination(String type, String destinationName) {
		if (session == null) {
			openAdministrationConnection(null);
		}
		if (session == null) {
			return;
		}
		try {
			if ("queue".equalsIgnoreCase(type)) {
				session.createQueue(destinationName);
				queues.addElement(destinationName);
			} else if ("topic".equalsIgnoreCase(type)) {
				session.createTopic(destinationName);
				topics.addElement(destinationName);
			}
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Verify if the destination destinationName exists.
	 */
	public boolean destinationExist(String destinationName) {
		return queues.contains(destinationName)
				|| topics.contains(destinationName);
	}

	/**
	 * Remove destinationName from the list of queues or topics, according to type.
	 */
	public void removeAdministratedDestination(String type,
			String destinationName) {
		if ("queue".equalsIgnoreCase(type)) {
			queues.removeElement(destinationName);
		} else if ("topic".equalsIgnoreCase(type)) {
			topics.removeElement(destinationName);
		}
	}

}
