/*
 * Runs the app end to end under Robolectric against StubServer, set up by AppTestSupport. The
 * first test goes from the launcher through phone entry and the password page to the main screen,
 * walks the four bottom tabs, and relaunches the launcher once logged in. The second test seeds
 * local conversations and a notice and checks the badge on the third tab. settle lets server
 * replies arrive and then runs delayed main-looper work, find searches a view tree for a class,
 * and screenshot draws a window to a PNG.
 */
package com.belvinex.shejiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belvinex.shejiao.activity.AccountPwdLoginActivity;
import com.belvinex.shejiao.activity.EditUsersInfoActivity;
import com.belvinex.shejiao.activity.MyHomeActivity;
import com.belvinex.shejiao.activity.LoginActivity;
import com.belvinex.shejiao.activity.MainActivity;
import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.NoticeMessageTable;
import com.belvinex.shejiao.fragment.MainNavFragment_01;
import com.belvinex.shejiao.fragment.MainNavFragment_02;
import com.belvinex.shejiao.fragment.MainNavFragment_03;
import com.belvinex.shejiao.fragment.MainNavFragment_04;
import com.belvinex.shejiao.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import adapter.MainPagerAdapter;
import app.core.LoginManager;
import app.core.OssManager;
import app.dao.NoticeMessageDao;
import app.dao.ThreadUtil;
import app.event.ImEvent;
import app.ui.refresh.ProgressRefreshHeader;
import app.ui.refresh.SimpleRefreshFooter;

/**
 * The start: the stand-in server runs, the manifest's launcher opens, a registered user logs in by
 * phone and password, and the main screen shows its four tabs. Screenshots go to target/screenshots
 * (real pixels with -Drobolectric.graphicsMode=NATIVE, see README "Start").
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartTest extends AppTestSupport {
    /**
     * Phone number of the signed-in account in both tests.
     */
    private static final String PHONE = "13800138000";

    @Test
    @SuppressWarnings("unchecked")
    public void launcherLogsInAndShowsMainScreen() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the manifest's launch intent rather than named; the cast
        // below requires it to be LoginActivity while logged out.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        LoginActivity login = (LoginActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        // Accounts are added before any request is sent; the second account with a post gives the
        // main screen some content.
        StubServer.addAccount(PHONE, "secret1", "Alice");
        StubServer.addPost(StubServer.addAccount("13900139000", "secret2", "Bob"), "今天天气不错");
        screenshot(login, "01-login");

        login.phoneInput.setText(PHONE);
        login.nextButton.performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each check sees only
        // the next start.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AccountPwdLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("phone"));
        assertEquals("86", next.getStringExtra("phone_zone"));
        AccountPwdLoginActivity pwdLogin = Robolectric.buildActivity(AccountPwdLoginActivity.class, next).setup().get();
        screenshot(pwdLogin, "02-password");

        // a wrong password: the server's message, and the page stays
        pwdLogin.viewBinding.passwordInput.setText("wrong");
        pwdLogin.viewBinding.loginButton.performClick();
        // The toast text is the server's answer to a failed login; waiting for it also lets the
        // request thread finish.
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login starts nothing, keeps the page open and saves no login.
        assertNull(shadowOf(pwdLogin).getNextStartedActivity());
        assertFalse(pwdLogin.isFinishing());
        assertFalse(LoginManager.getInstance().isLoggedIn());

        // the right one opens the main screen
        pwdLogin.viewBinding.passwordInput.setText("secret1");
        pwdLogin.viewBinding.loginButton.performClick();
        // The login is done once LoginManager holds the user, and by then the main-screen intent
        // is queued.
        waitUntil(() -> LoginManager.getInstance().isLoggedIn());
        Intent main = shadowOf(pwdLogin).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The nickname comes from the account added on the server.
        assertEquals("Alice", LoginManager.getInstance().getUser().nickname);

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // settle gives the tab pages time to load from the server.
        settle();
        assertTrue(mainActivity.publishButton.isShown());
        // MyApplication's duties: object storage client, default refresh header and footer
        assertNotNull(OssManager.getInstance().getOssClient());
        // Page 0 of the pager is searched anywhere in its tree for the refresh header and footer,
        // not at a fixed position.
        View home = mainActivity.viewPager.getChildAt(0);
        assertNotNull(find(home, ProgressRefreshHeader.class));
        assertNotNull(find(home, SimpleRefreshFooter.class));
        // the bottom menu switches pages: items 01..04 show pages 0..3 (fragments _02, _01, _03, _04)
        int[] items = {R.id.bottom_navigation_01, R.id.bottom_navigation_02, R.id.bottom_navigation_03, R.id.bottom_navigation_04};
        Class<?>[] pages = {MainNavFragment_02.class, MainNavFragment_01.class, MainNavFragment_03.class, MainNavFragment_04.class};
        MainPagerAdapter adapter = (MainPagerAdapter) mainActivity.viewPager.getAdapter();
        // Goes from the last tab down, so after the first click each one moves to a different page
        // than the one before.
        for (int i = 3; i >= 0; i--) {
            mainActivity.findViewById(items[i]).performClick();
            settle();
            assertEquals(items[i], mainActivity.bottomNavigationView.getSelectedItemId());
            assertEquals(i, mainActivity.viewPager.getCurrentItem());
            // The fragment from getItem(i) must be resumed and showing, so the adapter has to
            // return the instance the pager displays.
            Fragment page = adapter.getItem(i);
            assertSame(pages[i], page.getClass());
            assertTrue(page.isResumed());
            assertTrue(page.getView().isShown());
            // Names run 03 to 06 as i goes 0 to 3; for example, i = 3 gives "06-main-tab4".
            screenshot(mainActivity, "0" + (3 + i) + "-main-tab" + (i + 1));
            if (i == 3) {
                // the "me" tab opens my home page and the profile editor
                mainActivity.findViewById(R.id.my_home_item).performClick();
                assertEquals(MyHomeActivity.class.getName(), shadowOf(mainActivity).getNextStartedActivity().getComponent().getClassName());
                mainActivity.findViewById(R.id.edit_users_info_item).performClick();
                assertEquals(EditUsersInfoActivity.class.getName(), shadowOf(mainActivity).getNextStartedActivity().getComponent().getClassName());
            }
        }

        // once logged in, the launcher goes straight to the main screen
        Activity again = Robolectric.buildActivity(launcher, launch).setup().get();
        // The login is saved, so a new launcher instance forwards to the main screen and finishes
        // itself.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void badgeCountsUnreadMessagesAndNotices() {
        // The uid from signIn becomes the notice's recipient below.
        int uid = signIn(PHONE, "secret1", "Alice").uid;
        ConversationTable a = new ConversationTable();
        a.unread_count = 2;
        a.mtime = 1;
        ThreadUtil.saveConversation(a);
        ConversationTable b = new ConversationTable();
        b.unread_count = 3;
        b.mtime = 2;
        ThreadUtil.saveConversation(b);
        NoticeMessageTable notice = new NoticeMessageTable();
        notice.msgId = "n1";
        notice.toUid = uid;
        NoticeMessageDao.saveNotice(notice);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // 2 + 3 unread messages plus 1 unread notice gives 6.
        assertEquals(6, main.bottomNavigationView.getOrCreateBadge(R.id.bottom_navigation_03).getNumber());

        // an IM change refreshes it
        NoticeMessageDao.markAllNoticesRead();
        EventBus.getDefault().post(new ImEvent());
        // Checked right after post with no idle, so the recount happens on the posting thread;
        // with the notice read, 2 + 3 gives 5.
        assertEquals(5, main.bottomNavigationView.getOrCreateBadge(R.id.bottom_navigation_03).getNumber());
    }

    /** Lets network answers arrive, then runs the screen's delayed work (e.g. hiding a loading list). */
    static void settle() {
        // 300 ms of real time with the looper idling lets background replies post back; then one
        // second of looper time runs the delayed tasks.
        idleFor(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static <T> T find(View view, Class<T> type) {
        // Depth-first, returning the first match in child order; gives null when nothing matches.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Draws the whole window at 1080x1920 into target/screenshots/NAME.png. */
    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // An exact 1080x1920 measure and layout, whatever the configured screen, so every
        // screenshot has the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        // Creates target/screenshots when it does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored for it.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        assertTrue(file.length() > 0);
    }
}
