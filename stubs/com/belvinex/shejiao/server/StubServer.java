// Stand-in for the app's backend API server (not reachable here): a JDK HttpServer on 127.0.0.1 that
// answers every endpoint of com.belvinex.shejiao.net from StubState, with catalogues from catalog.json.
package com.belvinex.shejiao.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests are POSTs of a JSON object to /path with the session id in header "sessionid"; answers
 * are {"code":0,"msg":"ok","data":...}, or a non-zero code and message when refused (401: no valid
 * session). Object storage: POST /oss/upload?bucket=&key= (raw bytes), GET /oss/file/KEY.
 */
public class StubServer {
    public interface Endpoint {
        Object answer(Req r);
    }

    /** Thrown by an endpoint to refuse with a code and message. */
    public static class Refusal extends RuntimeException {
        public final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class Req {
        public final JsonObject body;
        public final String sessionId;

        Req(JsonObject body, String sessionId) {
            this.body = body;
            this.sessionId = sessionId;
        }

        public int getInt(String name) {
            return has(name) ? body.get(name).getAsInt() : 0;
        }

        public long getLong(String name) {
            return has(name) ? body.get(name).getAsLong() : 0;
        }

        public boolean getBoolean(String name) {
            return has(name) && body.get(name).getAsBoolean();
        }

        public String getString(String name) {
            return has(name) ? body.get(name).getAsString() : "";
        }

        private boolean has(String name) {
            return body.has(name) && !body.get(name).isJsonNull();
        }

        /** The signed-in account; refuses with 401 without a valid session. */
        public StubState.Account me() {
            Integer uid = StubState.sessions.get(sessionId);
            StubState.Account a = uid == null ? null : StubState.accounts.get(uid);
            if (a == null) throw new Refusal(401, "登录已失效，请重新登录");
            return a;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();
    static JsonObject catalog;
    private static HttpServer server;

    /** Starts on 127.0.0.1 (port 0: a free one) and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        if (server == null) {
            if (ENDPOINTS.isEmpty()) StubApi.register();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", StubServer::handle);
            server.start();
        }
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void on(String path, Endpoint endpoint) {
        ENDPOINTS.put(path, endpoint);
    }

    /** catalog.json: from the class path, else beside this file in the project. */
    public static synchronized JsonObject catalog() {
        if (catalog == null) {
            String name = "com/belvinex/shejiao/server/catalog.json";
            InputStream resource = StubServer.class.getClassLoader().getResourceAsStream(name);
            try (InputStream in = resource != null ? resource : Files.newInputStream(new File("stubs/" + name).toPath());
                 Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                catalog = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("catalog.json not found", e);
            }
        }
        return catalog;
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] in = readAll(ex.getRequestBody());
            if (path.startsWith("oss/file/")) {
                byte[] bytes;
                synchronized (StubState.class) {
                    bytes = StubState.objects.get(path.substring("oss/file/".length()));
                }
                send(ex, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes);
                return;
            }
            if (path.equals("oss/upload")) {
                Map<String, String> query = query(ex.getRequestURI().getRawQuery());
                synchronized (StubState.class) {
                    StubState.objects.put(query.get("key"), in);
                }
                send(ex, 200, envelope(0, "ok", query.get("key")));
                return;
            }
            if (path.equals("aliyun/oss/sts")) {
                send(ex, 200, GSON.toJson(StubApi.map("StatusCode", 200, "AccessKeyId", "STS.stub", "AccessKeySecret", "stub-secret",
                        "SecurityToken", "stub-token", "Expiration", "2099-01-01T00:00:00Z")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Endpoint endpoint = ENDPOINTS.get(path);
            if (endpoint == null) {
                send(ex, 404, envelope(404, "no such endpoint: " + path, null));
                return;
            }
            JsonElement body = in.length == 0 ? new JsonObject() : JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
            Req req = new Req(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(), ex.getRequestHeaders().getFirst("sessionid"));
            byte[] answer;
            synchronized (StubState.class) {
                try {
                    answer = envelope(0, "ok", endpoint.answer(req));
                } catch (Refusal r) {
                    answer = envelope(r.code, r.getMessage(), null);
                }
            }
            send(ex, 200, answer);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, envelope(500, String.valueOf(e), null));
        }
    }

    static byte[] envelope(int code, String msg, Object data) {
        return GSON.toJson(StubApi.map("code", code, "msg", msg, "data", data)).getBytes(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null) for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    // ---- test and run hooks (the only ways to pay, fund or upgrade) ----

    /** Adds an account that can log in with phone and pwd; returns its uid. */
    public static int addAccount(String phone, String pwd, String nickname) {
        synchronized (StubState.class) {
            StubState.Account a = new StubState.Account();
            a.uid = StubState.nextId();
            a.phone = phone;
            a.pwd = pwd;
            a.nickname = nickname;
            StubState.accounts.put(a.uid, a);
            return a.uid;
        }
    }

    /** A new session for uid, as a login would give. */
    public static String sessionFor(int uid) {
        synchronized (StubState.class) {
            return StubApi.newSession(StubState.accounts.get(uid));
        }
    }

    public static StubState.Account account(int uid) {
        synchronized (StubState.class) {
            return StubState.accounts.get(uid);
        }
    }

    /** The last SMS code "sent" to phone. */
    public static String getSmsCode(String phone) {
        synchronized (StubState.class) {
            return StubState.smsCodes.get(phone);
        }
    }

    public static void fundWallet(int uid, double amount) {
        synchronized (StubState.class) {
            StubState.accounts.get(uid).walletBalance += amount;
        }
    }

    public static void addCoins(int uid, int coins) {
        synchronized (StubState.class) {
            StubState.accounts.get(uid).coinNum += coins;
        }
    }

    public static void setMember(int uid, int days) {
        synchronized (StubState.class) {
            StubState.Account a = StubState.accounts.get(uid);
            a.memberDeadline = Math.max(a.memberDeadline, System.currentTimeMillis()) + days * 86400000L;
        }
    }

    /** Marks an order paid and delivers its product (membership days or coins). */
    public static void markOrderPaid(String orderSn) {
        synchronized (StubState.class) {
            StubApi.deliver(StubState.orders.get(orderSn));
        }
    }

    /** Adds a post by uid; returns its id. */
    public static int addPost(int uid, String content, String... pictures) {
        synchronized (StubState.class) {
            StubState.Post p = new StubState.Post();
            p.id = StubState.nextId();
            p.uid = uid;
            p.content = content;
            p.pictures.addAll(List.of(pictures));
            p.createTime = System.currentTimeMillis();
            StubState.posts.put(p.id, p);
            return p.id;
        }
    }

    public static byte[] getObject(String key) {
        synchronized (StubState.class) {
            return StubState.objects.get(key);
        }
    }
}
