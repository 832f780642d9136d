/*
 * Keeps the logged-in user's contact list in ObjectBox, with each row tagged with that user's uid
 * as fromUid, which every query filters on. Each method first checks LoginManager and returns 0,
 * null or nothing when there is no user or the uid is 0. Readers skip rows whose isDelete flag is
 * set, and setContactsDeleted flips that flag for all of the user's rows. The save methods copy
 * FriendModel fields into rows and then post a ContactsChangedEvent on the default EventBus. Store
 * errors are printed and swallowed.
 */
package app.dao;

import com.belvinex.shejiao.db.table.UsersContactTable;
import com.belvinex.shejiao.db.table.UsersContactTable_;
import com.belvinex.shejiao.model.FriendModel;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import app.core.LoginManager;

import event.ContactsChangedEvent;

import org.greenrobot.eventbus.EventBus;

import app.database.BoxHelper;

public class UsersContactDao {

    public static long countContacts() {
        try {
            // A uid of 0 counts as not logged in, so the result is 0 without touching the store.
            if (LoginManager.getInstance().getUser() == null || LoginManager.getInstance().getUser().uid == 0) {
                return 0;
            }
            return BoxHelper.getInstance().boxFor(UsersContactTable.class).query()
                    .equal(UsersContactTable_.fromUid, LoginManager.getInstance().getUser().uid)
                    .equal(UsersContactTable_.isDelete, false)
                    .build()
                    .count();
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    public static UsersContactTable findContactByUid(int toUid) {
        try {
            if (LoginManager.getInstance().getUser() == null || LoginManager.getInstance().getUser().uid == 0) {
                return null;
            }
            // Uses findFirst rather than findUnique, so if several live rows share this toUid, the
            // first is returned instead of failing.
            return BoxHelper.getInstance().boxFor(UsersContactTable.class).query()
                    .equal(UsersContactTable_.fromUid, LoginManager.getInstance().getUser().uid)
                    .equal(UsersContactTable_.isDelete, false)
                    .equal(UsersContactTable_.toUid, toUid)
                    .build()
                    .findFirst();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    public static List<UsersContactTable> searchContactsByNickname(String searchKey) {
        try {
            if (LoginManager.getInstance().getUser() == null || LoginManager.getInstance().getUser().uid == 0) {
                // Returns null here and on failure, but an empty list when nothing matches, so
                // callers must handle both.
                return null;
            }
            // Matches a case-sensitive substring of nickname, e.g. the key "an" finds "Joann" but
            // not "Anna".
            return BoxHelper.getInstance().boxFor(UsersContactTable.class).query()
                    .contains(UsersContactTable_.nickname, searchKey, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .equal(UsersContactTable_.isDelete, false)
                    .equal(UsersContactTable_.fromUid, LoginManager.getInstance().getUser().uid)
                    .build()
                    .find();
        } catch (Exception exception) {
            exception.printStackTrace();
        }


        return null;
    }

    public static void saveFriend(FriendModel friendModel) {
        try {
            if (LoginManager.getInstance().getUser() == null || LoginManager.getInstance().getUser().uid == 0) {
                return;
            }
            // The new row takes its id from friendModel.id, so put overwrites the stored contact
            // with that id or inserts a new one when the id is 0. The owner uid always comes from
            // the logged-in user, never from the model.
            UsersContactTable usersContactTable = new UsersContactTable();
            usersContactTable.id = friendModel.id;
            usersContactTable.fromUid = LoginManager.getInstance().getUser().uid;
            usersContactTable.toUid = friendModel.uid;
            usersContactTable.createTime = friendModel.createTime;
            usersContactTable.remark = friendModel.remark;
            usersContactTable.friendFrom = friendModel.friendFrom;
            usersContactTable.isDelete = friendModel.isDelete;
            usersContactTable.sex = friendModel.sex;
            usersContactTable.nickname = friendModel.nickname;
            usersContactTable.UType = friendModel.UType;
            usersContactTable.avatarUrl = friendModel.avatarUrl;
            usersContactTable.birthday = friendModel.birthday;
            usersContactTable.signature = friendModel.signature;
            BoxHelper.getInstance().boxFor(UsersContactTable.class).put(usersContactTable);
            // Posted only after a put that did not throw, so a failed save sends no event.
            EventBus.getDefault().post(new ContactsChangedEvent());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void setContactsDeleted(boolean isDeleted) {
        try {
            if (LoginManager.getInstance().getUser() == null || LoginManager.getInstance().getUser().uid == 0) {
                return;
            }
            // There is no isDelete filter, so already deleted rows are rewritten too, and passing
            // false restores every contact of this user.
            List<UsersContactTable> usersContactTableList = BoxHelper.getInstance().boxFor(UsersContactTable.class).query()
                    .equal(UsersContactTable_.fromUid, LoginManager.getInstance().getUser().uid)
                    .build()
                    .find();
            for (UsersContactTable usersContactTable : usersContactTableList) {
                usersContactTable.isDelete = isDeleted;
            }
            // All rows go back in one put, and no ContactsChangedEvent is posted here.
            BoxHelper.getInstance().boxFor(UsersContactTable.class).put(usersContactTableList);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void saveFriends(List<FriendModel> friendModelList) {
        try {
            if (LoginManager.getInstance().getUser() == null || LoginManager.getInstance().getUser().uid == 0) {
                return;
            }
            // A null or empty list writes nothing but still falls through to post the event below.
            if (friendModelList != null && friendModelList.size() > 0) {
                List<UsersContactTable> usersContactTableList = new ArrayList<>();
                // Maps fields exactly as saveFriend does, one row per model.
                for (FriendModel friendModel : friendModelList) {
                    UsersContactTable usersContactTable = new UsersContactTable();
                    usersContactTable.id = friendModel.id;
                    usersContactTable.fromUid = LoginManager.getInstance().getUser().uid;
                    usersContactTable.toUid = friendModel.uid;
                    usersContactTable.createTime = friendModel.createTime;
                    usersContactTable.remark = friendModel.remark;
                    usersContactTable.friendFrom = friendModel.friendFrom;
                    usersContactTable.isDelete = friendModel.isDelete;
                    usersContactTable.sex = friendModel.sex;
                    usersContactTable.nickname = friendModel.nickname;
                    usersContactTable.UType = friendModel.UType;
                    usersContactTable.avatarUrl = friendModel.avatarUrl;
                    usersContactTable.birthday = friendModel.birthday;
                    usersContactTable.signature = friendModel.signature;
                    usersContactTableList.add(usersContactTable);
                }
                // One put for the whole batch, with the same id rule as saveFriend applied to each
                // row.
                BoxHelper.getInstance().boxFor(UsersContactTable.class).put(usersContactTableList);
            }
            EventBus.getDefault().post(new ContactsChangedEvent());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
