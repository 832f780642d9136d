/*
 * Keeps a local copy of the logged-in user's follow list. Each FollowTable row links the current
 * user (from_uid) to one followed user (to_uid) and carries that user's profile fields, copied
 * from a FollowModel. The read methods filter by from_uid, so they see only the current user's
 * rows, and they return null, 0 or false when no user is logged in or its uid is 0. Both save
 * paths turn models into rows and then post a ContactsChangedEvent on the default EventBus.
 * Exceptions are printed and mapped to the same empty results.
 */
package app.dao;

import com.belvinex.shejiao.db.table.FollowTable;
import com.belvinex.shejiao.db.table.FollowTable_;
import com.belvinex.shejiao.model.FollowModel;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import event.ContactsChangedEvent;

import app.core.LoginManager;

import app.database.BoxHelper;

public class FollowDao {
    // 获取关注
    public static FollowTable getFollowByUid(int uid) {
        try {
            if (LoginManager.getInstance().getUser() == null || LoginManager.getInstance().getUser().uid == 0) {
                return null;
            }
            // findUnique throws when two rows share the same from/to pair, and the catch then
            // returns null, the same result as for no row.
            return BoxHelper.getInstance().boxFor(FollowTable.class).query()
                    .equal(FollowTable_.from_uid, LoginManager.getInstance().getUser().uid)
                    .equal(FollowTable_.to_uid, uid)
                    .build().findUnique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 获取当前用户的follow表里的关注总数
    public static long countFollows() {
        try {
            if (LoginManager.getInstance().getUser() == null || LoginManager.getInstance().getUser().uid == 0) {
                return 0;
            }
            // Only rows with isFollow true are counted, so a stored row for an unfollowed user is
            // left out; for example, three rows with one of them isFollow false gives 2.
            return BoxHelper.getInstance().boxFor(FollowTable.class).query()
                    .equal(FollowTable_.from_uid, LoginManager.getInstance().getUser().uid)
                    .equal(FollowTable_.isFollow, true)
                    .build().count();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // 根据名字模糊匹配
    public static List<FollowTable> searchFollows(String name) {
        try {
            if (LoginManager.getInstance().getUser() == null || LoginManager.getInstance().getUser().uid == 0) {
                return null;
            }
            // The contains match is case sensitive: searching "ann" finds "Joanna" but not "Ann".
            // Unfollowed rows and other users' rows are filtered out.
            return BoxHelper.getInstance().boxFor(FollowTable.class).query()
                    .contains(FollowTable_.nickname, name, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .equal(FollowTable_.isFollow, true)
                    .equal(FollowTable_.from_uid, LoginManager.getInstance().getUser().uid)
                    .build().find();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 是否关注
    public static boolean isFollowing(int uid) {
        try {
            if (LoginManager.getInstance().getUser() == null || LoginManager.getInstance().getUser().uid == 0) {
                return false;
            }
            // A missing row and a row with isFollow false both end in false.
            FollowTable followTable = BoxHelper.getInstance().boxFor(FollowTable.class).query()
                    .equal(FollowTable_.from_uid, LoginManager.getInstance().getUser().uid)
                    .equal(FollowTable_.to_uid, uid)
                    .build().findUnique();
            if (followTable != null) {
                return followTable.isFollow;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 保存关注
    public static void saveFollows(List<FollowModel> follows) {
        try {
            if (LoginManager.getInstance().getUser() == null || LoginManager.getInstance().getUser().uid == 0) {
                return;
            }
            // A null or empty list writes nothing, but the event below is still posted; only a
            // logged-out user skips the event.
            if (follows != null && follows.size() > 0) {
                List<FollowTable> followTables = new ArrayList<>();
                for (FollowModel follow : follows) {
                    FollowTable followTable = new FollowTable();
                    followTable.id = follow.id;
                    // from_uid comes from the session, not the model, so the rows belong to
                    // whoever is logged in at save time.
                    followTable.from_uid = LoginManager.getInstance().getUser().uid;
                    followTable.to_uid = follow.uid;
                    followTable.createTime = follow.createTime;
                    followTable.isFollow = follow.isFollow;
                    followTable.sex = follow.sex;
                    followTable.nickname = follow.nickname;
                    followTable.UType = follow.UType;
                    followTable.avatarUrl = follow.avatarUrl;
                    followTable.birthday = follow.birthday;
                    followTable.signature = follow.signature;
                    followTable.loginTime = follow.loginTime;
                    followTables.add(followTable);
                }
                // All converted rows are written in a single put call.
                BoxHelper.getInstance().boxFor(FollowTable.class).put(followTables);
            }
            EventBus.getDefault().post(new ContactsChangedEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-row form of saveFollows with the same field copy. A null follow throws inside the
     * try, so nothing is saved and no event is posted.
     */
    public static void saveFollow(FollowModel follow) {
        try {
            if (LoginManager.getInstance().getUser() == null || LoginManager.getInstance().getUser().uid == 0) {
                return;
            }
            FollowTable followTable = new FollowTable();
            followTable.id = follow.id;
            followTable.from_uid = LoginManager.getInstance().getUser().uid;
            followTable.to_uid = follow.uid;
            followTable.createTime = follow.createTime;
            followTable.isFollow = follow.isFollow;
            followTable.sex = follow.sex;
            followTable.nickname = follow.nickname;
            followTable.UType = follow.UType;
            followTable.avatarUrl = follow.avatarUrl;
            followTable.birthday = follow.birthday;
            followTable.signature = follow.signature;
            followTable.loginTime = follow.loginTime;
            BoxHelper.getInstance().boxFor(FollowTable.class).put(followTable);
            EventBus.getDefault().post(new ContactsChangedEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
