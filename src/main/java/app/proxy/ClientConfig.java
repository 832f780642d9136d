package app.proxy;

/**
 * Settings of the object-storage client: timeouts in milliseconds, how many transfers may run at
 * once and how often a failed connection is retried.
 */
public class ClientConfig {
    private int connectTimeout = 60 * 1000;
    private int readTimeout = 60 * 1000;
    private int maxConcurrency = 5;
    private int retryCount = 2;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getMaxConcurrency() {
        return maxConcurrency;
    }

    public void setMaxConcurrency(int maxConcurrency) {
        this.maxConcurrency = maxConcurrency;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
