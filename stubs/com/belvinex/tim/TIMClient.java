// Stand-in for the app maker's IM client library (com.belvinex.tim, not served by any registry here): it talks to
// the stand-in server, sending through im/send and receiving by polling im/pull with the login session.
package com.belvinex.tim;

import com.belvinex.tim.model.enums.TIMConnectStatus;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One connection of one account. Listener calls come on the client's own threads. Server
 * answers: code 0 done, other codes refused (401: the session is no longer valid).
 */
public class TIMClient {
    public static final long POLL_INTERVAL_MS = 1000;

    public interface TIMListener {
        void onConnectStatusChanged(TIMConnectStatus status);

        /** Messages sent to this account, oldest first. */
        void onNewMessages(List<TIMMessage> messages);

        /** The server's answer to sendMessage: code 0 delivered, else refused with msg (-1: not reached). */
        void onSendResult(String packetId, byte[] payload, int code, String msg);
    }

    public static class TIMMessage {
        public final long seq;
        public final String sender;
        public final byte[] payload;

        TIMMessage(long seq, String sender, byte[] payload) {
            this.seq = seq;
            this.sender = sender;
            this.payload = payload;
        }
    }

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    private final String serverUrl;
    private final String account;
    private final String sessionId;
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> daemon(r, "tim-send"));
    private volatile TIMListener listener;
    private volatile TIMConnectStatus status = TIMConnectStatus.OFFLINE;
    private volatile Thread poller;
    private long lastSeq;

    public TIMClient(String serverUrl, String account, String sessionId) {
        this.serverUrl = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
        this.account = account;
        this.sessionId = sessionId;
    }

    public String getAccount() {
        return account;
    }

    public String getSessionId() {
        return sessionId;
    }

    public TIMConnectStatus getConnectStatus() {
        return status;
    }

    public void setListener(TIMListener listener) {
        this.listener = listener;
    }

    /** Starts receiving the messages after lastSeq (0: all kept for this account). */
    public synchronized void connect(long lastSeq) {
        if (poller != null) return;
        this.lastSeq = lastSeq;
        setStatus(TIMConnectStatus.CONNECTING);
        poller = daemon(this::poll, "tim-poll");
        poller.start();
    }

    public synchronized void disconnect() {
        Thread thread = poller;
        poller = null;
        if (thread != null) thread.interrupt();
        sender.shutdownNow();
        setStatus(TIMConnectStatus.OFFLINE);
    }

    /** Queues payload for toAccount and returns its packet id; the answer comes to onSendResult. */
    public String sendMessage(String toAccount, byte[] payload) {
        String packetId = UUID.randomUUID().toString();
        if (sender.isShutdown()) return packetId;
        sender.execute(() -> {
            JsonObject params = new JsonObject();
            params.addProperty("toUid", Integer.parseInt(toAccount));
            params.addProperty("content", new String(payload, StandardCharsets.UTF_8));
            int code = -1;
            String msg = "network error";
            try {
                JsonObject answer = call("im/send", params);
                code = answer.get("code").getAsInt();
                msg = answer.get("msg").isJsonNull() ? "" : answer.get("msg").getAsString();
            } catch (Exception e) {
                // not reached: code -1
            }
            TIMListener l = listener;
            if (l != null && !sender.isShutdown()) l.onSendResult(packetId, payload, code, msg);
        });
        return packetId;
    }

    private void poll() {
        Thread self = Thread.currentThread();
        while (poller == self) {
            try {
                JsonObject params = new JsonObject();
                params.addProperty("sinceId", lastSeq);
                JsonObject answer = call("im/pull", params);
                int code = answer.get("code").getAsInt();
                if (poller != self) break;
                if (code == 401) {
                    setStatus(TIMConnectStatus.OFFLINE);
                    synchronized (this) {
                        if (poller == self) poller = null;
                    }
                    break;
                }
                if (code == 0) {
                    setStatus(TIMConnectStatus.ONLINE);
                    List<TIMMessage> messages = new ArrayList<>();
                    for (JsonElement e : answer.getAsJsonArray("data")) {
                        JsonObject m = e.getAsJsonObject();
                        long seq = m.get("id").getAsLong();
                        messages.add(new TIMMessage(seq, m.get("sendUid").getAsString(),
                                m.get("content").isJsonNull() ? new byte[0] : m.get("content").getAsString().getBytes(StandardCharsets.UTF_8)));
                        lastSeq = Math.max(lastSeq, seq);
                    }
                    TIMListener l = listener;
                    if (!messages.isEmpty() && l != null && poller == self) l.onNewMessages(messages);
                }
            } catch (Exception e) {
                if (poller == self) setStatus(TIMConnectStatus.OFFLINE);
            }
            try {
                Thread.sleep(POLL_INTERVAL_MS);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    private JsonObject call(String path, JsonObject params) throws Exception {
        Request request = new Request.Builder().url(serverUrl + path).header("sessionid", sessionId)
                .post(RequestBody.create(JSON, params.toString())).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private void setStatus(TIMConnectStatus newStatus) {
        if (status == newStatus) return;
        status = newStatus;
        TIMListener l = listener;
        if (l != null) l.onConnectStatusChanged(newStatus);
    }

    private static Thread daemon(Runnable r, String name) {
        Thread thread = new Thread(r, name);
        thread.setDaemon(true);
        return thread;
    }
}
