package model;

// Object-storage result passed through app.proxy.ForwardingHandler.
public class JournalResult {
}
