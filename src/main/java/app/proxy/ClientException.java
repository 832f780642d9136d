package app.proxy;

/**
 * The client-side failure the OssClient calls throw.
 */
public class ClientException extends ProxyException {
    public ClientException(String message) {
        super(message);
    }

    public ClientException(Throwable cause) {
        super(cause);
    }
}
