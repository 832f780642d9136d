/*
 * Checks the rules that decide whether a chat message or gift goes out: coin cost, membership, a
 * pay model with daily free messages, friendship and the recall window. Each test opens the chat
 * against the test server and sends through the toolbar with send(). It then looks for a bottom
 * sheet with sheet() or counts what the server received. sheet() advances the main looper in 350
 * ms steps for up to five seconds, because the sheets appear after a delay or after a server
 * reply. menuItems() long-presses a text row and reads the labels of the dialog that opens, which
 * is how recall and copy are checked.
 */
package com.belvinex.shejiao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.fragment.CoinTopupBottomSheetDialogFragment;
import com.belvinex.shejiao.fragment.GiftStoreBottomSheetDialogFragment;
import com.belvinex.shejiao.fragment.MemberBottomSheetDialogFragment;
import com.belvinex.shejiao.server.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import app.core.LoginManager;

@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest extends ChatTestSupport {

    /**
     * Returns the last fragment of that class in the manager's list, or null if none turns up
     * before the deadline.
     */
    private static <T extends Fragment> T sheet(ChatActivity chat, Class<T> type) {
        // sheets open after a delay (the member sheet 300 ms) or once the server has answered
        T found = null;
        // The five-second deadline is wall time. Each round moves the main looper's clock 350 ms,
        // just past the member sheet's delay.
        for (long end = System.currentTimeMillis() + 5000; found == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
            for (Fragment f : chat.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found = type.cast(f);
        }
        return found;
    }

    /**
     * Types the text and taps send, then passes 50 ms through idleFor so the click's posted work
     * runs before the test checks anything.
     */
    private void send(ChatActivity chat, String text) {
        chat.binding.chatToolBar.editText.setText(text);
        chat.binding.chatToolBar.sendButton.performClick();
        idleFor(50);
    }

    /**
     * Long-pressing opens an AlertDialog listing the row's actions. Each label is read through
     * toString, and the dialog is dismissed so the next call reads a fresh one.
     */
    private static List<String> menuItems(ChatActivity chat, int row) {
        rowView(chat, row, R.id.message_text).performLongClick();
        ListAdapter items = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) labels.add(items.getItem(i).toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return labels;
    }

    @Test
    public void sendGateFollowsCoinsMembershipAndFriendship() {
        // Zero coins, no friendship and no membership, so the first text must be refused.
        twoUsers(0);
        ChatActivity chat = openChat(new Intent());
        send(chat, "no coins");
        CoinTopupBottomSheetDialogFragment topup = sheet(chat, CoinTopupBottomSheetDialogFragment.class);
        assertNotNull(topup);
        // The tip asks for 10 coins, the price of one text in this setup.
        assertEquals(chat.getString(R.string.sheet_coin_needed, 10), topup.tipsView.getText().toString());
        // paying goes to the pay screen; the payment stand-in answers unpaid, so nothing changes
        waitUntil(() -> topup.items.size() > 0);
        topup.button.performClick();
        assertEquals(PayActivity.class.getName(), nextStarted(chat).getComponent().getClassName());
        // Opening the pay screen leaves the balance at 0 and the server's message list empty.
        assertEquals(0, StubServer.account(me).coinNum);
        assertTrue(sentMessages().isEmpty());

        // coins for exactly one message
        StubServer.addCoins(me, 10);
        // A new chat screen is opened after the coins are added. Ten coins pay for exactly one
        // text: the first send leaves 0 and the second brings the top-up sheet back.
        ChatActivity funded = openChat(new Intent());
        send(funded, "one");
        waitUntil(() -> sentMessages().size() == 1);
        assertEquals(0, StubServer.account(me).coinNum);
        send(funded, "two");
        assertNotNull(sheet(funded, CoinTopupBottomSheetDialogFragment.class));
        assertEquals(1, sentMessages().size());

        // a member sends free
        StubServer.setMember(me, 30);
        // After setMember the send goes through while coinNum stays 0.
        ChatActivity member = openChat(new Intent());
        send(member, "member");
        waitUntil(() -> sentMessages().size() == 2);
        assertEquals(0, StubServer.account(me).coinNum);
    }

    @Test
    public void payModelOneSpendsTheDaysFreeMessagesThenOffersMembership() {
        twoUsers(100);
        // Pay model 1 is set on the server account, and login runs again so the app picks up the
        // new model.
        StubServer.account(me).chatPayModel = 1;
        login("13900000001", "pwd");
        ChatActivity chat = openChat(new Intent());
        // Six sends in a row. The 100 coins are untouched afterwards, so none of the five that
        // went out was charged, and the sixth is refused.
        for (int i = 0; i < 6; i++) send(chat, "m" + i);
        // five free messages a day and no coins; then membership is offered
        assertNotNull(sheet(chat, MemberBottomSheetDialogFragment.class));
        waitUntil(() -> sentMessages().size() == 5);
        assertEquals(100, StubServer.account(me).coinNum);
        // the server has counted them: the day's free messages stay used up
        ChatActivity later = openChat(new Intent());
        // A freshly opened screen still refuses, and the server count stays at 5.
        send(later, "more");
        assertNotNull(sheet(later, MemberBottomSheetDialogFragment.class));
        assertEquals(5, sentMessages().size());
    }

    @Test
    public void friendsChatFreeAndOnlyOwnRecentMessagesCanBeRecalled() {
        twoUsers(0);
        // Following both ways makes the users friends, so a text goes out with zero coins.
        follow(me, peer);
        follow(peer, me);
        ChatActivity chat = openChat(new Intent());
        send(chat, "free between friends");
        waitUntil(() -> sentMessages().size() == 1);
        int mine = indexOf(chat, 0);
        waitUntil(() -> chat.adapter.getItem(mine).status == 0);
        assertTrue(menuItems(chat, mine).contains(chat.getString(R.string.recall)));

        // two minutes later it can no longer be recalled
        IMessageTable sent = chat.adapter.getItem(mine);
        // createTime on the adapter's item is moved back 121 seconds, one second past two minutes,
        // and recall then drops out of the menu.
        sent.createTime -= 121000;
        assertFalse(menuItems(chat, mine).contains(chat.getString(R.string.recall)));

        // nor can the peer's message
        peerSends(peerMessage(0, "theirs"));
        waitUntil(() -> "theirs".equals(chat.adapter.getItem(chat.adapter.getItemCount() - 1).content));
        // The peer's row is read at the last adapter position, where the incoming message was
        // appended.
        List<String> theirs = menuItems(chat, chat.adapter.getItemCount() - 1);
        assertFalse(theirs.contains(chat.getString(R.string.recall)));
        assertTrue(theirs.contains(chat.getString(R.string.copy)));
    }

    @Test
    public void giftsArePaidFromCoinsAndReachThePeer() throws Exception {
        // No coins at the start, so buying a gift must end at the top-up sheet.
        twoUsers(0);
        ChatActivity chat = openChat(new Intent());
        JsonObject rose = new JsonObject();
        rose.addProperty("toUid", me);
        rose.addProperty("giftId", 1);
        // The peer posts giftId 1 to me through gift/send. The chat shows it as a type 5 row,
        // whose text is then checked.
        peerCalls("gift/send", rose);
        waitUntil(() -> indexOf(chat, 5) >= 0);
        assertEquals("送你玫瑰", ((TextView) rowView(chat, indexOf(chat, 5), R.id.gift_text)).getText().toString());
        // Tapping the received gift row opens the gift store sheet, which lists three gifts.
        rowView(chat, indexOf(chat, 5), R.id.gift_content_lay).performClick();
        GiftStoreBottomSheetDialogFragment store = sheet(chat, GiftStoreBottomSheetDialogFragment.class);
        waitUntil(() -> store.listView.getChildCount() == 3);
        store.listView.getChildAt(0).performClick();
        // not enough coins: the top-up for the gift's price
        assertEquals(10, sheet(chat, CoinTopupBottomSheetDialogFragment.class).needCoins);
        assertEquals(0.0, StubServer.account(peer).giftIncome, 0);

        // an account that pays for chat has the gift button
        StubServer.addCoins(me, 100);
        View giftButton = chat.binding.chatToolBar.findViewById(com.huoxiong.fjyljy.R.id.menu_gift);
        assertEquals(View.VISIBLE, giftButton.getVisibility());
        giftButton.performClick();
        GiftStoreBottomSheetDialogFragment again = sheet(chat, GiftStoreBottomSheetDialogFragment.class);
        waitUntil(() -> again.listView.getChildCount() == 3);
        again.listView.getChildAt(0).performClick();
        // Buying the first gift takes 10 of the 100 coins, both in the signed-in user's wallet and
        // on the server. It also raises the peer's gift income and stores a type 5 message from me
        // to the peer.
        waitUntil(() -> LoginManager.getInstance().getUser().wallet.coinNum == 90);
        assertEquals(90, StubServer.account(me).coinNum);
        assertTrue(StubServer.account(peer).giftIncome > 0);
        assertEquals(5, packets(me, peer, "msg").get(0).getAsJsonObject("imessage").get("msgType").getAsInt());
    }
}
