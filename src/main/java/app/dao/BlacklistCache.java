/*
 * Reads and replaces the stored rows whose toUid is the logged-in user. Both methods get that user
 * from ThreadUtil, and when no one is logged in, isBlocked returns false and saveBlacklist does
 * nothing.
 */
package app.dao;

import com.belvinex.shejiao.db.table.BeBlacklistTable;
import com.belvinex.shejiao.db.table.BeBlacklistTable_;

import java.util.List;

import app.database.BoxHelper;

/**
 * Users who have put the logged-in user on their blacklist.
 */
public class BlacklistCache {
    // uid 是否已把当前用户拉黑
    public static boolean isBlocked(int uid) {
        try {
            int me = ThreadUtil.currentUid();
            if (me == 0) {
                return false;
            }
            return BoxHelper.getInstance().boxFor(BeBlacklistTable.class).query()
                    .equal(BeBlacklistTable_.fromUid, uid)
                    .equal(BeBlacklistTable_.toUid, me)
                    .build().count() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 用同步到的完整列表替换当前用户的记录
    public static void saveBlacklist(List<BeBlacklistTable> blacklist) {
        try {
            int me = ThreadUtil.currentUid();
            if (me == 0 || blacklist == null) {
                return;
            }
            // Rows missing from the new list are removed first. So an empty list clears the user's
            // entries, while a null list has already returned early and keeps them.
            BoxHelper.getInstance().boxFor(BeBlacklistTable.class).query()
                    .equal(BeBlacklistTable_.toUid, me)
                    .build().remove();
            for (BeBlacklistTable row : blacklist) {
                // Id 0 makes ObjectBox store each row as a new entity. toUid is forced to the
                // current user so that isBlocked can find the row.
                row.id = 0;
                row.toUid = me;
            }
            BoxHelper.getInstance().boxFor(BeBlacklistTable.class).put(blacklist);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
