package app.proxy;

/**
 * A failure on the client side of an object-storage call (no credentials, no connection, no file).
 */
public class ProxyException extends Exception {
    public ProxyException(String message) {
        super(message);
    }

    public ProxyException(Throwable cause) {
        super(cause);
    }
}
