/*
 * Immutable holder for one set of temporary credentials, filled by the constructor and read
 * through getters. The expiration is kept as a raw string and is never parsed or checked here.
 */
package app.auth;

/**
 * A temporary STS key pair with its security token and expiration time.
 */
public class StsCredentials {
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;
    private final String expiration;

    public StsCredentials(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }
}
