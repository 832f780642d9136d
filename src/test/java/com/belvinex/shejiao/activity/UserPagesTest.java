/*
 * Drives another user's home, my own home, the recommended follows and the same-city tab, seeding
 * accounts, posts and locations through StubServer and reading StubState back through the server
 * helper imported from PostsTest. The other PostsTest helpers click rows, pick bottom-sheet rows,
 * confirm dialogs, read started activities and read the latest toast, and ProfileHelpFeedbackTest
 * supplies the picture files. Some server-side changes, such as membership, reach the client only
 * through logInAgain, which makes the same login call the app makes and saves the returned user.
 */
package com.belvinex.shejiao.activity;

import static com.belvinex.shejiao.activity.PostsTest.confirm;
import static com.belvinex.shejiao.activity.PostsTest.item;
import static com.belvinex.shejiao.activity.PostsTest.server;
import static com.belvinex.shejiao.activity.PostsTest.sheetRow;
import static com.belvinex.shejiao.activity.PostsTest.started;
import static com.belvinex.shejiao.activity.PostsTest.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belvinex.shejiao.AppTestSupport;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.fragment.BottomSheetDialogListFragment;
import com.belvinex.shejiao.fragment.MainNavFragment_02;
import com.belvinex.shejiao.fragment.MainNavFragment_02_02;
import com.belvinex.shejiao.fragment.MemberBottomSheetDialogFragment;
import com.belvinex.shejiao.fragment.ReportBottomSheetDialogFragment;
import com.belvinex.shejiao.fragment.UsersHomeFragment_01;
import com.belvinex.shejiao.fragment.UsersHomeFragment_02;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.net.LoginRequest;
import com.belvinex.shejiao.server.StubServer;
import com.belvinex.shejiao.server.StubState;
import com.luck.picture.lib.basic.PictureSelector;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import adapter.FragmentAdapter;
import adapter.MainPagerAdapter;
import app.core.LoginManager;
import app.core.RemoteConfig;
import app.dao.FollowDao;
import app.permission.MyHomePermissions;
import events.DynamicPraiseEvent;

/** Another user's home, my home, recommended follows and the same-city tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest extends AppTestSupport {

    /** Logs in again (as the app does at login), so the client learns what the server changed. */
    private static void logInAgain(String phone, String pwd) {
        // A one-element array lets the anonymous callback hand the model out, since a captured
        // local cannot be reassigned.
        UsersLoginModel[] user = new UsersLoginModel[1];
        new LoginRequest() {
            @Override
            public void onPostExecute(UsersLoginModel model) {
                user[0] = model;
            }
        }.request(phone, "86", pwd);
        waitUntil(() -> user[0] != null);
        // Saving through LoginManager replaces the cached user, so later checks, such as the
        // member-only clear, see the server's new state.
        LoginManager.getInstance().saveLogin(user[0]);
    }

    @Test
    public void usersHomeShowsProfileAndFollowsChatsBlacklistsReportsAndClearsVisitsForMembers() {
        int me = signIn("13800000001", "pwd123", "Alice").uid;
        int bob = StubServer.addAccount("13800000002", "pwd123", "Bob");
        server(() -> StubServer.account(bob).signature = "你好");
        int post = StubServer.addPost(bob, "Bob的动态", "k1");
        // Bob is 10 km away, but remote config hides distances
        server(() -> {
            // A 0.09-degree latitude gap is about 0.09 × 111 km ≈ 10 km between the two accounts.
            StubServer.account(me).latitude = 31.2;
            StubServer.account(bob).latitude = 31.29;
            return null;
        });
        // Distances are hidden only while the screen is built and loads; the flag is turned back
        // on afterwards.
        RemoteConfig.getInstance().getConfig().isOpenDistance = false;
        UsersHomeActivity home = Robolectric.buildActivity(UsersHomeActivity.class,
                new Intent(app, UsersHomeActivity.class).putExtra("uid", bob)).setup().get();
        // Waits for the profile and for exactly one visit recorded by opening Bob's home.
        waitUntil(() -> home.user != null && server(() -> StubState.visits.size()) == 1);
        RemoteConfig.getInstance().getConfig().isOpenDistance = true;
        assertTrue(home.user.distance > 0);
        // The distance is computed and positive but stays hidden, since the flag was off while the
        // screen loaded.
        assertEquals(View.GONE, home.distanceView.getVisibility());
        FragmentAdapter tabs = (FragmentAdapter) home.viewPager.getAdapter();
        // Tab 1 holds the posts and tab 0 the profile info.
        UsersHomeFragment_02 posts = (UsersHomeFragment_02) tabs.getItem(1);
        waitUntil(() -> posts.adapter.getData().size() == 1);
        assertEquals("Bob", home.nicknameView.getText().toString());
        assertEquals("你好", ((UsersHomeFragment_01) tabs.getItem(0)).infoText.getText().toString());
        assertEquals(post, posts.adapter.getItem(0).id);
        // a like on Bob's post shows his total likes, not the post's
        EventBus.getDefault().post(new DynamicPraiseEvent(DynamicPraiseEvent.Type.DYNAMIC, post, true, 1, 7, bob, true));
        // The 7 in the event, not the 1, is what the likes counter shows.
        assertEquals("7", home.praiseNumView.getText().toString());

        home.binding.userInfo.followButton.performClick();
        // Following updates FollowDao locally, the button text, and the follows held on the
        // server.
        waitUntil(() -> FollowDao.isFollowing(bob));
        assertEquals(home.getString(R.string.is_follow), home.binding.userInfo.followButton.getText().toString());
        assertTrue(server(() -> StubState.follows.get(me).contains(bob)));
        home.binding.userInfo.chatButton.performClick();
        assertEquals(bob, started(home, ChatActivity.class).getIntExtra("to_account", 0));
        home.binding.userInfo.avatarView.performClick();
        started(home, SinglePhotoViewPreviewActivity.class);

        // clearing my visit is for members: the member sheet instead, and the visit stays
        shadowOf(home).clickMenuItem(R.id.more);
        // Row 0 of the more sheet clears my visit; for a non-member it opens the member sheet,
        // tagged "dialog", instead.
        sheetRow(home, BottomSheetDialogListFragment.class, 0);
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("dialog") instanceof MemberBottomSheetDialogFragment);
        assertEquals(1, (int) server(() -> StubState.visits.size()));
        // Membership is granted on the server and then learned by logging in again, so the second
        // try clears the visit.
        StubServer.setMember(me, 30);
        logInAgain("13800000001", "pwd123");
        shadowOf(home).clickMenuItem(R.id.more);
        sheetRow(home, BottomSheetDialogListFragment.class, 0);
        waitUntil(() -> home.getString(R.string.clear_success).equals(toast()));
        assertEquals(0, (int) server(() -> StubState.visits.size()));

        shadowOf(home).clickMenuItem(R.id.more);
        // Row 2 opens the report sheet, where the first reason is sent as a report on Bob.
        sheetRow(home, BottomSheetDialogListFragment.class, 2);
        sheetRow(home, ReportBottomSheetDialogFragment.class, 0);
        waitUntil(() -> home.getString(R.string.report_success).equals(toast()));
        assertEquals(bob, server(() -> StubState.reports.get(0).get("uid")));
        shadowOf(home).clickMenuItem(R.id.more);
        // Row 1 adds Bob to the blacklist after a confirmation dialog.
        sheetRow(home, BottomSheetDialogListFragment.class, 1);
        confirm();
        waitUntil(() -> home.getString(R.string.add_blacklist_success).equals(toast()));
        assertTrue(server(() -> StubState.blacklists.get(me).contains(bob)));
    }

    @Test
    public void myHomeShowsMyProfileAndPagesThroughMyPosts() throws Exception {
        int me = signIn("13800000001", "pwd123", "Alice").uid;
        for (int i = 0; i < 25; i++) StubServer.addPost(me, "动态" + i, "k" + i);
        MyHomeActivity home = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
        UsersHomeFragment_02 posts = (UsersHomeFragment_02) ((FragmentAdapter) home.viewPager.getAdapter()).getItem(1);
        // The first page holds 20 of the 25 posts, newest first, so 动态24 is on top.
        waitUntil(() -> home.user != null && posts.adapter.getData().size() == 20);
        assertEquals("Alice", home.nicknameView.getText().toString());
        assertEquals("动态24", posts.adapter.getItem(0).content);
        // Loading more fetches the remaining 5, leaving the oldest, 动态0, last.
        assertTrue(posts.refreshLayout.autoLoadMore());
        waitUntil(() -> posts.adapter.getData().size() == 25);
        assertEquals("动态0", posts.adapter.getItem(24).content);
        // On my own home the follow button opens profile editing instead.
        home.binding.userInfo.followButton.performClick();
        started(home, EditUsersInfoActivity.class);

        // a picked avatar is uploaded and saved as the profile's
        File avatar = ProfileHelpFeedbackTest.picture("me.png", 20, 20);
        PictureSelector.nextResult(List.of(ProfileHelpFeedbackTest.media(avatar)));
        // Storage is granted here for the avatar picker.
        shadowOf(app).grantPermissions(MyHomePermissions.STORAGE_PERMISSIONS);
        home.avatarView.performClick();
        // the server's answer reaches the signed-in user
        waitUntil(() -> !LoginManager.getInstance().getUser().avatarUrl.isEmpty());
        String key = server(() -> StubState.accounts.get(me).avatarUrl);
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), StubServer.getObject(key));
        assertEquals(key, LoginManager.getInstance().getUser().avatarUrl);
    }

    @Test
    public void recommendedFollowsAndSameCityUsers() {
        int me = signIn("13800000001", "pwd123", "Alice").uid;
        int bob = StubServer.addAccount("13800000002", "pwd123", "Bob");
        int carol = StubServer.addAccount("13800000003", "pwd123", "Carol");
        RecommendFollowActivity recommend = Robolectric.buildActivity(RecommendFollowActivity.class).setup().get();
        // Bob and Carol are the only other accounts, so two are recommended.
        waitUntil(() -> recommend.adapter.getData().size() == 2);
        // Following row 0, Bob, marks it followed and records the follow both on the server and in
        // FollowDao.
        item(recommend.binding.recyclerView, 0).findViewById(R.id.follow).performClick();
        waitUntil(() -> recommend.adapter.getItem(0).isFollow);
        assertTrue(server(() -> StubState.follows.get(me).contains(bob)) && FollowDao.isFollowing(bob));
        item(recommend.binding.recyclerView, 1).performClick();
        assertEquals(carol, started(recommend, UsersHomeActivity.class).getIntExtra("uid", 0));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainNavFragment_02 homeTab = (MainNavFragment_02) ((MainPagerAdapter) main.viewPager.getAdapter()).getItem(0);
        // The same-city list is item 1 of the adapter inside the home tab, which is item 0 of the
        // main pager.
        MainNavFragment_02_02 sameCity = (MainNavFragment_02_02) homeTab.adapter.getItem(1);
        waitUntil(() -> sameCity.users.size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        item(sameCity.binding.recyclerView, 1).performClick();
        assertEquals(carol, started(main, UsersHomeActivity.class).getIntExtra("uid", 0));
        // The greet button on Bob's row opens a chat addressed to him.
        item(sameCity.binding.recyclerView, 0).findViewById(R.id.greet).performClick();
        assertEquals(bob, started(main, ChatActivity.class).getIntExtra("to_account", 0));
    }
}
