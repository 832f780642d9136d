/*
 * Exercises the messages tab, the notice list, the contact tabs and the in-app alerts for new
 * messages. Messages and API calls are sent as the peer through ChatTestSupport helpers, and the
 * tests then read the adapters, the local database and the server. The messages tab keeps a notice
 * row at position 0, so the conversation with the peer is row 1. Several checks read singleton
 * state directly (MessageNotifier, MessageSoundManager, ImSession, ImManager), and the throttle
 * test shifts their timestamps instead of waiting out the windows. The banner test sets a static
 * push support flag and resets it in a finally block, so later tests start without it.
 */
package com.belvinex.shejiao.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.db.table.StickerPacksTable;
import com.belvinex.shejiao.fragment.MainNavFragment_03;
import com.belvinex.shejiao.server.StubServer;
import com.belvinex.shejiao.server.StubState;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.google.gson.JsonObject;
import com.heytap.msp.push.HeytapPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import app.core.MessageNotifier;
import app.core.MessageSoundManager;
import app.core.SyncManager;
import app.dao.BlacklistCache;
import app.dao.FollowDao;
import app.dao.MessageDao;
import app.dao.NoticeMessageDao;
import app.dao.StickerPackDao;
import app.dao.ThreadUtil;
import app.dao.UsersContactDao;
import app.im.ImManager;
import im.ImSession;
import im.ImSessions;

@RunWith(RobolectricTestRunner.class)
public class ConversationsTest extends ChatTestSupport {

    /**
     * Long-presses a row, picks an item from the action dialog that appears, and gives the app 20
     * ms to apply it.
     */
    private static void chooseAction(View row, int which) {
        row.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        idleFor(20);
    }

    @Test
    public void conversationListCountsUnreadMarksPinsDeletesAndOpens() {
        twoUsers(100);
        MainActivity main = launch(MainActivity.class, new Intent());
        MainNavFragment_03 tab = messagesTab(main);
        peerSends(peerMessage(0, "one"));
        peerSends(peerMessage(0, "two"));
        // Two unread messages from the peer give a single conversation row with a count of 2, and
        // the summary shows the later text.
        waitUntil(() -> tab.adapter.getItemCount() == 2 && tab.adapter.getItem(1).unread_count == 2);
        assertEquals("2", text(row(tab, 1), R.id.unread));
        assertEquals("two", text(row(tab, 1), R.id.summary));
        // Unread totals appear as a badge on the bottom-navigation item at dynamicTabIndex.
        int badgeItem = main.bottomNavigationView.getMenu().getItem(main.dynamicTabIndex).getItemId();
        assertEquals(2, main.bottomNavigationView.getOrCreateBadge(badgeItem).getNumber());

        // Action 0 switches the read state. The first use sets the unread count to 0; the second
        // marks the conversation unread again with a count of 1, not the previous 2.
        chooseAction(row(tab, 1), 0);
        assertEquals(0, ThreadUtil.getConversationBySession(ImSessions.buildSessionId(peer)).unread_count);
        chooseAction(row(tab, 1), 0);
        assertEquals(1, ThreadUtil.getConversationBySession(ImSessions.buildSessionId(peer)).unread_count);
        // Action 1 pins the conversation.
        chooseAction(row(tab, 1), 1);
        assertTrue(tab.adapter.getItem(1).is_sticky);
        // Action 2 asks for confirmation. After the positive button, the row is gone from the list
        // and the conversation is gone from the local database.
        chooseAction(row(tab, 1), 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(20);
        assertEquals(1, tab.adapter.getItemCount());
        assertNull(ThreadUtil.getConversationBySession(ImSessions.buildSessionId(peer)));

        // a new message starts the conversation again; opening it reads it and tells the peer
        peerSends(peerMessage(0, "three"));
        // The deleted conversation is created again by the next message, back at row 1.
        waitUntil(() -> tab.adapter.getItemCount() == 2);
        row(tab, 1).performClick();
        Intent open = nextStarted(main);
        assertEquals(peer, open.getIntExtra("to_account", 0));
        launch(ChatActivity.class, open);
        // Opening the chat clears the unread count and sends a "read" packet from me to the peer.
        // Either may arrive later, so a single wait covers both.
        waitUntil(() -> tab.adapter.getItem(1).unread_count == 0 && !packets(me, peer, "read").isEmpty());
        assertEquals(0, main.bottomNavigationView.getOrCreateBadge(badgeItem).getNumber());
    }

    @Test
    public void titleShowsImStatusMenuOpensContactsAndBannerAsksForNotifications() {
        twoUsers(100);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are switched off before MainActivity starts, so the tab sees them disabled
        // from its first check.
        shadowOf(notifications).setNotificationsEnabled(false);
        MainActivity main = launch(MainActivity.class, new Intent());
        MainNavFragment_03 tab = messagesTab(main);
        // The title shows the messages title while IM is connected, the not-connected text after
        // clear(), and the messages title again after refreshSession().
        waitUntil(() -> main.getString(R.string.bottom_navigation_title_03).contentEquals(tab.getTitleView().getText()));
        ImManager.getInstance().clear();
        waitUntil(() -> main.getString(R.string.not_connected).contentEquals(tab.getTitleView().getText()));
        ImManager.getInstance().refreshSession();
        waitUntil(() -> main.getString(R.string.bottom_navigation_title_03).contentEquals(tab.getTitleView().getText()));

        tab.toolbar.getMenu().performIdentifierAction(R.id.contacts, 0);
        Intent contacts = nextStarted(main);
        assertEquals(ContactTabsActivity.class.getName(), contacts.getComponent().getClassName());
        assertEquals(0, contacts.getIntExtra("tab_position", -1));
        // Clearing the started-activity queue leaves only the banner's intents for the checks
        // below.
        shadowOf(main).clearNextStartedActivities();

        // notifications are off: the banner shows and the server is told
        assertEquals(View.VISIBLE, tab.binding.noticeBanner.getVisibility());
        // The disabled state is also reported to the server for the signed-in account.
        waitUntil(() -> !StubServer.account(me).notifEnabled);
        try {
            // With push support on and an empty registration id, the first banner tap starts
            // nothing and the second opens the app-details settings page.
            HeytapPushManager.setSupportPush(true, "");
            tab.binding.noticeBanner.performClick();
            assertNull(shadowOf(main).getNextStartedActivity());
            tab.binding.noticeBanner.performClick();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted(main).getAction());
            // With a non-empty registration id, the tap opens the app's notification settings,
            // started through the application context rather than the activity.
            HeytapPushManager.setSupportPush(true, "oppo-reg-1");
            tab.binding.noticeBanner.performClick();
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        } finally {
            // The flag is static, so it is reset whether or not the checks above pass.
            HeytapPushManager.setSupportPush(false, null);
        }
        tab.binding.closeNoticeButton.performClick();
        assertEquals(View.GONE, tab.binding.noticeBanner.getVisibility());
    }

    @Test
    public void noticesOfLikesAndCommentsAreListed() throws Exception {
        twoUsers(100);
        // The post belongs to me, so the peer's like and comment on it become notices for me.
        int post = StubServer.addPost(me, "my day", "pic/1.png");
        MainActivity main = launch(MainActivity.class, new Intent());
        MainNavFragment_03 tab = messagesTab(main);
        JsonObject like = new JsonObject();
        like.addProperty("dynamicId", post);
        // peerCalls sends the API request as the peer, and each request adds one unread notice,
        // counted locally by NoticeMessageDao.
        peerCalls("dynamic/praise", like);
        waitUntil(() -> NoticeMessageDao.countUnreadNotices() == 1);
        JsonObject comment = new JsonObject();
        comment.addProperty("dynamicId", post);
        comment.addProperty("content", "nice");
        peerCalls("dynamic/comment/send", comment);
        waitUntil(() -> NoticeMessageDao.countUnreadNotices() == 2);
        idleFor(20);
        assertEquals("2", text(row(tab, 0), R.id.unread));
        // The notice row shows the total unread count and the latest notice's text, with a prefix
        // for a comment.
        assertEquals("评论了你的动态：nice", text(row(tab, 0), R.id.summary));

        row(tab, 0).performClick();
        NoticeMsgListActivity notices = launch(NoticeMsgListActivity.class, nextStarted(main));
        assertEquals(2, notices.adapter.getItemCount());
        View first = notices.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Bob", text(first, R.id.nickname));
        // Opening the notice list marks every notice read.
        assertEquals(0, NoticeMessageDao.countUnreadNotices());
        first.performClick();
        // Tapping a notice opens the profile of the user who made it, passed as "uid".
        assertEquals(peer, nextStarted(notices).getIntExtra("uid", 0));
    }

    @Test
    public void incomingMessageShowsBannerSoundAndVibration() {
        twoUsers(100);
        // The message sound is a raw resource addressed by an android.resource URI. Before a
        // player can play it, ShadowMediaPlayer needs media info registered for that source; here
        // it is 500 ms long with no preparation delay.
        Uri sound = Uri.parse("android.resource://" + app.getPackageName() + "/" + com.huoxiong.fjyljy.R.raw.sms_message);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(500, 0));
        List<ShadowMediaPlayer> players = Collections.synchronizedList(new ArrayList<>());
        // The create listener collects the shadow of every player made while the message is
        // handled, and it is removed once the banner has appeared.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Both audio streams get a non-zero volume, the setting under which the test expects a
        // started player.
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
        MainActivity main = launch(MainActivity.class, new Intent());
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The banner is added as a new child of the activity's decor view. The child count taken
        // before the message therefore tells when it appears, and the last child is the banner.
        int views = decor.getChildCount();
        peerSends(peerMessage(0, "hi Ann"));
        waitUntil(() -> decor.getChildCount() > views);
        ShadowMediaPlayer.setCreateListener(null);
        ViewGroup banner = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        assertEquals("Bob", text(banner, com.huoxiong.fjyljy.R.id.title));
        assertEquals("hi Ann", text(banner, com.huoxiong.fjyljy.R.id.text));
        // The vibration pattern alternates off and on times in milliseconds: no delay, 250 on, 250
        // off, 250 on.
        assertArrayEquals(new long[]{0, 250, 250, 250}, shadowOf(vibrator).getPattern());
        assertTrue(players.stream().anyMatch(p -> p.getState() == ShadowMediaPlayer.State.STARTED));

        // Tapping the banner opens the chat with the sender.
        banner.performClick();
        Intent chat = nextStarted(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(peer, chat.getIntExtra("to_account", 0));
    }

    @Test
    public void bannerAndSoundAreThrottledAndSkipTheOpenChat() throws Exception {
        twoUsers(100);
        MainActivity main = launch(MainActivity.class, new Intent());
        peerSends(peerMessage(0, "first"));
        waitUntil(() -> ThreadUtil.getConversationBySession(ImSessions.buildSessionId(peer)) != null);
        ConversationTable conversation = ThreadUtil.getConversationBySession(ImSessions.buildSessionId(peer));
        IMessageTable first = MessageDao.getLatestMessage(conversation.id);
        MessageNotifier notifier = MessageNotifier.getInstance();
        MessageSoundManager sounds = MessageSoundManager.getInstance();
        // The first message has already gone through the notifier and the sound manager, so their
        // recorded message and play time serve as the baseline.
        assertEquals(first.msgId, notifier.pendingMessage.msgId);
        long soundTime = sounds.lastPlayTime;

        // within 3 s: no new banner; within 1.5 s: no new sound
        IMessageTable second = MessageDao.getLatestMessage(conversation.id);
        second.msgId = "second";
        second.sendTime = System.currentTimeMillis();
        notifier.showMessageNotification(new ArrayList<>(Collections.singletonList(second)));
        sounds.playNotificationSound(Collections.singletonList(second));
        // Calling again inside the windows changes neither the pending banner message nor the last
        // play time.
        assertEquals(first.msgId, notifier.pendingMessage.msgId);
        assertEquals(soundTime, sounds.lastPlayTime);

        // later: a banner again, but not for messages older than 6 s
        notifier.lastNotifyTime -= 3000;
        second.sendTime -= 7000;
        notifier.showMessageNotification(new ArrayList<>(Collections.singletonList(second)));
        assertEquals(first.msgId, notifier.pendingMessage.msgId);
        // With its send time restored, the same message now replaces the pending banner.
        second.sendTime += 7000;
        notifier.showMessageNotification(new ArrayList<>(Collections.singletonList(second)));
        assertEquals("second", notifier.pendingMessage.msgId);

        // the open chat's messages make no sound
        Thread.sleep(1600);
        // While currentSessionId names this conversation, its messages play no sound. With it
        // cleared to an empty string, the same message plays and lastPlayTime moves forward.
        ImSession.getInstance().currentSessionId = conversation.session_id;
        sounds.playNotificationSound(Collections.singletonList(second));
        assertEquals(soundTime, sounds.lastPlayTime);
        ImSession.getInstance().currentSessionId = "";
        sounds.playNotificationSound(Collections.singletonList(second));
        assertTrue(sounds.lastPlayTime > soundTime);
        assertNotNull(main);
    }

    @Test
    public void syncOnStartCachesListsAndContactsShowThem() {
        twoUsers(100);
        // Mutual follows make the peer appear both as a contact and as a followed user after the
        // sync.
        follow(me, peer);
        follow(peer, me);
        // Under the StubState class lock, me is added to the peer's blacklist set. The sync is
        // expected to turn that into BlacklistCache.isBlocked(peer).
        synchronized (StubState.class) {
            StubState.blacklists.computeIfAbsent(peer, k -> new java.util.HashSet<>()).add(me);
        }
        // pack 1 was stored by an earlier sync; pack 2 is new
        StickerPacksTable stored = new StickerPacksTable();
        stored.id = 1;
        StickerPackDao.saveStickerPack(stored);

        SyncManager.getInstance().syncAll();
        CacheDiskUtils cache = CacheDiskUtils.getInstance();
        // syncAll fills several JSON files in CacheDiskUtils and several local tables, and the
        // wait lasts until every one of them is present.
        waitUntil(() -> cache.getString("company_info.json") != null && cache.getString("gift_store.json") != null
                && cache.getString("coin_price.json") != null && cache.getString("member_price.json") != null
                && cache.getString("users_notify_setting.json") != null && cache.getString("jobs.json") != null
                && StickerPackDao.existsStickerPack(2) && FollowDao.isFollowing(peer)
                && UsersContactDao.findContactByUid(peer) != null && BlacklistCache.isBlocked(peer));
        assertTrue(cache.getString("gift_store.json").contains("玫瑰"));

        // Tab 0 lists the single contact, and tapping it opens a chat with the peer.
        ContactTabsActivity contacts = launch(ContactTabsActivity.class, new Intent().putExtra("tab_position", 0));
        RecyclerView list = contacts.findViewById(R.id.contact_list);
        assertEquals(1, contacts.adapter.getItemCount());
        assertEquals("Bob", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.nickname));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(peer, nextStarted(contacts).getIntExtra("to_account", 0));
        // The follows tab sets tabPosition to 1, lists the followed peer and hides the empty view.
        contacts.findViewById(R.id.tab_follows).performClick();
        assertEquals(1, contacts.tabPosition);
        assertEquals(1, contacts.adapter.getItemCount());
        assertFalse(contacts.findViewById(R.id.contact_empty).isShown());
    }
}
