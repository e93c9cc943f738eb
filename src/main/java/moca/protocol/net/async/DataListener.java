package moca.protocol.net.async;

public interface DataListener {
    /** *******************************************************************
     * It is called when a data is received on an asynchronous side.
     * ******************************************************************** */
    public void onReceiveData(ReceivedData receivedData);
}
