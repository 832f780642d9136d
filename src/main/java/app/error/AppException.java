/*
 * Abstract checked exception that keeps its own code and message fields; getMessage joins both, so
 * code 401 with message "denied" gives " code: 401 message: denied".
 */
package app.error;

public abstract class AppException extends Exception{
    public int code;
    public String message;

    public AppException(String message, int code) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }

    @Override
    public String getMessage() {
        return " code: " +  code + " message: " + message;
    }
}
