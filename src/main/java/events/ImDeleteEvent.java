/*
 * Message object naming one chat message by its string msgId.
 */
package events;

public class ImDeleteEvent {
    public String msgId;

    public ImDeleteEvent(String msgId) {
        this.msgId = msgId;
    }
}
