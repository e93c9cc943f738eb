package moca.protocol.net.jms;

/**
 * 
 * This class isolates application from JMS advanced properties. It is a kind of
 * caller technique.
 * 
 */
public class JMSAdvancedProperties {

	private boolean durable = true;

	public byte TOPIC = 1;

	private byte type = TOPIC;

	public byte QUEUE = 0;//Futuros

	public JMSAdvancedProperties() {
	}

	public boolean getDurable() {
		return durable;
	}

	public byte getType() {
		return type;
	}

	public void setDurable(boolean durableSubscriber) {
		durable = durableSubscriber;
	}

	public void setType(byte messageDomain) {
		type = messageDomain;
	}
}
