/*
 * Message object naming one chat session by its string session id.
 */
package event;

public class ImSessionEvent {
    public String sessionId;

    public ImSessionEvent(String sessionId) {
        this.sessionId = sessionId;
    }
}
