/*
 * Snapshot of authentication state: one of four AuthState values, paired with the current token
 * string.
 */
package app.auth;

public interface AuthStateSource {
    /**
     * 状态
     */
    AuthState getState();

    String getToken();

    enum  AuthState {
        //登录状态
        SIGNED_IN,
        //token刷新
        TOKEN_UPDATED,
        //token失效
        TOKEN_INVALID,
        SIGNED_OUT,
    }
}
