/*
 * Drives the account screens end to end under Robolectric against StubServer. Each test seeds
 * accounts through StubServer.addAccount or signIn, clicks through the real activities, and chains
 * them: started takes the Intent a screen launched, and start builds the next activity from it.
 * Tests check both server records (StubServer.account, StubState) and client state (LoginManager,
 * shown text and toasts). StubServer, StubState, LoginManager and FeatureConfig are shared static
 * or singleton state, so tests that change a global flag put it back in a finally block.
 */
package com.belvinex.shejiao.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.belvinex.shejiao.AppTestSupport;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.fragment.MainNavFragment_03;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.server.StubServer;
import com.belvinex.shejiao.server.StubState;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.heytap.msp.push.HeytapPushManager;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import app.core.AccountManager;
import app.core.LoginManager;
import app.core.PushTokenManager;
import app.dialog.LoadingDialog;
import core.FeatureConfig;

/** Login branches, SMS code flows, security centre, sign-up, logout and push tokens through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {
    /**
     * Used both to grant storage before the avatar pick in sign-up and to deny it in the field
     * checks, where request code 11 is expected.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * A destroyStatus of 1 makes login show the cancel_destroy dialog. Confirming it resets the
     * server status to 0, logs the user in and opens MainActivity.
     */
    @Test
    public void reactivatesDeletedAccountOnLogin() {
        int uid = StubServer.addAccount("13800000002", "pwd123", "小红");
        StubServer.account(uid).destroyStatus = 1;
        AccountPwdLoginActivity login = loginWith("13800000002", "pwd123");
        ok(dialog(R.string.cancel_destroy));
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals(0, StubServer.account(uid).destroyStatus);
        assertTrue(LoginManager.getInstance().isLoggedIn());
        // Waits until LoadingDialog has dropped its progressDialog reference, so no progress
        // dialog stays behind after the test.
        waitUntil(() -> LoadingDialog.getInstance().progressDialog == null);
    }

    @Test
    public void loginRoutingBranches() {
        // A frozen account gets a tip dialog instead of a session. Confirming it restarts
        // LoginActivity and finishes the password screen.
        int frozen = StubServer.addAccount("13800000003", "pwd123", "冻结");
        StubServer.account(frozen).isFreeze = true;
        AccountPwdLoginActivity login = loginWith("13800000003", "pwd123");
        ok(dialog(R.string.account_freeze_tips));
        // getNextStartedActivity is read directly because ok already idled the main looper after
        // the click.
        assertEquals(LoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertFalse(LoginManager.getInstance().isLoggedIn());

        // With destroyStatus 2 login only shows a toast: nothing is started and no session is
        // kept.
        int gone = StubServer.addAccount("13800000004", "pwd123", "注销");
        StubServer.account(gone).destroyStatus = 2;
        AccountPwdLoginActivity goneLogin = loginWith("13800000004", "pwd123");
        waitUntil(() -> "该账户已被注销".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(goneLogin).getNextStartedActivity());
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }

    /**
     * Forgot-password path: tip dialog, then SMS submit with captchaType 2, then a reset screen
     * without an old-password field.
     */
    @Test
    public void forgotPasswordResetsItBySmsCode() {
        int uid = StubServer.addAccount("13800000005", "oldpwd1", "忘记");
        AccountPwdLoginActivity login = start(AccountPwdLoginActivity.class, loginIntent("13800000005"));
        login.viewBinding.forgetPasswordButton.performClick();
        ok(dialog(R.string.foget_pwd_send_sms_tips));
        SmsCaptchaSubmitActivity sms = start(SmsCaptchaSubmitActivity.class, started(login));
        assertEquals(2, sms.captchaType);
        // getSmsCode returns the code StubServer recorded when the screen requested one for this
        // phone.
        sms.captchaInput.setText(StubServer.getSmsCode("13800000005"));
        sms.findViewById(R.id.plain_button).performClick();
        ModifyPasswordActivity reset = start(ModifyPasswordActivity.class, started(sms));
        assertEquals(View.GONE, reset.oldPasswordInput.getVisibility());
        reset.passwordInput.setText("newpwd2");
        reset.confirmPasswordInput.setText("newpwd2");
        reset.findViewById(R.id.submit_button).performClick();
        waitUntil(reset::isFinishing);
        assertEquals("newpwd2", StubServer.account(uid).pwd);
        assertEquals(app.getString(R.string.reset_pwd_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * An unknown number on the SMS login path ends in RegisterSubmitActivity. The new account's
     * avatar and nickname are then saved, and MainActivity sends the user on to set a password
     * (fromType 1).
     */
    @Test
    public void smsSignUpFinishesInRegisterSubmit() throws Exception {
        LoginActivity entry = Robolectric.buildActivity(LoginActivity.class).setup().get();
        entry.findViewById(R.id.sms_login_button).performClick();
        SmsCaptchaRequestActivity request = start(SmsCaptchaRequestActivity.class, shadowOf(entry).getNextStartedActivity());
        request.binding.phoneInput.setText("13900000001");
        request.binding.submitButton.performClick();
        SmsCaptchaSubmitActivity sms = start(SmsCaptchaSubmitActivity.class, started(request));
        sms.captchaInput.setText(StubServer.getSmsCode("13900000001"));
        sms.findViewById(R.id.plain_button).performClick();
        RegisterSubmitActivity register = start(RegisterSubmitActivity.class, started(sms));

        // Granting first lets the avatar click open the picker instead of asking for permission.
        shadowOf(app).grantPermissions(STORAGE);
        File avatar = new File(app.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            // Writes a real 8x8 PNG so the upload can be compared byte for byte with what
            // StubServer stored under avatarKey.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(avatar.getPath());
        // Queues the file as the picker's next result, so the avatar click returns it without any
        // UI.
        PictureSelector.nextResult(List.of(media));
        register.avatarView.performClick();
        waitUntil(() -> register.avatarPath != null);
        register.nicknameInput.setText("新人");
        register.findViewById(R.id.plain_button).performClick();
        MainActivity main = start(MainActivity.class, started(register));
        // The sign-up flow does not hand back a uid, so the new account is looked up by phone.
        StubState.Account account = StubState.accounts.values().stream().filter(a -> "13900000001".equals(a.phone)).findFirst().get();
        assertEquals("新人", account.nickname);
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), StubServer.getObject(register.avatarKey));
        assertEquals(account.avatarUrl, LoginManager.getInstance().getUser().avatarUrl);
        ModifyPasswordActivity setPwd = start(ModifyPasswordActivity.class, started(main));
        assertEquals(1, setPwd.fromType);
        setPwd.passwordInput.setText("abc123");
        setPwd.confirmPasswordInput.setText("abc123");
        setPwd.findViewById(R.id.submit_button).performClick();
        waitUntil(setPwd::isFinishing);
        assertEquals("abc123", account.pwd);
        // Setting the password clears isToSettingPwd on the logged-in user.
        assertFalse(LoginManager.getInstance().getUser().isToSettingPwd);
    }

    @Test
    public void bindsPhoneFromSecurityCentre() {
        // Removing the phone on both the server and the local model makes the centre show
        // not_bind.
        UsersLoginModel user = signIn("13800000006", "pwd123", "绑定");
        StubServer.account(user.uid).phone = null;
        user.phone = null;
        SecurityCenterActivity centre = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        assertEquals(app.getString(R.string.not_bind), centre.binding.phoneItem.rightText.getText().toString());
        centre.binding.phoneItem.performClick();
        AccountPhoneBindStatusActivity status = start(AccountPhoneBindStatusActivity.class, started(centre));
        status.viewBinding.actionButton.performClick();
        Intent requestIntent = started(status);
        SmsCaptchaRequestActivity request = start(SmsCaptchaRequestActivity.class, requestIntent);
        request.binding.phoneInput.setText("13900000002");
        request.binding.submitButton.performClick();
        Intent submitIntent = started(request);
        // The request screen forwards its result and finishes itself, so the SMS screen's
        // RESULT_OK goes to the bind-status screen that started the request.
        assertTrue((submitIntent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertTrue(request.isFinishing());
        SmsCaptchaSubmitActivity sms = start(SmsCaptchaSubmitActivity.class, submitIntent);
        sms.captchaInput.setText(StubServer.getSmsCode("13900000002"));
        sms.findViewById(R.id.plain_button).performClick();
        waitUntil(sms::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
        assertEquals("13900000002", StubServer.account(user.uid).phone);
        // The still-open centre shows the new label without being recreated.
        assertEquals(app.getString(R.string.already_bind), centre.binding.phoneItem.rightText.getText().toString());
        // Robolectric does not route the forwarded result on its own, so it is handed to the
        // status screen here. That screen finishes on RESULT_OK.
        shadowOf(status).receiveResult(requestIntent, Activity.RESULT_OK, null);
        assertTrue(status.isFinishing());
    }

    /**
     * "123456" gives security_level_01. After the change to "Abc12345" the user's pwdLevel is 3
     * and the centre, still open, shows security_level_02.
     */
    @Test
    public void changesPasswordFromSecurityCentre() {
        UsersLoginModel user = signIn("13800000007", "123456", "改密");
        SecurityCenterActivity centre = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        assertEquals(app.getString(R.string.security_level_01), centre.binding.securityLevelText.getText().toString());
        centre.binding.passwordItem.performClick();
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class, started(centre));
        assertEquals(app.getString(R.string.title_modify_pwd), modify.getTitleView().getText().toString());
        modify.oldPasswordInput.setText("123456");
        modify.passwordInput.setText("Abc12345");
        modify.confirmPasswordInput.setText("Abc12345");
        modify.findViewById(R.id.submit_button).performClick();
        waitUntil(modify::isFinishing);
        assertEquals("Abc12345", StubServer.account(user.uid).pwd);
        assertEquals(3, LoginManager.getInstance().getUser().pwdLevel);
        assertEquals(app.getString(R.string.security_level_02), centre.binding.securityLevelText.getText().toString());
    }

    @Test
    public void securityLevelThresholds() {
        UsersLoginModel user = signIn("13800000008", "pwd123", "等级");
        SecurityCenterActivity centre = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        // The account's "pwd123" is shown as pwd_level2.
        assertEquals(app.getString(R.string.pwd_level2), centre.binding.passwordItem.rightText.getText().toString());
        // Each row holds phone, WeChat openid, pwdLevel and the expected level. Without a phone
        // the level stays 01 even with WeChat and pwdLevel 3. With a phone: pwdLevel 1 gives 01,
        // pwdLevel 2 gives 02 with or without WeChat, and WeChat plus pwdLevel 3 gives 03.
        Object[][] cases = {{null, "wx", 3, R.string.security_level_01}, {"1", "", 1, R.string.security_level_01},
                {"1", "", 2, R.string.security_level_02}, {"1", "wx", 2, R.string.security_level_02},
                {"1", "wx", 3, R.string.security_level_03}};
        for (Object[] c : cases) {
            user.phone = (String) c[0];
            user.sso.wechatOpenid = (String) c[1];
            user.pwdLevel = (Integer) c[2];
            // The fields are changed on the live user object, then the same centre instance is
            // refreshed.
            centre.refreshSecurityLevel();
            assertEquals(app.getString((Integer) c[3]), centre.binding.securityLevelText.getText().toString());
        }
        // FeatureConfig is a shared singleton, so the flag is put back in finally even if the
        // assertion fails.
        FeatureConfig.getInstance().wechatEnabled = false;
        try {
            SecurityCenterActivity noWechat = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
            assertEquals(View.GONE, noWechat.binding.wechatItem.getVisibility());
        } finally {
            FeatureConfig.getInstance().wechatEnabled = true;
        }
    }

    /**
     * Unbinding WeChat empties the server's openid. The bind screen and the open centre then both
     * show not_bind.
     */
    @Test
    public void unbindsWechatInBindStatus() {
        int uid = StubServer.addAccount("13800000009", "pwd123", "微信");
        StubServer.account(uid).wechatOpenid = "wx-open-1";
        signInAs("13800000009", "pwd123");
        SecurityCenterActivity centre = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        assertEquals(app.getString(R.string.already_bind), centre.binding.wechatItem.rightText.getText().toString());
        centre.binding.wechatItem.performClick();
        AccountBindStatusActivity bind = start(AccountBindStatusActivity.class, started(centre));
        // The bind screen shows the bound openid inside the bind_social_info text.
        assertEquals(app.getString(R.string.bind_social_info, "wx-open-1"), bind.statusText.getText().toString());
        bind.actionButton.performClick();
        waitUntil(() -> StubServer.account(uid).wechatOpenid.isEmpty());
        waitUntil(() -> app.getString(R.string.not_bind).contentEquals(centre.binding.wechatItem.rightText.getText()));
        assertEquals(app.getString(R.string.not_bind), bind.statusText.getText().toString());
    }

    /**
     * Destroy needs the password and a confirmation. The server then sets destroyStatus 1, a
     * second dialog is shown, the user is logged out, and LoginActivity is started while the
     * centre finishes too.
     */
    @Test
    public void destroyingAccountLogsOut() {
        UsersLoginModel user = signIn("13800000010", "pwd123", "注销我");
        SecurityCenterActivity centre = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        centre.binding.destroyAccountItem.performClick();
        AccountDestroyActivity destroy = start(AccountDestroyActivity.class, started(centre));
        destroy.viewBinding.passwordInput.setText("pwd123");
        destroy.viewBinding.submitButton.performClick();
        ok(dialog(R.string.destory_tips_content));
        waitUntil(() -> StubServer.account(user.uid).destroyStatus == 1);
        ok(dialog("账号已进入注销流程，7天内登录可撤销注销"));
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(destroy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(centre.isFinishing());
    }

    /**
     * Clearing StubState.sessions makes the next server call fail as an expired login. The client
     * then logs out, shows login_invalid_tips and starts LoginActivity.
     */
    @Test
    public void forcedLogoutAndLogInAgainDialog() {
        signIn("13800000011", "pwd123", "失效");
        StubState.sessions.clear();
        AccountPhoneBindStatusActivity status = Robolectric.buildActivity(AccountPhoneBindStatusActivity.class).setup().get();
        status.viewBinding.actionButton.performClick();
        waitUntil(() -> !LoginManager.getInstance().isLoggedIn());
        assertEquals(app.getString(R.string.login_invalid_tips), ShadowToast.getTextOfLatestToast());
        // The relogin Intent is read from the application and carries FLAG_ACTIVITY_NEW_TASK,
        // which Android requires when starting an activity from a non-activity context.
        Intent relogin = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        assertTrue((relogin.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        signIn("13800000012", "pwd123", "再登");
        SecurityCenterActivity centre = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        // The quick-login dialog's button starts LoginActivity and finishes open screens, such as
        // the centre built just before.
        LoginManager.getInstance().showQuickLoginDialog();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(centre.isFinishing());
    }

    @Test
    public void pushTokensUploadedOnStart() {
        UsersLoginModel user = signIn("13800000013", "pwd123", "推送");
        // Clearing the cached token makes MainActivity fetch and upload it again on start.
        PushTokenManager.pushToken = null;
        // Makes the Heytap push client report support with a fixed token. The upload then carries
        // it under "opush" along with isSupportOppo true.
        HeytapPushManager.setSupportPush(true, "oppo-token-1");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitUntil(() -> StubServer.account(user.uid).pushToken != null && StubServer.account(user.uid).pushToken.has("opush"));
            JsonObject sent = StubServer.account(user.uid).pushToken;
            assertEquals("oppo-token-1", sent.get("opush").getAsString());
            assertTrue(sent.get("isSupportOppo").getAsBoolean());

            // the push status answers refresh the messages tab's notification banner
            MainNavFragment_03 tab = ChatTestSupport.messagesTab(main);
            assertEquals(View.GONE, tab.binding.noticeBanner.getVisibility());
            // With notifications turned off, checkPushStatus shows the messages tab's notice
            // banner.
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
            tab.checkPushStatus();
            assertEquals(View.VISIBLE, tab.binding.noticeBanner.getVisibility());
        } finally {
            // Resets both push settings so later tests start with no push support and no cached
            // token.
            HeytapPushManager.setSupportPush(false, null);
            PushTokenManager.pushToken = null;
        }
    }

    /**
     * An avatarStatus of 3 in the account's review data makes MainActivity show a dialog after a
     * delay. Its go button opens EditUsersInfoActivity.
     */
    @Test
    public void avatarFailedReviewAsksForANewOne() {
        int uid = StubServer.addAccount("13800000015", "pwd123", "审核");
        JsonObject review = new JsonObject();
        review.addProperty("avatarStatus", 3);
        StubServer.account(uid).usersInfoReview = review;
        login("13800000015", "pwd123");
        // The shared AccountManager flag is cleared so an earlier test cannot suppress the review
        // dialog.
        AccountManager.getInstance().avatarReviewShown = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper by three seconds so the delayed dialog is posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.go).performClick();
        assertEquals(EditUsersInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meTabOpensSecurityCentre() {
        signIn("13800000014", "pwd123", "我的");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomNavigationView.setSelectedItemId(R.id.bottom_navigation_04);
        main.findViewById(R.id.security_center_item).performClick();
        assertEquals(SecurityCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A location denial while the rationale can still be shown leaves the never-ask-again
     * preference false. The same denial with the rationale suppressed sets it to true.
     */
    @Test
    public void locationDenialKeepsAskingNeverAskAgainStops() {
        signIn("13800000015", "pwd123", "定位");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        for (String p : location) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        main.onRequestPermissionsResult(0, location, denied);
        assertFalse(SPUtils.getInstance().getBoolean("main_activity_permission_never_ask_again", false));
        for (String p : location) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, false);
        main.onRequestPermissionsResult(0, location, denied);
        assertTrue(SPUtils.getInstance().getBoolean("main_activity_permission_never_ask_again", false));
    }

    /**
     * Input checks across the screens. A blank password disables login. Captcha type 3 on a phone
     * already bound elsewhere gives a toast and sends no code. Empty and wrong captchas each get a
     * toast, and invalid password forms leave the server password unchanged.
     */
    @Test
    public void emptyAndWrongFieldChecks() {
        StubServer.addAccount("13800000016", "pwd123", "字段");
        AccountPwdLoginActivity login = start(AccountPwdLoginActivity.class, loginIntent("13800000016"));
        login.viewBinding.passwordInput.setText("   ");
        assertFalse(login.viewBinding.loginButton.isEnabled());

        UsersLoginModel user = signIn("13800000017", "pwd123", "检查");
        // "123" is too short a phone, so submit stays disabled. "13800000016" is already bound to
        // the first account, so no code is recorded for it.
        SmsCaptchaRequestActivity request = start(SmsCaptchaRequestActivity.class, new Intent().putExtra("captcha_type", 3));
        request.binding.phoneInput.setText("123");
        assertFalse(request.binding.submitButton.isEnabled());
        request.binding.phoneInput.setText("13800000016");
        request.binding.submitButton.performClick();
        waitUntil(() -> "该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(StubServer.getSmsCode("13800000016"));

        SmsCaptchaSubmitActivity sms = start(SmsCaptchaSubmitActivity.class, new Intent().putExtra("captcha_type", 3)
                .putExtra("phone", "13900000003").putExtra("phone_zone", "86"));
        sms.findViewById(R.id.plain_button).performClick();
        assertEquals(app.getString(R.string.input_captcha_hint), ShadowToast.getTextOfLatestToast());
        // StubServer did not issue this code for the number, so the check fails.
        sms.captchaInput.setText("000000");
        sms.findViewById(R.id.plain_button).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // An empty Intent keeps the old-password field in use.
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class, new Intent());
        // Row by row: empty old password gives input_old_pwd_tips, empty new password
        // input_pwd_tips, three characters pwd_length_tips, and mismatched entries
        // pwd_not_same_tips.
        String[][] inputs = {{"", "newpwd1", "newpwd1"}, {"pwd123", "", ""}, {"pwd123", "abc", "abc"}, {"pwd123", "newpwd1", "newpwd2"}};
        int[] tips = {R.string.input_old_pwd_tips, R.string.input_pwd_tips, R.string.pwd_length_tips, R.string.pwd_not_same_tips};
        for (int i = 0; i < tips.length; i++) {
            modify.oldPasswordInput.setText(inputs[i][0]);
            modify.passwordInput.setText(inputs[i][1]);
            modify.confirmPasswordInput.setText(inputs[i][2]);
            modify.findViewById(R.id.submit_button).performClick();
            assertEquals(app.getString(tips[i]), ShadowToast.getTextOfLatestToast());
        }
        assertEquals("pwd123", StubServer.account(user.uid).pwd);

        AccountDestroyActivity destroy = Robolectric.buildActivity(AccountDestroyActivity.class).setup().get();
        destroy.viewBinding.submitButton.performClick();
        assertEquals(app.getString(R.string.input_pwd_tips), ShadowToast.getTextOfLatestToast());

        RegisterSubmitActivity register = start(RegisterSubmitActivity.class, new Intent());
        register.findViewById(R.id.plain_button).performClick();
        assertEquals(app.getString(R.string.input_nickname_hint), ShadowToast.getTextOfLatestToast());
        // Without storage granted, the avatar click asks for permission with request code 11.
        register.avatarView.performClick();
        assertEquals(11, shadowOf(register).getLastRequestedPermission().requestCode);
        for (String p : STORAGE) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        // A denial while the rationale is still shown gives the storage_permission_denied toast.
        register.onRequestPermissionsResult(11, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.storage_permission_denied), ShadowToast.getTextOfLatestToast());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Only an Intent that names a component is checked, so hand-built Intents without one are
        // accepted.
        if (intent.getComponent() != null) assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume before the activity is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the screen starts, once its request has answered. */
    static Intent started(Activity activity) {
        // Robolectric's getNextStartedActivity removes the Intent it returns, so the one-element
        // array keeps it once found and the short-circuit stops further polling.
        Intent[] next = new Intent[1];
        waitUntil(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static AlertDialog dialog(int message) {
        // Resolves the resource through the application, so no activity context is needed.
        return dialog(org.robolectric.RuntimeEnvironment.getApplication().getString(message));
    }

    static AlertDialog dialog(String text) {
        waitUntil(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // Matches only a dialog that is showing and whose message has this text. contentEquals
            // is used because getMessage returns a CharSequence.
            return d != null && d.isShowing() && shadowOf(d).getMessage() != null && text.contentEquals(shadowOf(d).getMessage());
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the click runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent loginIntent(String phone) {
        // Supplies the phone and zone "86" that the login and SMS screens read from their Intent.
        return new Intent().putExtra("phone", phone).putExtra("phone_zone", "86");
    }

    /**
     * Returns right after the click without waiting, so callers wait on a dialog, toast or started
     * screen.
     */
    static AccountPwdLoginActivity loginWith(String phone, String pwd) {
        AccountPwdLoginActivity login = start(AccountPwdLoginActivity.class, loginIntent(phone));
        login.viewBinding.passwordInput.setText(pwd);
        login.viewBinding.loginButton.performClick();
        return login;
    }

    /** Signs in to an account the test already added. */
    void signInAs(String phone, String pwd) {
        AccountPwdLoginActivity login = loginWith(phone, pwd);
        // Returns once login has started the next screen, which happens only after the server has
        // answered.
        started(login);
    }
}
