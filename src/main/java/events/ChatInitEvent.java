package events;

// The messages of one session must be reloaded.
public class ChatInitEvent {
    public String sessionId;

    public ChatInitEvent(String sessionId) {
        this.sessionId = sessionId;
    }
}
