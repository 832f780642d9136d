package app.auth;

import app.proxy.ProxyException;

import settings.CredentialProvider;

/**
 * Credentials from an STS service: a subclass fetches a temporary key and token on each call.
 */
public abstract class StsCredentialProvider implements CredentialProvider {
    @Override
    public abstract StsCredentials getCredentials() throws ProxyException;
}
