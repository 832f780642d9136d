package com.belvinex.shejiao.net.base;

/**
 * The app server's base URL: system property "shejiao.server.url", default http://127.0.0.1:8080/.
 * Runs and tests set it to the stand-in server's port.
 */
public class ServerConfig {
    public static final String KEY = "shejiao.server.url";
    public static final String DEFAULT_URL = "http://127.0.0.1:8080/";

    public static String getBaseUrl() {
        String url = System.getProperty(KEY, DEFAULT_URL);
        return url.endsWith("/") ? url : url + "/";
    }
}
