/*
 * Reads and writes IMConversationLineTable rows in the ObjectBox store, where a lookup matches the
 * logged-in user as sender and the given uid as receiver. The save methods store the objects as
 * passed, so the caller fills in both uids. Every failure is printed and swallowed.
 */
package app.dao;

import com.belvinex.shejiao.db.table.IMConversationLineTable;
import com.belvinex.shejiao.db.table.IMConversationLineTable_;

import java.util.List;

import app.database.BoxHelper;

import app.core.LoginManager;

public class ConversationLineDao {
    /**
     * Returns null when nobody is logged in (no user or uid 0), when no row matches, or when more
     * than one row matches, because findUnique then throws and the catch turns that into null.
     */
    public static IMConversationLineTable getConversationLine(int receiveUid) {
        try {
            if (LoginManager.getInstance().getUser() == null || LoginManager.getInstance().getUser().uid == 0) {
                return null;
            }
            return BoxHelper.getInstance().boxFor(IMConversationLineTable.class).query()
                    .equal(IMConversationLineTable_.sendUid, LoginManager.getInstance().getUser().uid)
                    .equal(IMConversationLineTable_.receiveUid, receiveUid)
                    .build().findUnique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveConversationLine(IMConversationLineTable conversationLine) {
        try {
            BoxHelper.getInstance().boxFor(IMConversationLineTable.class).put(conversationLine);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveConversationLines(List<IMConversationLineTable> conversationLines) {
        try {
            BoxHelper.getInstance().boxFor(IMConversationLineTable.class).put(conversationLines);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
