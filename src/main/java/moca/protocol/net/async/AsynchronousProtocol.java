package moca.protocol.net.async;

import java.util.Enumeration;
import java.util.Vector;

import moca.protocol.net.TransportProtocol;

public abstract class AsynchronousProtocol extends TransportProtocol{
    /*** Variables ******************************************/
    private Vector listenerList = null;

    /*** Constructors ***************************************/

    protected AsynchronousProtocol() {
        listenerList = new Vector(25);
    }

    /*** Public Methods *************************************/

    /**
     * To register a data listener into the protocol.
     *
     * @param listener
     *            a DataListener to add to the list.
     */
    public void addListener(DataListener listener) {
        if (listener != null) {
            listenerList.addElement(listener);
        }
    }

    /**
     * To remove a data listener from the protocol.
     *
     * @param listener
     *            a DataListener to remove from the list.
     */
    public void removeListener(DataListener listener) {
        if (listener != null) {
            listenerList.removeElement(listener);
        }
    }

    /**
     * To remove all the data listeners from the protocol.
     */
    public void removeAllListener() {
        listenerList.removeAllElements();
    }

    /**
     * @return an enumeration with all the registered data listeners.
     */
    public Enumeration getListeners() {
        return listenerList.elements();
    }

    /**
     * This method is called whenever a data is received. It will notify every
     * one of the registered listeners about it.
     *
     * @param receivedData
     */
    public void fireDataReceived(ReceivedData receivedData) {
        if (receivedData == null) {
            return;
        }
        Enumeration listeners = getListeners();
        DataListener listener = null;
        while (listeners.hasMoreElements()) {
            listener = (DataListener) listeners.nextElement();
            listener.onReceiveData(receivedData);
        }
    }
}
