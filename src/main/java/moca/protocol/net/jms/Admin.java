package moca.protocol.net.jms;

public class Admin {

	/**
	 * Open a connection with the provider as an administrator.
	 */
	public void openAdministrationConnection(String url) {
	}

	/**
	 * Add destinationName to the list of queues or topics, according to type.
	 */
	public void addAdministratedDestination(String type, String destinationName) {
	}

	/**
	 * Verify if the destination destinationName exists.
	 */
	public boolean destinationExist(String destinationName) {
		return true;
	}

	/**
	 * Remove destinationName from the list of queues or topics, according to type.
	 */
	public void removeAdministratedDestination(String type,
			String destinationName) {
	}

}
