package moca.protocol.net.jms;

import javax.jms.Message;

/**
 * This interface must be implemented by the user in order to supply the
 * onMessage() function. The onMessage() function is called when some message
 * is delivered to the subscribing of a topic.
 * 
 * 
 */
public interface MOCAJMSListener2 {

	/**
	 * The listener is triggered when a message arrives to the subscription of a
	 * topic.
	 * 
	 * @param message
	 *            A message to be delivered to subscribers.
	 */
	public void onMessage(Message message);
}
