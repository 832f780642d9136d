/*
 * Keeps notice messages in the ObjectBox store and reads them for the logged-in user by matching
 * each row's toUid against the session uid. The read methods and markAllNoticesRead return null, 0
 * or nothing when no user is logged in or its uid is 0. hasNotice and the save methods ignore the
 * session and work on whatever rows they are given. The list read and the latest-notice read both
 * sort newest first by createTime.
 */
package app.dao;

import com.belvinex.shejiao.db.table.NoticeMessageTable;
import com.belvinex.shejiao.db.table.NoticeMessageTable_;

import io.objectbox.query.QueryBuilder;

import java.util.List;

import app.database.BoxHelper;

import app.core.LoginManager;

public class NoticeMessageDao {
    public static List<NoticeMessageTable> getNoticeMessages(int page, int pageSize) {
        try {
            if (LoginManager.getInstance().getUser() == null || LoginManager.getInstance().getUser().uid == 0) {
                return null;
            }
            // page counts from 0 and skips page * pageSize rows of the newest-first order: page 2
            // with pageSize 20 returns rows 41 to 60, and a page past the end gives an empty list.
            return BoxHelper.getInstance().boxFor(NoticeMessageTable.class).query()
                    .equal(NoticeMessageTable_.toUid, LoginManager.getInstance().getUser().uid)
                    .orderDesc(NoticeMessageTable_.createTime)
                    .build().find(page * pageSize, pageSize);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static NoticeMessageTable getLatestNotice() {
        try {
            if (LoginManager.getInstance().getUser() == null || LoginManager.getInstance().getUser().uid == 0) {
                return null;
            }
            // Uses the same filter and order as the list read, but findFirst returns only the
            // newest notice, or null if there is none.
            return BoxHelper.getInstance().boxFor(NoticeMessageTable.class).query()
                    .equal(NoticeMessageTable_.toUid, LoginManager.getInstance().getUser().uid)
                    .orderDesc(NoticeMessageTable_.createTime)
                    .build().findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static long countUnreadNotices() {
        try {
            if (LoginManager.getInstance().getUser() == null || LoginManager.getInstance().getUser().uid == 0) {
                return 0;
            }
            return BoxHelper.getInstance().boxFor(NoticeMessageTable.class).query()
                    .equal(NoticeMessageTable_.toUid, LoginManager.getInstance().getUser().uid)
                    .equal(NoticeMessageTable_.isRead, false)
                    .build().count();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean hasNotice(String msgId) {
        try {
            // Exact, case-sensitive msgId check across every user's notices, so a caller can tell
            // whether a msgId is already stored.
            return BoxHelper.getInstance().boxFor(NoticeMessageTable.class).query()
                    .equal(NoticeMessageTable_.msgId, msgId, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .build().count() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The save methods do not set toUid, so a row whose toUid is not the current uid never appears
     * in this user's reads.
     */
    public static void saveNotices(List<NoticeMessageTable> noticeMessages) {
        try {
            BoxHelper.getInstance().boxFor(NoticeMessageTable.class).put(noticeMessages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void saveNotice(NoticeMessageTable noticeMessage) {
        try {
            BoxHelper.getInstance().boxFor(NoticeMessageTable.class).put(noticeMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void markAllNoticesRead() {
        try {
            if (LoginManager.getInstance().getUser() == null || LoginManager.getInstance().getUser().uid == 0) {
                return;
            }
            // Loads only the current user's unread notices, sets isRead on each and writes them
            // back in one put, after which countUnreadNotices returns 0 for that user.
            List<NoticeMessageTable> noticeMessages = BoxHelper.getInstance().boxFor(NoticeMessageTable.class).query()
                    .equal(NoticeMessageTable_.toUid, LoginManager.getInstance().getUser().uid)
                    .equal(NoticeMessageTable_.isRead, false)
                    .build().find();
            for (NoticeMessageTable noticeMessage : noticeMessages) {
                noticeMessage.isRead = true;
            }
            saveNotices(noticeMessages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
