/*
 * Holds the same two token methods as AuthProvider, without uid or listener handling.
 */
package app.auth;

import app.tasks.Task;

public interface TokenFetcher {
    Task<UserInfo> fetchToken(boolean forceRefresh);
    Task<UserInfo> getTokenTask();
}
