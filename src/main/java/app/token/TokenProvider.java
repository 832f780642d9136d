package app.token;

import app.tasks.Task;

/**
 * Supplies the access token asynchronously as a Task of String.
 */
public interface TokenProvider {
    /**
     * Fetches the token.
     *
     * @param forceRefresh Whether to force a token refresh.
     * @return 通过Task框架返回accessToken
     */
    Task<String> fetchToken(boolean forceRefresh);
}
