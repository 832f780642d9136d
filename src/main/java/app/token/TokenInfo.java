/*
 * Pairs a user uid with that user's token string.
 */
package app.token;

public interface TokenInfo {

    String getUid();

    String getToken();
}
