package com.belvinex.shejiao.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.fragment.MainNavFragment_03;

import com.belvinex.shejiao.AppTestSupport;
import com.belvinex.shejiao.im.bean.IMUserData;
import com.belvinex.shejiao.im.bean.Imessage;
import com.belvinex.shejiao.im.bean.MsgData;
import com.belvinex.shejiao.net.base.ServerConfig;
import com.belvinex.shejiao.server.StubServer;
import com.belvinex.shejiao.server.StubState;
import com.belvinex.tim.TIMClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.core.MessageNotifier;
import app.core.MessageSoundManager;
import app.im.ImManager;
import core.FreeChatConfig;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Two users on the stand-in server: "me" signed in to the app with its IM connected, and the peer,
 * a server account whose packets go through the server as its own IM client would send them.
 */
public abstract class ChatTestSupport extends AppTestSupport {
    protected int me;
    protected int peer;
    private int seq;
    private final List<ActivityController<?>> started = new ArrayList<>();

    protected void twoUsers(int myCoins) {
        // a fresh app process: no banner, sound or chat terms left from before
        MessageNotifier.instance = null;
        MessageSoundManager.instance = null;
        FreeChatConfig.instance = null;
        peer = StubServer.addAccount("13900000002", "pwd", "Bob");
        StubServer.addCoins(peer, 1000);
        me = signIn("13900000001", "pwd", "Ann").uid;
        StubServer.addCoins(me, myCoins);
        ImManager.getInstance().refreshSession();
    }

    /** Starts a screen; it is destroyed after the test, so it stops listening to the event bus. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClass(app, type)).setup();
        started.add(controller);
        return controller.get();
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (Exception e) {
                // already finished
            }
        }
    }

    protected ChatActivity openChat(Intent intent) {
        ChatActivity chat = launch(ChatActivity.class, intent.putExtra("to_account", peer));
        waitUntil(() -> chat.conversationInfo != null);
        return chat;
    }

    /** A chat message from the peer to me. */
    protected MsgData peerMessage(int msgType, String content) {
        MsgData m = packet("msg");
        m.imessage = new Imessage();
        m.imessage.msgId = "peer-" + System.nanoTime() + "-" + (++seq);
        m.imessage.msgType = msgType;
        m.imessage.content = content;
        m.imessage.toAccount = me;
        m.imessage.sendUid = peer;
        return m;
    }

    protected MsgData packet(String msgType) {
        MsgData m = new MsgData();
        m.msgType = msgType;
        m.fromUid = peer;
        m.toUid = me;
        m.timestamp = System.currentTimeMillis();
        m.userData = new IMUserData();
        m.userData.uid = peer;
        m.userData.nickname = "Bob";
        return m;
    }

    /** Sends a packet as the peer's IM client does: through the server's im/send. */
    protected void peerSends(MsgData m) {
        new TIMClient(ServerConfig.getBaseUrl(), String.valueOf(peer), StubServer.sessionFor(peer))
                .sendMessage(String.valueOf(me), new Gson().toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    /** Calls a server endpoint as the peer. */
    protected JsonObject peerCalls(String path, JsonObject params) throws Exception {
        Request request = new Request.Builder().url(ServerConfig.getBaseUrl() + path).header("sessionid", StubServer.sessionFor(peer))
                .post(RequestBody.create(MediaType.get("application/json"), params.toString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** from follows to on the server (both ways: friends). */
    protected static void follow(int from, int to) {
        synchronized (StubState.class) {
            StubState.follows.computeIfAbsent(from, k -> new java.util.HashSet<>()).add(to);
        }
    }

    /** The packets the server holds from one user to another, with the given msgType. */
    protected static List<JsonObject> packets(int from, int to, String msgType) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (StubState.class) {
            for (StubState.Message m : StubState.messages) {
                JsonObject packet = JsonParser.parseString(m.content).getAsJsonObject();
                if (m.fromUid == from && m.toUid == to && msgType.equals(packet.get("msgType").getAsString())) {
                    list.add(packet);
                }
            }
        }
        return list;
    }

    /** The chat messages I sent to the peer, as the server got them. */
    protected List<JsonObject> sentMessages() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject packet : packets(me, peer, "msg")) {
            list.add(packet.getAsJsonObject("imessage"));
        }
        return list;
    }

    /** The view with that id in the chat row at position. */
    protected static View rowView(ChatActivity chat, int position, int id) {
        View view = chat.binding.messageList.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        assertNotNull(view);
        return view;
    }

    protected static int indexOf(ChatActivity chat, int msgType) {
        for (int i = 0; i < chat.adapter.getItemCount(); i++) {
            if (chat.adapter.getItem(i).msgType == msgType) return i;
        }
        return -1;
    }

    protected static MainNavFragment_03 messagesTab(MainActivity main) {
        main.bottomNavigationView.setSelectedItemId(R.id.bottom_navigation_03);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainNavFragment_03) return (MainNavFragment_03) f;
        }
        throw new AssertionError("no messages tab");
    }

    protected static View row(MainNavFragment_03 tab, int position) {
        return tab.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    protected static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }
}
