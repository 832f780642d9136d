/*
 * Application exception with a numeric code and an optional finer subCode. Codes fall into three
 * groups: STATUS_ constants use HTTP status values, ERROR_ constants are the small local values 1
 * to 3, and CODE_TOKEN_ constants are large fixed values. Callers compare against these constants
 * rather than against raw numbers.
 */
package app.error;

public class ApiException extends AppException {

    public int subCode;

    // 流量控制或者服务器过载。
    public static final int STATUS_UNAVAILABLE = 503;
    // 正常返回
    public static final int STATUS_OK = 200;
    // 响应失败，用户没有权限访问。
    public static final int STATUS_FORBIDDEN = 403;
    // 授权失败或token非法
    public static final int STATUS_UNAUTHORIZED = 401;
    // 请求无效。
    public static final int STATUS_BAD_REQUEST = 400;
    // 服务器内部错误。
    public static final int STATUS_INTERNAL_ERROR = 500;

    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_TIMEOUT = 2;
    public static final int ERROR_CANCELLED = 3;

    public static final int CODE_TOKEN_EXPIRED = 205524993;
    public static final int CODE_TOKEN_INVALID = 205524994;

    public ApiException (String message, int code) {
        super(message, code);
    }

    /**
     * With the two-argument constructor, subCode stays at its default of 0.
     */
    public ApiException(String message, int code, int subCode) {
        this(message, code);
        this.subCode = subCode;
    }

    public int getSubCode() {
        return subCode;
    }
}
