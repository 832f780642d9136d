/*
 * Keeps at most one IM client for the signed-in account in a shared instance. Connecting drops any
 * earlier client first, and all three methods are synchronized, so connect and disconnect calls
 * from different threads run one at a time.
 */
package app.im;

import com.belvinex.tim.TIMClient;

/**
 * Holds the IM client of the signed-in account; null while not connected.
 */
public class TimManager {
    public static TimManager instance;

    public static synchronized TimManager getInstance() {
        if (instance == null) {
            instance = new TimManager();
        }
        return instance;
    }

    private TIMClient client;

    public synchronized TIMClient getClient() {
        return client;
    }

    public synchronized TIMClient connect(String serverUrl, String account, String sessionId, long lastSeq, TIMClient.TIMListener listener) {
        // Any old client is disconnected and dropped before the new one is made, so two clients
        // never stay connected together.
        disconnect();
        client = new TIMClient(serverUrl, account, sessionId);
        // The listener is set before connect is called, so it is in place when the connection
        // starts.
        client.setListener(listener);
        client.connect(lastSeq);
        return client;
    }

    public synchronized void disconnect() {
        if (client != null) {
            client.disconnect();
            client = null;
        }
    }
}
