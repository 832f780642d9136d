/*
 * Reads and writes the logged-in user's conversations in ObjectBox. Reads are scoped by the
 * user_id from currentUid, and writes stamp it. refreshConversation rebuilds a conversation's
 * preview from MessageDao after its messages change, and the unread total is summed over the same
 * list getConversations returns. Each database method catches its own exceptions.
 */
package app.dao;

import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.ConversationTable_;
import com.belvinex.shejiao.db.table.IMessageTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.LoginManager;
import app.database.BoxHelper;
import io.objectbox.query.QueryBuilder;

/**
 * The conversation store: each conversation belongs to the logged-in user (user_id).
 */
public class ThreadUtil {
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Catching the exception clears the interrupt flag, so it is set again here; callers
            // further up the stack can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 0 means logged out; the other methods check for it and return empty results instead of
     * querying.
     */
    public static int currentUid() {
        if (LoginManager.getInstance().getUser() == null) {
            return 0;
        }
        return LoginManager.getInstance().getUser().uid;
    }

    // 获取当前用户的会话列表：置顶的在前（按置顶时间倒序），其余按最后消息时间倒序
    public static List<ConversationTable> getConversations() {
        try {
            if (currentUid() == 0) {
                return new ArrayList<>();
            }
            List<ConversationTable> conversations = BoxHelper.getInstance().boxFor(ConversationTable.class).query()
                    .equal(ConversationTable_.user_id, currentUid())
                    .build().find();
            // Pinned rows sort ahead of unpinned ones. Pinned rows are ordered by newest
            // sticky_time, the rest by newest mtime. For example, pinned A (sticky 5), pinned B
            // (sticky 9) and unpinned C (mtime 100) come out as B, A, C.
            Collections.sort(conversations, (a, b) -> {
                if (a.is_sticky != b.is_sticky) {
                    return a.is_sticky ? -1 : 1;
                }
                if (a.is_sticky) {
                    return Long.compare(b.sticky_time, a.sticky_time);
                }
                return Long.compare(b.mtime, a.mtime);
            });
            return conversations;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    // 所有会话的未读数之和
    public static long getUnreadMessageCount() {
        // Because this goes through getConversations, a logged-out user or a failed query gives 0.
        long count = 0;
        for (ConversationTable conversation : getConversations()) {
            count += conversation.unread_count;
        }
        return count;
    }

    public static ConversationTable getConversation(long id) {
        try {
            return BoxHelper.getInstance().boxFor(ConversationTable.class).get(id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ConversationTable getConversationBySession(String sessionId) {
        try {
            if (currentUid() == 0) {
                return null;
            }
            // The session id match is case sensitive, and the user filter means a matching session
            // id under another account is not returned.
            return BoxHelper.getInstance().boxFor(ConversationTable.class).query()
                    .equal(ConversationTable_.session_id, sessionId, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .equal(ConversationTable_.user_id, currentUid())
                    .build().findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveConversation(ConversationTable conversation) {
        try {
            // A conversation built without an owner gets the current user. When logged out, that
            // owner is 0.
            if (conversation.user_id == 0) {
                conversation.user_id = currentUid();
            }
            BoxHelper.getInstance().boxFor(ConversationTable.class).put(conversation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteConversation(long id) {
        try {
            BoxHelper.getInstance().boxFor(ConversationTable.class).remove(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 消息撤回或删除后，按最后一条消息重写会话的预览
    public static void refreshConversation(long id) {
        try {
            ConversationTable conversation = getConversation(id);
            if (conversation == null) {
                return;
            }
            IMessageTable latest = MessageDao.getLatestMessage(id);
            conversation.msg_count = (int) MessageDao.countMessages(id);
            if (latest != null) {
                conversation.content = latest.content;
                conversation.msg_type = latest.msgType;
                conversation.send_uid = latest.sender_uid;
                conversation.send_time = latest.sendTime;
                conversation.isRecall = latest.isRecall;
            } else {
                conversation.content = null;
                conversation.isRecall = false;
            }
            saveConversation(conversation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isBlocked(String uid) {
        try {
            // A uid string that is not a number throws inside the try, and the uid is reported as
            // not blocked.
            return BlacklistCache.isBlocked(Integer.parseInt(uid));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
