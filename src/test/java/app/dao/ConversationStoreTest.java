/*
 * Exercises ThreadUtil, BlacklistCache and ImContactCache on the store opened for each test. It
 * covers conversation ordering, the unread total, visibility per account, recomputing a
 * conversation's preview from its remaining messages, and replacing the blacklist and IM contacts.
 * Conversations and messages come from StoreTestSupport's builders, which save each row
 * immediately, so ids exist before they are used.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvinex.shejiao.db.table.BeBlacklistTable;
import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.db.table.IMessageTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The conversation list, its unread badge, the blacklist and the IM contact store. */
@RunWith(RobolectricTestRunner.class)
public class ConversationStoreTest extends StoreTestSupport {

    @Test
    public void listPutsStickyFirstThenNewest() {
        ConversationTable old = conversation("s_2001", 2001);
        ConversationTable recent = conversation("s_2002", 2002);
        ConversationTable pinned = conversation("s_2003", 2003);
        old.mtime = 10;
        recent.mtime = 20;
        // pinned has the oldest mtime, so it can only come first if sticky ranks above mtime.
        pinned.mtime = 5;
        pinned.is_sticky = true;
        pinned.sticky_time = 1;
        ThreadUtil.saveConversation(old);
        ThreadUtil.saveConversation(recent);
        ThreadUtil.saveConversation(pinned);

        List<ConversationTable> list = ThreadUtil.getConversations();
        assertEquals(3, list.size());
        // Expected order: sticky rows first, then by mtime descending, so 20 comes before 10.
        assertEquals(pinned.id, list.get(0).id);
        assertEquals(recent.id, list.get(1).id);
        assertEquals(old.id, list.get(2).id);
    }

    @Test
    public void unreadBadgeSumsTheUsersConversations() {
        ConversationTable a = conversation("s_2001", 2001);
        ConversationTable b = conversation("s_2002", 2002);
        a.unread_count = 2;
        b.unread_count = 3;
        ThreadUtil.saveConversation(a);
        ThreadUtil.saveConversation(b);
        // 2 + 3 = 5 across the two conversations owned by 1001.
        assertEquals(5, ThreadUtil.getUnreadMessageCount());

        login(3001);
        assertEquals(0, ThreadUtil.getUnreadMessageCount());
        assertNull(ThreadUtil.getConversationBySession("s_2001"));
        login(1001);
        // Logging back in as 1001 finds the same row again, so switching accounts hides rows
        // without deleting them.
        assertEquals(a.id, ThreadUtil.getConversationBySession("s_2001").id);
    }

    @Test
    public void refreshShowsTheLatestRemainingMessage() {
        ConversationTable a = conversation("s_2001", 2001);
        message(a, 1, "first", true);
        IMessageTable last = message(a, 2, "second", true);

        MessageDao.deleteMessage(last.id);
        // Called after the delete so the stored preview is rebuilt from what remains: one message,
        // "first".
        ThreadUtil.refreshConversation(a.id);
        ConversationTable stored = ThreadUtil.getConversation(a.id);
        assertEquals("first", stored.content);
        assertEquals(1, stored.msg_count);

        ThreadUtil.deleteConversation(a.id);
        assertTrue(ThreadUtil.getConversations().isEmpty());
    }

    @Test
    public void blacklistSyncReplacesTheUsersList() {
        BeBlacklistTable row = new BeBlacklistTable();
        row.fromUid = 2001;
        // fromUid is the uid that isBlocked checks; the list passed in is a mutable ArrayList.
        BlacklistCache.saveBlacklist(new java.util.ArrayList<>(List.of(row)));
        assertTrue(BlacklistCache.isBlocked(2001));
        // ThreadUtil takes the uid as a string and gives the same answer.
        assertTrue(ThreadUtil.isBlocked("2001"));
        assertFalse(BlacklistCache.isBlocked(2002));

        // Saving an empty list clears the earlier entry, so a save replaces the list instead of
        // merging into it.
        BlacklistCache.saveBlacklist(new java.util.ArrayList<>());
        assertFalse(BlacklistCache.isBlocked(2001));
    }

    @Test
    public void imContactsAreKeyedByUid() {
        IMContactTable contact = new IMContactTable();
        contact.uid = 2001;
        contact.nickname = "Anna";
        ImContactCache.cacheContact(contact);
        contact.nickname = "Anna B";
        // The second save for uid 2001 overwrites the cached row, so the later nickname wins.
        ImContactCache.saveContacts(List.of(contact));

        assertTrue(ImContactCache.isCached(2001));
        assertFalse(ImContactCache.isCached(2002));
        assertEquals("Anna B", ImContactCache.getContact(2001).nickname);
        assertNull(ImContactCache.getContact(2002));
    }
}
