package event;

// A part of the user profile was edited.
public class EventMessage {
    public enum Type {
        ANSWER, BOOKS, MOVIE, MUSIC
    }

    public Type type;

    public EventMessage(Type type) {
        this.type = type;
    }
}
