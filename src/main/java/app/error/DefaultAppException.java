/*
 * Concrete AppException for generic failures, with CODE_DEFAULT 0 and CODE_FALLBACK 1.
 */
package app.error;

public class DefaultAppException extends AppException{
    public static final int CODE_DEFAULT = 0;
    public static final int CODE_FALLBACK = 1;

    public DefaultAppException(String message, int code) {
        super(message, code);
    }
}
