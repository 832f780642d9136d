package app.auth;

/**
 * Result type of the auth token Tasks, exposing uid and timestamps as longs.
 */
public interface UserInfo {
    /**
     * Returns the user creation time
     *
     * @return creation Time
     */
    long getCreationTime();

    /**
     * Returns the user last sign in time
     *
     * @return Last Sign In Time
     */
    long getLastSignInTime();

    /**
     * Returns the user Uid
     *
     * @return Uid
     */
    String getUid();

    /**
     * @return ExpirationTime
     */
    long getExpirationTime();
}
