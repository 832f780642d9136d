package event;

// Publishing a post changed state; state 0 while a post is being published.
public class PublishDynamicEvent {
    public int state;

    public PublishDynamicEvent(int state) {
        this.state = state;
    }
}
