package com.belvinex.shejiao.net.base;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The shared OkHttp client. Every call goes to ServerConfig's base URL (the host callers pass is
 * the production placeholder) and carries the session id (Session) as header "sessionid".
 */
public class MyOkHttp {
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    public static final Gson GSON = new Gson();
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    /** POSTs params as JSON (an empty object when null); the call is not started. */
    public static Call request(String host, String path, Object params) {
        return post(path, RequestBody.create(JSON, params == null ? "{}" : GSON.toJson(params)));
    }

    public static Call post(String path, RequestBody body) {
        Request.Builder builder = new Request.Builder().url(url(path)).post(body);
        String sessionId = Session.id();
        if (!TextUtils.isEmpty(sessionId)) builder.header("sessionid", sessionId);
        return CLIENT.newCall(builder.build());
    }

    /** A server path, or an absolute http(s) URL kept as it is. */
    public static String url(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return ServerConfig.getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }
}
