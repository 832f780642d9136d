/*
 * Checks FollowDao and UsersContactDao against the store that StoreTestSupport opens, logged in as
 * 1001. Models are saved in bulk and one at a time, then counts, uid lookups and nickname searches
 * are asserted. Switching to account 3001 at the end shows that reads are limited to the current
 * account. Follows only count rows with isFollow set, and saving an existing follow id overwrites
 * that row.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvinex.shejiao.db.table.FollowTable;
import com.belvinex.shejiao.db.table.UsersContactTable;
import com.belvinex.shejiao.model.FollowModel;
import com.belvinex.shejiao.model.FriendModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Follows and contacts in the real store: save, lookup and search, per logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class ContactDaoTest extends StoreTestSupport {

    /**
     * id is the key that a second save overwrites; uid is the followed user.
     */
    private static FollowModel follow(int id, int uid, String nickname, boolean isFollow) {
        FollowModel follow = new FollowModel();
        follow.id = id;
        follow.uid = uid;
        follow.nickname = nickname;
        follow.isFollow = isFollow;
        return follow;
    }

    private static FriendModel friend(int id, int uid, String nickname) {
        FriendModel friend = new FriendModel();
        friend.id = id;
        friend.uid = uid;
        friend.nickname = nickname;
        return friend;
    }

    @Test
    public void followsAreSavedAndLookedUp() {
        FollowDao.saveFollows(List.of(follow(1, 2001, "Anna", true), follow(2, 2002, "Bob", true),
                follow(3, 2003, "Annika", false)));

        assertTrue(FollowDao.isFollowing(2001));
        assertFalse(FollowDao.isFollowing(2003));
        assertFalse(FollowDao.isFollowing(2999));
        // Three rows were saved, but only two have isFollow true, so the count is 2.
        assertEquals(2, FollowDao.countFollows());
        FollowTable row = FollowDao.getFollowByUid(2003);
        assertNotNull(row);
        // from_uid is filled from the logged-in account 1001, since the model carries no sender.
        assertEquals(1001, row.from_uid);

        // Both Anna and Annika contain Ann, but Annika's row is not followed, so 2001 is the only
        // hit.
        List<FollowTable> found = FollowDao.searchFollows("Ann");
        assertEquals(1, found.size());
        assertEquals(2001, found.get(0).to_uid);

        // saving the same follow id again replaces the row: unfollow
        FollowDao.saveFollow(follow(1, 2001, "Anna", false));
        assertFalse(FollowDao.isFollowing(2001));
        assertEquals(1, FollowDao.countFollows());

        // another account sees none of them
        login(3001);
        assertEquals(0, FollowDao.countFollows());
        assertFalse(FollowDao.isFollowing(2002));
    }

    @Test
    public void contactsAreSavedLookedUpAndReplacedByASync() {
        UsersContactDao.saveFriends(List.of(friend(1, 2001, "Anna"), friend(2, 2002, "Bob")));
        UsersContactDao.saveFriend(friend(3, 2003, "Annika"));

        assertEquals(3, UsersContactDao.countContacts());
        UsersContactTable anna = UsersContactDao.findContactByUid(2001);
        assertEquals("Anna", anna.nickname);
        // fromUid also comes from the logged-in account rather than from the model.
        assertEquals(1001, anna.fromUid);
        assertEquals(2, UsersContactDao.searchContactsByNickname("Ann").size());
        // The nickname search is case-sensitive.
        assertTrue(UsersContactDao.searchContactsByNickname("ann").isEmpty());

        // a full sync marks all deleted, then saves the current list: Bob is gone
        UsersContactDao.setContactsDeleted(true);
        UsersContactDao.saveFriends(List.of(friend(1, 2001, "Anna"), friend(3, 2003, "Annika")));
        assertEquals(2, UsersContactDao.countContacts());
        // Rows that are saved again lose the deleted mark; 2002 keeps it and is hidden from both
        // the count and the lookup.
        assertNull(UsersContactDao.findContactByUid(2002));
        assertNotNull(UsersContactDao.findContactByUid(2003));

        login(3001);
        assertEquals(0, UsersContactDao.countContacts());
        assertNull(UsersContactDao.findContactByUid(2001));
    }
}
