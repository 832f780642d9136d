package im;

/**
 * The chat on screen: ChatActivity sets its session id while resumed, "" otherwise.
 */
public class ImSession {
    public static ImSession instance;

    public static synchronized ImSession getInstance() {
        if (instance == null) {
            instance = new ImSession();
        }
        return instance;
    }

    public volatile String currentSessionId = "";
}
