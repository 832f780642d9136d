/*
 * Keeps the IM connection matched to the login. refreshSession reads the session and user from
 * LoginManager and does nothing when TimManager's client already runs with that session. Otherwise
 * it connects as the user's uid, resuming after the last sequence number saved for that account.
 * Each connect gets a fresh Listener tied to its client; every callback is posted to the main
 * looper, and message and send-result callbacks are ignored unless that client is still
 * TimManager's current one. Received payloads are parsed from UTF-8 JSON into MsgData before
 * dispatch.
 */
package app.im;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belvinex.shejiao.im.bean.MsgData;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.net.base.ServerConfig;
import com.belvinex.tim.TIMClient;
import com.belvinex.tim.model.enums.TIMConnectStatus;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.core.AccountManager;
import app.core.LoginManager;
import events.ImLoginStatusEvent;
import im.ImSession;

/**
 * The IM connection of the signed-in account. Everything the client reports is handled on the
 * main thread: status changes become ImLoginStatusEvent, packets go to ImMessageDispatcher.
 */
public class ImManager {
    // last received packet per account, so a new connection starts after it
    private static final String PREF_LAST_SEQ = "im_last_seq_";

    public static ImManager instance;

    /**
     * Lazy singleton; synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized ImManager getInstance() {
        if (instance == null) {
            instance = new ImManager();
        }
        return instance;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    /**
     * Connects with the login session unless already connected with it; disconnects when logged
     * out. Called at start-up and whenever MainActivity resumes.
     */
    public synchronized void refreshSession() {
        String sessionId = LoginManager.getInstance().getSessionId();
        UsersLoginModel user = LoginManager.getInstance().getUser();
        // An empty session id or an absent user counts as logged out, so any live connection is
        // dropped.
        if (TextUtils.isEmpty(sessionId) || user == null) {
            clear();
            return;
        }
        TIMClient client = TimManager.getInstance().getClient();
        // A reconnect is skipped only when the same session id is in a status other than OFFLINE;
        // an OFFLINE client with the same session is replaced.
        if (client != null && sessionId.equals(client.getSessionId()) && client.getConnectStatus() != TIMConnectStatus.OFFLINE) {
            return;
        }
        String account = String.valueOf(user.uid);
        // Defaults to 0 for an account with no saved value; for example, a first login of uid 42
        // reads the key PREF_LAST_SEQ + "42" and gets 0.
        long lastSeq = AccountManager.getInstance().getPreferences().getLong(PREF_LAST_SEQ + account, 0);
        Listener listener = new Listener();
        // The returned client is stored on the listener so its callbacks can tell whether they
        // belong to the connection TimManager currently holds.
        listener.client = TimManager.getInstance().connect(ServerConfig.getBaseUrl(), account, sessionId, lastSeq, listener);
    }

    // 断开IM连接
    public synchronized void clear() {
        TimManager.getInstance().disconnect();
    }

    // 清除当前会话状态
    public void reset() {
        ImSession.getInstance().currentSessionId = "";
    }

    /**
     * Returns null for malformed JSON or any other parse exception, so the caller can skip a bad
     * packet instead of losing the whole batch.
     */
    private MsgData parse(byte[] payload) {
        try {
            return gson.fromJson(new String(payload, StandardCharsets.UTF_8), MsgData.class);
        } catch (Exception e) {
            return null;
        }
    }

    private class Listener implements TIMClient.TIMListener {
        // callbacks of an earlier client (before logout or a new login) are dropped
        private volatile TIMClient client;

        private boolean isCurrent() {
            return client != null && client == TimManager.getInstance().getClient();
        }

        @Override
        public void onConnectStatusChanged(TIMConnectStatus status) {
            main.post(() -> EventBus.getDefault().post(new ImLoginStatusEvent(status)));
        }

        @Override
        public void onNewMessages(List<TIMClient.TIMMessage> messages) {
            main.post(() -> {
                if (!isCurrent()) return;
                List<MsgData> packets = new ArrayList<>();
                // Tracks the highest seq in the batch, counted even for packets that fail to
                // parse; for example, seqs 7, 9 and 8 store 9.
                long lastSeq = 0;
                for (TIMClient.TIMMessage message : messages) {
                    MsgData msgData = parse(message.payload);
                    if (msgData != null) {
                        // the server's sender is the one to trust
                        msgData.fromUid = Integer.parseInt(message.sender);
                        packets.add(msgData);
                    }
                    lastSeq = Math.max(lastSeq, message.seq);
                }
                ImMessageDispatcher.getInstance().dispatchReceived(packets);
                // Written after dispatch and with apply, which commits in memory at once and
                // writes to disk without blocking the main thread.
                AccountManager.getInstance().getPreferences().edit()
                        .putLong(PREF_LAST_SEQ + client.getAccount(), lastSeq).apply();
            });
        }

        @Override
        public void onSendResult(String packetId, byte[] payload, int code, String msg) {
            main.post(() -> {
                // parse may return null here; the dispatcher still receives the packet id and
                // result code.
                if (isCurrent()) ImMessageDispatcher.getInstance().onSendResult(packetId, parse(payload), code);
            });
        }
    }
}
