package app.proxy;

/**
 * The storage service refused an object-storage call; statusCode is its HTTP status.
 */
public class ProxyError extends Exception {
    private final int statusCode;

    public ProxyError(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
