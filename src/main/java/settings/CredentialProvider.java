package settings;

import app.auth.StsCredentials;
import app.proxy.ProxyException;

/**
 * Gives the object-storage client the credentials it signs its calls with.
 */
public interface CredentialProvider {
    StsCredentials getCredentials() throws ProxyException;
}
