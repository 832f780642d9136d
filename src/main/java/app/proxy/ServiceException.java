package app.proxy;

/**
 * The service-side failure the OssClient calls throw.
 */
public class ServiceException extends ProxyError {
    public ServiceException(int statusCode, String message) {
        super(statusCode, message);
    }
}
