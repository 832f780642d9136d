/*
 * Tests MessageDao on the store opened for each test, building conversations and messages through
 * StoreTestSupport; a message's sendTime also forms its msgId. Each test adds a message in a
 * second conversation, so the assertions also prove that results stay within the requested
 * conversation. The search across chats also proves that another account's conversation is
 * skipped. Queries by time are compared through times(), which turns results into their sendTime
 * values in the order returned.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.model.FullSearchIMessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Chat messages in the real store: unread counts, paging around a time, keyword search. */
@RunWith(RobolectricTestRunner.class)
public class MessageDaoTest extends StoreTestSupport {

    private static List<Long> times(List<IMessageTable> messages) {
        List<Long> times = new ArrayList<>();
        for (IMessageTable message : messages) times.add(message.sendTime);
        return times;
    }

    @Test
    public void unreadCountIsPerConversationAndClearedByMarkingRead() {
        ConversationTable a = conversation("s_2001", 2001);
        ConversationTable b = conversation("s_2002", 2002);
        message(a, 1, "one", false);
        message(a, 2, "two", false);
        message(a, 3, "three", true);
        message(b, 4, "four", false);

        // a has two unread messages (times 1 and 2); message 3 is read, and b's unread message is
        // not counted here.
        assertEquals(2, MessageDao.countUnreadMessages(a.id));
        assertEquals(1, MessageDao.countUnreadMessages(b.id));
        assertEquals(3, MessageDao.countMessages(a.id));

        MessageDao.markConversationRead(a.id);
        assertEquals(0, MessageDao.countUnreadMessages(a.id));
        // Marking a read leaves b untouched.
        assertEquals(1, MessageDao.countUnreadMessages(b.id));
    }

    @Test
    public void pagesBeforeAndAfterATimeComeOldestFirst() {
        ConversationTable a = conversation("s_2001", 2001);
        ConversationTable b = conversation("s_2002", 2002);
        for (long t = 1; t <= 10; t++) message(a, t, "m" + t, true);
        message(b, 5, "other chat", true);

        // the 3 newest strictly before 8
        assertEquals(List.of(5L, 6L, 7L), times(MessageDao.getMessagesBefore(a.id, 3, 8)));
        // everything strictly after 7
        assertEquals(List.of(8L, 9L, 10L), times(MessageDao.getMessagesAfter(a.id, 7)));
        // Asking for 20 messages before time 3 returns only the two that exist, still oldest
        // first.
        assertEquals(List.of(1L, 2L), times(MessageDao.getMessagesBefore(a.id, 20, 3)));
        // Nothing is later than 10, so the result is an empty list rather than null.
        assertTrue(MessageDao.getMessagesAfter(a.id, 10).isEmpty());
        // "Latest" is by sendTime within a; b's message at time 5 plays no part.
        assertEquals(10, MessageDao.getLatestMessage(a.id).sendTime);
    }

    @Test
    public void keywordSearchInOneChat() {
        ConversationTable a = conversation("s_2001", 2001);
        ConversationTable b = conversation("s_2002", 2002);
        message(a, 1, "see you at dinner", true);
        message(a, 2, "no", true);
        message(a, 3, "Dinner is ready", true);
        message(b, 4, "dinner elsewhere", true);

        List<IMessageTable> found = MessageDao.searchMessages(a.id, "dinner");
        // case-sensitive and limited to the chat
        assertEquals(1, found.size());
        // "Dinner is ready" differs in case and b's hit belongs to another chat, so only the
        // lowercase match in a remains.
        assertEquals("see you at dinner", found.get(0).content);
        assertTrue(MessageDao.searchMessages(a.id, "lunch").isEmpty());
    }

    @Test
    public void keywordSearchAcrossChatsGroupsHitsByChat() {
        ConversationTable a = conversation("s_2001", 2001);
        ConversationTable b = conversation("s_2002", 2002);
        ConversationTable c = conversation("s_2003", 2003);
        message(a, 1, "movie tonight?", true);
        message(a, 2, "which movie", true);
        message(b, 3, "the movie was long", true);
        message(c, 4, "hello", true);
        // another account's chat on the same device is not searched
        login(3001);
        // Same session id and target as a, but owned by account 3001.
        ConversationTable foreign = conversation("s_2001", 2001);
        message(foreign, 5, "movie", true);
        // Back to 1001 before searching, so only this account's chats are searched.
        login(1001);

        List<FullSearchIMessageModel> results = MessageDao.searchMessagesInAllConversations("movie");
        // a and b contain the word; c does not, and the foreign chat belongs to 3001, so there are
        // two groups.
        assertEquals(2, results.size());
        long total = 0;
        for (FullSearchIMessageModel result : results) {
            assertTrue(result.conversation.id == a.id || result.conversation.id == b.id);
            total += result.iMessages.size();
            for (IMessageTable message : result.iMessages) {
                // Every hit must link back to the conversation of its own group.
                assertEquals(result.conversation.id, message.conversation.getTargetId());
            }
        }
        // Two hits in a plus one in b.
        assertEquals(3, total);
    }

    @Test
    public void lookupsByMsgIdAndDelete() {
        ConversationTable a = conversation("s_2001", 2001);
        IMessageTable m = message(a, 1, "x", true);
        assertTrue(MessageDao.hasMessage(m.msgId));
        assertEquals(m.id, MessageDao.getMessageByMsgId(m.msgId).id);
        // The message reaches its conversation through the relation that message() set.
        assertEquals("s_2001", MessageDao.getMessageById(m.id).conversation.getTarget().session_id);

        // Deleting by conversation removes the message row itself, so the lookup by id returns
        // null.
        MessageDao.deleteMessagesByConversation(a.id);
        assertNull(MessageDao.getMessageById(m.id));
        assertEquals(0, MessageDao.countMessages(a.id));
    }
}
