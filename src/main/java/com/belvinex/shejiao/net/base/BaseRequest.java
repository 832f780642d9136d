/*
 * A subclass's request method calls send, which enqueues the OkHttp call; its callback runs on an
 * OkHttp thread and reaches the overridable hooks only by posting to the main looper. The type
 * argument a subclass gives BaseRequest decides, through resultType, what Gson builds from data.
 */
package com.belvinex.shejiao.net.base;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Base of the app's requests. A subclass names T, its path and params; the server answers
 * {"code":0,"msg":"...","data":...}. Code 0 delivers data as T to onPostExecute, any other code
 * (or a failure) an ErrorResult to onErrorResult, both on the main thread. A cancelled call
 * delivers nothing. Code 401 (session no longer valid) also logs out.
 */
public class BaseRequest<T> {
    public static final int CODE_OK = 0;
    public static final int CODE_SESSION_INVALID = 401;

    public void onPostExecute(T result) {
    }

    public void onErrorResult(ErrorResult errorResult) {
    }

    /**
     * Builds the POST with MyOkHttp.request, which ignores the null host; the Call is returned so
     * the caller can cancel it.
     */
    protected Call send(String path, Object params) {
        return send(MyOkHttp.request(null, path, params));
    }

    protected Call send(Call call) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // Cancellation also arrives here as an IOException, and deliverError then drops
                // it.
                deliverError(new ErrorResult(ErrorResult.TYPE_NETWORK, -1, "网络连接失败，请稍后重试"));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(new ErrorResult(ErrorResult.TYPE_HTTP, response.code(), "服务器繁忙(" + response.code() + ")"));
                        return;
                    }
                    JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    // A body without code counts as -1 and so as a server error; a body that is
                    // not a JSON object throws and ends as the parse error below.
                    int code = answer.has("code") ? answer.get("code").getAsInt() : -1;
                    String msg = answer.has("msg") && !answer.get("msg").isJsonNull() ? answer.get("msg").getAsString() : "";
                    if (code != CODE_OK) {
                        // Logout is posted before the error, so Session.expired runs first on the
                        // main looper, and it is posted even for a cancelled call.
                        if (code == CODE_SESSION_INVALID) onMain(Session::expired);
                        deliverError(new ErrorResult(ErrorResult.TYPE_SERVER, code, msg));
                        return;
                    }
                    JsonElement data = answer.get("data");
                    // A missing or JSON null data gives a null result that still reaches
                    // onPostExecute; for example, {"code":0} delivers null.
                    T result = data == null || data.isJsonNull() ? null : MyOkHttp.GSON.fromJson(data, resultType());
                    // Cancellation is checked when posting, not when the hook runs, so a cancel
                    // after this point still lets onPostExecute run.
                    if (!c.isCanceled()) onMain(() -> onPostExecute(result));
                } catch (Exception e) {
                    deliverError(new ErrorResult(ErrorResult.TYPE_HTTP, -1, "数据解析失败"));
                } finally {
                    response.close();
                }
            }

            private void deliverError(ErrorResult error) {
                if (!call.isCanceled()) onMain(() -> onErrorResult(error));
            }
        });
        return call;
    }

    protected static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The T a request class gives BaseRequest (subclasses of it inherit it). */
    Type resultType() {
        // Walks up from the runtime class, so new DynamicListRequest(){} reaches
        // DynamicListRequest and yields List<DynamicModel>; with no match Gson gets Object.class.
        for (Class<?> cls = getClass(); cls != BaseRequest.class; cls = cls.getSuperclass()) {
            Type parent = cls.getGenericSuperclass();
            if (parent instanceof ParameterizedType && ((ParameterizedType) parent).getRawType() == BaseRequest.class) {
                return ((ParameterizedType) parent).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }

    /** Params from alternating names and values. */
    protected static Map<String, Object> params(Object... nameValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        // An odd count drops the last name, a repeated name replaces the value at its first
        // position, and a non-String name throws ClassCastException.
        for (int i = 0; i + 1 < nameValues.length; i += 2) map.put((String) nameValues[i], nameValues[i + 1]);
        return map;
    }
}
