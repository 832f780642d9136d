/*
 * Tests the chat screen on ChatTestSupport helpers: twoUsers sets up a sender and a peer, openChat
 * opens their chat, and peerMessage with peerSends delivers incoming packets. Each test sends or
 * receives messages, then checks three places together: the chat adapter, the local MessageDao
 * rows, and what the stub server received (sentMessages, packets).
 */
package com.belvinex.shejiao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.fragment.MainNavFragment_03;
import com.belvinex.shejiao.im.bean.IMReadData;
import com.belvinex.shejiao.im.bean.IMRecallData;
import com.belvinex.shejiao.im.bean.MsgData;
import com.belvinex.shejiao.server.StubServer;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Collections;

import app.dao.MessageDao;
import app.dao.ThreadUtil;
import app.im.ImManager;
import app.permission.ChatPermissions;
import im.ImMessageStore;
import im.ImSessions;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends ChatTestSupport {

    @Test
    public void opensByAccountPagesOlderAndOpensAtSearchHit() {
        twoUsers(100);
        long start = System.currentTimeMillis() - 100000;
        // Stores 25 peer messages one second apart, so m24 is the newest.
        for (int i = 0; i < 25; i++) {
            MsgData m = peerMessage(0, "m" + i);
            m.imessage.msgId = "h" + i;
            m.timestamp = start + i * 1000;
            ImMessageStore.getInstance().saveMessage(m, false);
        }
        ChatActivity chat = openChat(new Intent());
        waitUntil(() -> "Bob".contentEquals(chat.getTitleView().getText()));
        // The first page holds the 20 newest, m5 to m24 (25 - 20 = 5), and loading more adds the
        // remaining five.
        assertEquals(20, chat.adapter.getItemCount());
        assertEquals("m5", chat.adapter.getItem(0).content);
        assertTrue(chat.binding.refreshLayout.autoLoadMore());
        idleFor(50);
        assertEquals(25, chat.adapter.getItemCount());
        assertEquals("m0", chat.adapter.getItem(0).content);

        // at a search hit: the hit comes first and older messages can still be paged in
        long hit = MessageDao.getMessageByMsgId("h10").id;
        ChatActivity atHit = openChat(new Intent().putExtra("to_top_imessage_id", hit));
        assertEquals("m10", atHit.adapter.getItem(0).content);
        assertEquals(15, atHit.adapter.getItemCount());
        assertTrue(atHit.binding.refreshLayout.autoLoadMore());
        idleFor(50);
        assertEquals("m0", atHit.adapter.getItem(0).content);
    }

    @Test
    public void sendsTextThroughTheServer() {
        twoUsers(100);
        ChatActivity chat = openChat(new Intent());
        chat.binding.chatToolBar.editText.setText("hello");
        chat.binding.chatToolBar.sendButton.performClick();
        // Status 0 marks a send the server accepted. The edit box is cleared and the conversation
        // row takes the new text.
        waitUntil(() -> sentMessages().size() == 1 && chat.adapter.getItem(indexOf(chat, 0)).status == 0);
        assertEquals("hello", sentMessages().get(0).get("content").getAsString());
        assertEquals("", chat.binding.chatToolBar.editText.getText().toString());
        assertEquals("hello", ThreadUtil.getConversationBySession(ImSessions.buildSessionId(peer)).content);
        // one message's coins
        assertEquals(90, StubServer.account(me).coinNum);

        // the conversation I started shows the peer's name in the messages tab
        MainNavFragment_03 tab = messagesTab(launch(MainActivity.class, new Intent()));
        // Row 1 is the new conversation, whose nickname column shows the peer's name.
        waitUntil(() -> tab.adapter.getItemCount() == 2 && "Bob".equals(text(row(tab, 1), R.id.nickname)));
    }

    @Test
    public void messageMenuCopiesRecallsAndDeletes() {
        twoUsers(100);
        ChatActivity chat = openChat(new Intent());
        chat.binding.chatToolBar.editText.setText("hello");
        chat.binding.chatToolBar.sendButton.performClick();
        waitUntil(() -> chat.adapter.getItem(indexOf(chat, 0)).status == 0);
        int row = indexOf(chat, 0);
        IMessageTable sent = chat.adapter.getItem(row);

        // Long-press offers three actions: item 0 copies, item 1 recalls, and delete is picked as
        // the last item.
        rowView(chat, row, R.id.message_text).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, menu.getListView().getAdapter().getCount());
        shadowOf(menu).clickOnItem(0);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        rowView(chat, row, R.id.message_text).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(chat.adapter.getItem(row).isRecall);
        assertTrue(MessageDao.getMessageByMsgId(sent.msgId).isRecall);
        // A recall updates the row and database at once, and a recall packet naming the message's
        // msgId reaches the server.
        waitUntil(() -> packets(me, peer, "recall").size() == 1);
        assertEquals(sent.msgId, packets(me, peer, "recall").get(0).getAsJsonObject("recallData").get("msgId").getAsString());

        int count = chat.adapter.getItemCount();
        rowView(chat, row, R.id.message_text).performLongClick();
        menu = ShadowAlertDialog.getLatestAlertDialog();
        // Delete is found as the last item, since it is not picked by a fixed index.
        shadowOf(menu).clickOnItem(menu.getListView().getAdapter().getCount() - 1);
        assertEquals(count - 1, chat.adapter.getItemCount());
        assertNull(MessageDao.getMessageByMsgId(sent.msgId));
    }

    @Test
    public void resendsAFailedMessage() throws Exception {
        twoUsers(100);
        ChatActivity chat = openChat(new Intent());
        // Dropping the IM session makes the send fail: status 2, fail icon shown, nothing reaches
        // the server. refreshSession restores it before the resend is confirmed.
        ImManager.getInstance().clear();
        chat.binding.chatToolBar.editText.setText("offline");
        chat.binding.chatToolBar.sendButton.performClick();
        idleFor(50);
        int row = indexOf(chat, 0);
        assertEquals(2, chat.adapter.getItem(row).status);
        assertTrue(rowView(chat, row, R.id.message_send_fail).isShown());
        assertTrue(sentMessages().isEmpty());

        ImManager.getInstance().refreshSession();
        rowView(chat, row, R.id.message_send_fail).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The resent message is expected as the last row with status 0.
        waitUntil(() -> sentMessages().size() == 1 && chat.adapter.getItem(chat.adapter.getItemCount() - 1).status == 0);
        assertEquals("offline", sentMessages().get(0).get("content").getAsString());

        // a picture that failed offline is uploaded when resent, then sent with its file
        File file = ProfileHelpFeedbackTest.picture("offline.png", 12, 12);
        LocalMedia media = ProfileHelpFeedbackTest.media(file);
        media.setMimeType("image/png");
        PictureSelector.nextResult(Collections.singletonList(media));
        shadowOf(app).grantPermissions(ChatPermissions.STORAGE_PERMISSIONS);
        ImManager.getInstance().clear();
        chat.binding.chatToolBar.findViewById(com.huoxiong.fjyljy.R.id.menu_album).performClick();
        // indexOf with type 1 finds the picture row, which fails with status 2 while the session
        // is cleared.
        waitUntil(() -> indexOf(chat, 1) >= 0 && chat.adapter.getItem(indexOf(chat, 1)).status == 2);
        ImManager.getInstance().refreshSession();
        rowView(chat, indexOf(chat, 1), R.id.message_send_fail).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> sentMessages().size() == 2);
        String url = sentMessages().get(1).get("fileUrl").getAsString();
        // The bucket prefix is stripped from fileUrl to get the object key. The stored object must
        // have the picture's byte length, which shows the resend uploaded the file.
        assertEquals(file.length(), StubServer.getObject(url.replace("https://media-bucket.example/", "")).length);
    }

    @Test
    public void receivesMessagesReadReceiptsAndRecalls() {
        twoUsers(100);
        ChatActivity chat = openChat(new Intent());
        MsgData hi = peerMessage(0, "hi");
        peerSends(hi);
        waitUntil(() -> indexOf(chat, 0) >= 0);
        IMessageTable received = chat.adapter.getItem(indexOf(chat, 0));
        assertEquals("hi", received.content);
        // While the chat is open, an incoming message is marked read at once and a read packet
        // goes to the peer.
        assertTrue(MessageDao.getMessageByMsgId(hi.imessage.msgId).isRead);
        // the open chat reads it at once and tells the peer
        waitUntil(() -> !packets(me, peer, "read").isEmpty());
        // in the background a message is shown but read only when the chat comes back
        int reads = packets(me, peer, "read").size();
        // After onPause, new messages are still listed but stay unread and send no receipt.
        // onResume then marks them read and sends exactly one more read packet.
        chat.onPause();
        MsgData away = peerMessage(0, "away");
        peerSends(away);
        waitUntil(() -> "away".equals(chat.adapter.getItem(chat.adapter.getItemCount() - 1).content));
        idleFor(300);
        assertFalse(MessageDao.getMessageByMsgId(away.imessage.msgId).isRead);
        assertEquals(reads, packets(me, peer, "read").size());
        chat.onResume();
        assertTrue(MessageDao.getMessageByMsgId(away.imessage.msgId).isRead);
        waitUntil(() -> packets(me, peer, "read").size() == reads + 1);

        chat.binding.chatToolBar.editText.setText("hello");
        chat.binding.chatToolBar.sendButton.performClick();
        waitUntil(() -> sentMessages().size() == 1);
        MsgData read = packet("read");
        read.readData = new IMReadData();
        read.readData.fromUid = peer;
        read.readData.toUid = me;
        // The peer's read receipt sets msgIsRead on my sent text message.
        peerSends(read);
        waitUntil(() -> {
            for (IMessageTable m : chat.adapter.getData()) if (m.isSend && m.msgType == 0 && m.msgIsRead) return true;
            return false;
        });

        MsgData recall = packet("recall");
        recall.recallData = new IMRecallData();
        // A recall from the peer names hi's msgId. The adapter's first row, hi, and its database
        // row are both marked recalled.
        recall.recallData.msgId = hi.imessage.msgId;
        recall.recallData.fromUid = peer;
        recall.recallData.toAccount = me;
        peerSends(recall);
        waitUntil(() -> chat.adapter.getItem(0).isRecall);
        assertTrue(MessageDao.getMessageByMsgId(hi.imessage.msgId).isRecall);

        // the peer wrote first; once I have replied, the chat's menu leads to its settings
        ChatActivity again = openChat(new Intent());
        // The settings item appears only after both sides have written. It is waited on because
        // the menu may be set up after the chat opens.
        waitUntil(() -> again.toolbar.getMenu().findItem(R.id.setting) != null && again.toolbar.getMenu().findItem(R.id.setting).isVisible());
        again.toolbar.getMenu().performIdentifierAction(R.id.setting, 0);
        assertEquals(ChatSettingActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }
}
