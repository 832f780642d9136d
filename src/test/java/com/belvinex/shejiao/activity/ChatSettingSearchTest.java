/*
 * Exercises the chat settings screen and the message search screens against the local message
 * store and the test server. history() writes peer texts straight into the local store, one second
 * apart starting a minute back, so a chat exists without a server round trip. The settings tests
 * open ChatSettingActivity for the peer and wait until it shows the peer's nickname. They then tap
 * its items and check the conversation table, the StubState lists and toasts. The search test runs
 * a global search, follows a message hit into the single-chat search, and from there into the chat
 * intent.
 */
package com.belvinex.shejiao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.fragment.MemberBottomSheetDialogFragment;
import com.belvinex.shejiao.fragment.ReportBottomSheetDialogFragment;
import com.belvinex.shejiao.im.bean.MsgData;
import com.belvinex.shejiao.server.StubState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.SyncManager;
import app.dao.FollowDao;
import app.dao.MessageDao;
import app.dao.ThreadUtil;
import app.im.ImManager;
import com.belvinex.shejiao.server.StubServer;
import im.ImMessageStore;
import im.ImSessions;

@RunWith(RobolectricTestRunner.class)
public class ChatSettingSearchTest extends ChatTestSupport {

    private ChatSettingActivity openSettings() {
        ChatSettingActivity settings = launch(ChatSettingActivity.class, new Intent().putExtra("to_account", peer));
        // Bob is the nickname twoUsers gives the peer, so the screen has loaded the peer before
        // any item is tapped.
        waitUntil(() -> "Bob".contentEquals(settings.binding.nicknameText.getText()));
        return settings;
    }

    /**
     * Returns the last matching fragment, or null, without waiting.
     */
    private static <T extends Fragment> T fragment(ChatSettingActivity activity, Class<T> type) {
        T found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found = type.cast(f);
        return found;
    }

    private void history(String... contents) {
        long start = System.currentTimeMillis() - 60000;
        for (int i = 0; i < contents.length; i++) {
            MsgData m = peerMessage(0, contents[i]);
            // One second between messages gives them a fixed order, all within the last minute.
            m.timestamp = start + i * 1000;
            ImMessageStore.getInstance().saveMessage(m, false);
        }
    }

    @Test
    public void settingsPinReportBlacklistAndClearHistory() {
        twoUsers(100);
        history("hi", "there");
        ChatSettingActivity settings = openSettings();
        // The session id built from the peer's uid is the key used to look up the conversation.
        String session = ImSessions.buildSessionId(peer);

        settings.binding.stickyItem.performClick();
        assertTrue(ThreadUtil.getConversationBySession(session).is_sticky);

        settings.binding.reportItem.performClick();
        // The report sheet is added before its view is created, so the wait needs both.
        waitUntil(() -> fragment(settings, ReportBottomSheetDialogFragment.class) != null
                && fragment(settings, ReportBottomSheetDialogFragment.class).getView() != null);
        LinearLayout reasons = fragment(settings, ReportBottomSheetDialogFragment.class).getView().findViewById(R.id.sheet_list);
        // The second reason is chosen, and the server records it with reportId 2.
        reasons.getChildAt(1).performClick();
        waitUntil(() -> settings.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));
        // StubState is read under its class lock, the same lock that follow() and packets() take.
        synchronized (StubState.class) {
            assertEquals("users", StubState.reports.get(0).get("type"));
            assertEquals(peer, StubState.reports.get(0).get("uid"));
            assertEquals(2, StubState.reports.get(0).get("reportId"));
        }

        settings.binding.blacklistItem.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> settings.getString(R.string.add_blacklist_success).equals(ShadowToast.getTextOfLatestToast()));
        synchronized (StubState.class) {
            assertTrue(StubState.blacklists.get(me).contains(peer));
        }

        // The id is read before clearing, because afterwards the lookup returns null.
        long conversationId = ThreadUtil.getConversationBySession(session).id;
        settings.binding.clearMessagesItem.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(20);
        assertNull(ThreadUtil.getConversationBySession(session));
        assertEquals(0, MessageDao.countMessages(conversationId));

        // with no chat left, pinning twice keeps one conversation row
        ChatSettingActivity fresh = openSettings();
        // Two taps toggle pinning on and then off. With no conversation left, the first tap
        // creates one and the second reuses it, so a single row remains.
        fresh.binding.stickyItem.performClick();
        fresh.binding.stickyItem.performClick();
        assertEquals(1, ThreadUtil.getConversations().stream().filter(c -> session.equals(c.session_id)).count());
        assertFalse(ThreadUtil.getConversationBySession(session).is_sticky);

        // opened without a peer: confirming the blacklist has no one to add and the screen stays
        ChatSettingActivity none = launch(ChatSettingActivity.class, new Intent());
        none.binding.blacklistItem.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(20);
        assertFalse(none.isFinishing());
    }

    @Test
    public void historySyncIsForMembers() {
        twoUsers(100);
        // After ImManager is cleared, the three peer packets land only on the server. The local
        // count below is 1, the history() message alone.
        ImManager.getInstance().clear();
        for (String text : new String[]{"one", "two", "three"}) peerSends(peerMessage(0, text));
        waitUntil(() -> packets(peer, me, "msg").size() == 3);
        history("earlier");
        ChatSettingActivity settings = openSettings();
        // For a non-member, sync brings up the member sheet and adds nothing.
        settings.binding.syncMessagesItem.performClick();
        idleFor(50);
        assertNotNull(fragment(settings, MemberBottomSheetDialogFragment.class));
        long conversationId = ThreadUtil.getConversationBySession(ImSessions.buildSessionId(peer)).id;
        assertEquals(1, MessageDao.countMessages(conversationId));

        // a member now (the chat screen reloads the account's state)
        StubServer.setMember(me, 30);
        // Opening the chat screen refreshes the membership, while the already open settings screen
        // is reused.
        openChat(new Intent());
        settings.binding.syncMessagesItem.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast()));
        // Sync adds the three server messages to the local one, giving 4.
        assertEquals(4, MessageDao.countMessages(conversationId));
    }

    @Test
    public void searchesOneChatAndAllChats() {
        twoUsers(100);
        follow(me, peer);
        history("apple pie", "banana", "apple juice");
        // Follows are synced from the server into the local table, so the follow search can find
        // Bob.
        SyncManager.getInstance().syncFollows();
        waitUntil(() -> !FollowDao.searchFollows("Bob").isEmpty());

        FullSearchActivity all = launch(FullSearchActivity.class, new Intent());
        // With submit false, only the query text changes, and the counts checked right after show
        // the adapters update from the text alone.
        all.binding.searchView.setQuery("Bo", false);
        assertEquals(1, all.followAdapter.getItemCount());
        all.binding.searchView.setQuery("apple", false);
        assertEquals(0, all.followAdapter.getItemCount());
        // The chat holds two messages containing apple, yet the message adapter shows one entry.
        assertEquals(1, all.messageAdapter.getItemCount());
        all.binding.messageRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent inChat = nextStarted(all);
        // The hit passes the query on as the keywords extra.
        assertEquals("apple", inChat.getStringExtra("keywords"));

        FullChatIMessageSearchActivity one = launch(FullChatIMessageSearchActivity.class, inChat);
        // Inside the single chat, both apple messages are listed.
        assertEquals(2, one.resultAdapter.getItemCount());
        one.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = nextStarted(one);
        assertEquals(peer, chat.getIntExtra("to_account", 0));
        // The chat intent carries the peer and the id of the tapped message, which the local store
        // resolves to a message starting with apple.
        long hit = chat.getLongExtra("to_top_imessage_id", 0);
        assertTrue(MessageDao.getMessageById(hit).content.startsWith("apple"));
    }
}
