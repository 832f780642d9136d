/*
 * Message object carrying a single int id, set by its constructor.
 */
package event;

public class DynamicDeleteEvent {
    public int id;

    public DynamicDeleteEvent(int id) {
        this.id = id;
    }
}
