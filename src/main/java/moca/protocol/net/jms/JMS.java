package moca.protocol.net.jms;

import moca.protocol.net.CommunicationProtocol;

/**
 * 
 * Base class for the JMS communication protocols.
 * 
 */
public abstract class JMS implements CommunicationProtocol {

	protected JMSAdvancedProperties configureJMS;

	protected Admin admin;

	/**
	 * Creates the messaging object with the given properties.
	 */
	public JMS(JMSAdvancedProperties properties) {
		configureJMS = properties;
		admin = new Admin();
	}

	/**
	 * Creates the messaging object with the default properties.
	 */
	public JMS() {
		admin = new Admin();
		setAdvancedProperties();
	}

	/**
	 * Returns the messaging object for the message domain of the properties:
	 * a JMSQueueMessage for QUEUE, a JMSTopicMessage otherwise.
	 */
	public JMS instance() {
		JMS jms = null;
		if (configureJMS.getType() == configureJMS.QUEUE) {
			jms = new JMSQueueMessage();
		} else {
			jms = new JMSTopicMessage();
		}
		jms.configureJMS = configureJMS;
		return jms;
	}

	/**
	 * This method causes a topic tree to be created. The topic tree is a string
	 * of the form "topicTree1/topicTree2/topicTree3...". The topic tree may be
	 * composed of three main elements which are the company, service and topic,
	 * such as for example: "OK/FB/Fingerprint".
	 * 
	 * @param topicTree
	 *            A character string within the format describe above.
	 * @return True if the creation is accomplished with success or false
	 *         otherwise.
	 */
	public boolean createTopicTree(String topicTree) {
		if (topicTree == null || topicTree.length() == 0
				|| ("/" + topicTree + "/").indexOf("//") >= 0) {
			return false;
		}
		String[] elements = topicTree.split("/");
		String level = elements[0];
		for (int i = 0; i < elements.length; i++) {
			if (i > 0) {
				level = level + "/" + elements[i];
			}
			admin.addAdministratedDestination("topic", level);
			if (!admin.destinationExist(level)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sets the default advanced properties.
	 */
	public void setAdvancedProperties() {
		configureJMS = new JMSAdvancedProperties();
	}

}
