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

	public JMS(JMSAdvancedProperties properties) {
	}

	public JMS() {
	}

	public JMS instance() {
		return null;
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
		return true;
	}

	public void setAdvancedProperties() {
	}

}
