package event;

// Result of an SMS code request; targetName is the class name of the screen that asked.
public class MessageEvent {
    public int code;
    public String targetName;

    public MessageEvent(int code, String targetName) {
        this.code = code;
        this.targetName = targetName;
    }
}
