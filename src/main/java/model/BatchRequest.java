package model;

// Object-storage request passed through app.proxy.ForwardingHandler.
public class BatchRequest {
}
