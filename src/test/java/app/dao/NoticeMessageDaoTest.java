/*
 * Checks NoticeMessageDao on the store opened for each test, using notices from notice(), which
 * fixes the sender and content and varies msgId, recipient, time and read flag. Counts and reads
 * are scoped to the logged-in uid through toUid. Pages are taken by page index and page size,
 * newest first, and hasNotice matches msgId exactly.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvinex.shejiao.db.table.NoticeMessageTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Notices in the real store: unread count per user, newest-first pages, de-duplication by msgId. */
@RunWith(RobolectricTestRunner.class)
public class NoticeMessageDaoTest extends StoreTestSupport {

    private static NoticeMessageTable notice(String msgId, int toUid, long createTime, boolean isRead) {
        NoticeMessageTable notice = new NoticeMessageTable();
        notice.msgId = msgId;
        notice.fromUid = 2001;
        notice.toUid = toUid;
        notice.createTime = createTime;
        notice.content = "liked your post";
        notice.isRead = isRead;
        return notice;
    }

    @Test
    public void unreadCountBelongsToTheLoggedInUser() {
        List<NoticeMessageTable> notices = new ArrayList<>();
        notices.add(notice("n1", 1001, 1, false));
        notices.add(notice("n2", 1001, 2, false));
        notices.add(notice("n3", 1001, 3, true));
        // n4 is addressed to 3001, so it is left out of 1001's count.
        notices.add(notice("n4", 3001, 4, false));
        NoticeMessageDao.saveNotices(notices);

        // For 1001, n1 and n2 are unread and n3 is read, giving 2.
        assertEquals(2, NoticeMessageDao.countUnreadNotices());
        NoticeMessageDao.markAllNoticesRead();
        assertEquals(0, NoticeMessageDao.countUnreadNotices());

        // the other account's notice stays unread
        login(3001);
        assertEquals(1, NoticeMessageDao.countUnreadNotices());
    }

    @Test
    public void pagesComeNewestFirst() {
        for (int i = 1; i <= 5; i++) NoticeMessageDao.saveNotice(notice("n" + i, 1001, i, true));

        List<NoticeMessageTable> first = NoticeMessageDao.getNoticeMessages(0, 2);
        // Page index 2 with size 2 skips the first four rows (n5 to n2) and leaves only n1.
        List<NoticeMessageTable> third = NoticeMessageDao.getNoticeMessages(2, 2);
        assertEquals("n5", first.get(0).msgId);
        assertEquals("n4", first.get(1).msgId);
        assertEquals(1, third.size());
        assertEquals("n1", third.get(0).msgId);
        assertEquals("n5", NoticeMessageDao.getLatestNotice().msgId);
    }

    @Test
    public void aNoticeIsKnownByItsMsgId() {
        assertFalse(NoticeMessageDao.hasNotice("n1"));
        NoticeMessageDao.saveNotice(notice("n1", 1001, 1, false));
        assertTrue(NoticeMessageDao.hasNotice("n1"));
        // The msgId lookup is case-sensitive.
        assertFalse(NoticeMessageDao.hasNotice("N1"));
    }
}
