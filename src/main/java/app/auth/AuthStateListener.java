/*
 * Callback handed an AuthStateSource whose state and token describe an authentication change.
 */
package app.auth;

public interface AuthStateListener {

    void onStateChanged(AuthStateSource authState);
}
