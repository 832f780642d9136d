/*
 * Exposes the user's token through Tasks, the uid synchronously, and registration and removal of
 * AuthStateListener callbacks.
 */
package app.auth;

import app.tasks.Task;

public interface AuthProvider {

    Task<UserInfo> fetchToken(boolean forceRefresh);

    /**
     * 同步方法获得当前登录的用户
     */
    String getUid();


    Task<UserInfo> getTokenTask();

    void addStateListener(AuthStateListener authStateListener);

    void removeStateListener(AuthStateListener authStateListener);
}
