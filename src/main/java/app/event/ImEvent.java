package app.event;

// The conversation list changed.
public class ImEvent {
}
