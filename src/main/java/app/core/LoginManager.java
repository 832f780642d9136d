/*
 * Keeps the signed-in user's session id and profile in static fields backed by preferences, and
 * decides what happens after a login response. handleLoginResult screens the server model for
 * frozen or deleted accounts. Otherwise saveLogin stores the account, phone, session id and a
 * Base64 JSON copy of the profile, and the home screen is opened while the screens that led there
 * are finished. getSessionId and getUser refill the static fields from preferences on demand, so
 * callers can use them after a process restart. logout blanks both the fields and the stored
 * values, and forceLogout and the quick login dialog then send the user back to the login screen.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.huoxiong.fjyljy.R;
import com.belvinex.shejiao.MyApplication;
import com.belvinex.shejiao.activity.LoginActivity;
import com.belvinex.shejiao.activity.MainActivity;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.model.WalletModel;
import com.belvinex.shejiao.net.CancelDestroyLoginRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import org.greenrobot.eventbus.EventBus;
import app.dialog.LoadingDialog;
import app.event.WalletUpdateEvent;
import app.im.ImManager;
import com.google.gson.Gson;
import app.prefs.PrefsHelper;
import app.ui.ConfirmDialogs;

import java.nio.charset.StandardCharsets;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.Call;

/**
 * 登录状态管理
 */
public class LoginManager {
    public static LoginManager instance;
    /**
     * Lazily created singleton, synchronized so concurrent first calls share one instance. Session
     * state lives in static fields, so every instance sees the same values.
     */
    public synchronized static LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    /**
     * In-memory session id. Empty or null means not yet resolved, and getSessionId fills it on
     * demand.
     */
    public static String sessionId;
    public static UsersLoginModel userInfo;

    /**
     * Logged in means getSessionId resolves to a non-empty value from memory, the cached user or
     * preferences. After logout all three are blank, so this returns false.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getSessionId());
    }

    /**
     * Returns the cached profile, reading it from preferences on first use. It can still return
     * null when no session exists or nothing is stored.
     */
    public UsersLoginModel getUser() {
        if (userInfo == null) loadUserInfo();
        return userInfo;
    }

    public void setUser(UsersLoginModel usersModel) {
        userInfo = usersModel;
    }

    /**
     * Resolves the session id in order: the static field, then the cached user's sessionId, then
     * the login_sessionid preference. Preferences are read on every call, even when the field is
     * already set, but their value is used only when both earlier sources are empty.
     */
    public String getSessionId() {
        if (TextUtils.isEmpty(sessionId) && userInfo != null) sessionId = userInfo.sessionId;
        String cachedSessionId = PrefsHelper.getString(MyApplication.getInstance(), "login_sessionid");
        if (TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(cachedSessionId)) sessionId = cachedSessionId;
        return sessionId;
    }

    /**
     * Empty or null ids are ignored, so a login model without a session id leaves the previous
     * in-memory id in place.
     */
    public void saveSessionId(String newSessionId) {
        if (!TextUtils.isEmpty(newSessionId)) sessionId = newSessionId;
    }

    // 加载用户登录信息
    public void loadUserInfo() {
        // Runs only when a session id exists, so a stored profile is never restored without one.
        // The stored value is Base64 text of the Gson JSON written by saveUserInfo. A decode or
        // parse failure is caught and leaves userInfo unchanged.
        try {
            if (!isLoggedIn()) return;
            String json = PrefsHelper.getString(MyApplication.getInstance(), "login_userinfo");
            if (TextUtils.isEmpty(json)) return;
            byte[] data = EncodeUtils.base64Decode(json);
            UsersLoginModel loginModel = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), UsersLoginModel.class);
            if (loginModel != null) setUser(loginModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 保存用户登录信息
    public void saveUserInfo(UsersLoginModel model) {
        if (model != null) {
            try {
                String json = new Gson().toJson(model);
                // Base64-encoded so loadUserInfo can reverse it with base64Decode before parsing
                // the JSON.
                String encodeResult = EncodeUtils.base64Encode2String(json.getBytes());
                PrefsHelper.putString(MyApplication.getInstance(), "login_userinfo", encodeResult);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    // 登录成功后记录登录信息
    public void saveLogin(UsersLoginModel usersModel) {
        if (usersModel != null) {
            try {
                // The account kept for the next login falls back to the uid when phone is empty.
                // For example, uid 1024 with no phone stores "1024".
                String uid = String.valueOf(usersModel.uid);
                String account = TextUtils.isEmpty(usersModel.phone) ? uid : usersModel.phone;
                PrefsHelper.putString(MyApplication.getInstance(), "login_account", account);  // 保存手机号或uid为登录账号
                PrefsHelper.putString(MyApplication.getInstance(), "login_phone", usersModel.phone);
                // Written to preferences before the in-memory fields are set, so getSessionId can
                // recover the id after a restart.
                PrefsHelper.putString(MyApplication.getInstance(), "login_sessionid", usersModel.sessionId);
                saveUserInfo(usersModel);
                setUser(usersModel);
                saveSessionId(usersModel.sessionId);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    // 处理登录信息
    public void handleLoginResult(Activity activity, UsersLoginModel model) {
        // The checks are ordered: a frozen account wins over any destroy status, and only an
        // account with neither is saved and let in. destroyStatus 1 and 2 both return without
        // saving the login.
        if (model == null) return;
        try {
            if (model.isFreeze) {  // 账号已冻结
                showFreezeDialog(activity);
                return;
            }
            if (model.destroyStatus == 1) {  // 注销中
                showCancelDestroyDialog(activity, model.sessionId);
                return;
            } else if (model.destroyStatus == 2) { // 被注销
                ToastUtils.showShort("该账户已被注销");
                return;
            }
            LoginManager.getInstance().saveLogin(model);
            // The channel main screen is looked up by reflection, so builds without that class
            // fall back to the regular MainActivity.
            boolean isExistChannelClass = true;
            try {
                Class.forName("com.belvinex.channel.activity.MainActivity");
            } catch (Exception e) {
                isExistChannelClass = false;
                Log.d("test", "不存在渠道MainActivity");
            }
            // reviewStatus 1 picks the channel screen only when its class exists. The target is
            // started first, then finishAllActivities(true) closes the screens that led here.
            if (model.reviewStatus == 1 && isExistChannelClass) {
                Intent intent = new Intent(activity, Class.forName("com.belvinex.channel.activity.MainActivity"));
                activity.startActivity(intent);
                ActivityUtils.finishAllActivities(true);
            } else {
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                ActivityUtils.finishAllActivities(true);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Shows a non-cancellable notice for a frozen account. Its only button sends the user to the
     * login screen through goToLogin.
     */
    public final void showFreezeDialog(Activity activity) {
        try {
            ConfirmDialogs.showConfirm(activity, R.string.tips, R.string.account_freeze_tips, R.string.ok, (dialog, which) -> {
                goToLogin(activity, dialog, which);
            }).setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void goToLogin(Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        ActivityUtils.finishAllActivities(true);
    }

    /**
     * Offers to reactivate an account pending deletion. Reactivating sends the cancel request with
     * the session id from the rejected login model, and a success reply is fed back through
     * handleLoginResult. Cancelling just closes the dialog.
     */
    public final void showCancelDestroyDialog(Activity activity, String sessionId) {
        try {
            ConfirmDialogs.showConfirmWithCancel(activity, R.string.tips, R.string.cancel_destroy, R.string.reactivate,
                    (dialog, which) -> {
                        retryCancelDestroy(activity, sessionId, dialog, which);
                    },
                    R.string.cancel, (dialog, which) -> dismissDialog(dialog, which));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void retryCancelDestroy(Activity activity, String sessionId, DialogInterface dialog, int which) {
        dialog.dismiss();
        new CancelDestroyRequestHandler(activity).request(sessionId);
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Inner class so onPostExecute can call the enclosing handleLoginResult. The loading dialog is
     * shown in request and dismissed in both the success and error callbacks.
     */
    public class CancelDestroyRequestHandler extends CancelDestroyLoginRequest {
        public Activity activity;

        public CancelDestroyRequestHandler(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onPostExecute(UsersLoginModel model) {
            LoadingDialog.getInstance().dismiss();
            // The reply goes through the same checks as a fresh login, so a still-frozen or
            // still-deleted account shows its dialog or toast again instead of entering the app.
            handleLoginResult(activity, model);
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            LoadingDialog.getInstance().dismiss();
            ToastUtils.showShort(errorResult.msg);
        }

        @Override
        public Call request(String sessionId) {
            LoadingDialog.getInstance().showMessage(activity, R.string.dialog_request_submit);
            return super.request(sessionId);
        }
    }
    /**
     * Clears the static fields and the stored session and profile, and resets the IM layer.
     * Afterwards isLoggedIn is false and getUser returns null until the next saveLogin. The stored
     * login_account and login_phone are left in place.
     */
    public void logout() {
        try {
            sessionId = "";
            userInfo = null;
            PrefsHelper.putString(MyApplication.getInstance(), "login_sessionid", "");
            PrefsHelper.putString(MyApplication.getInstance(), "login_userinfo", "");
            ImManager.getInstance().clear();
            ImManager.getInstance().reset();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    /**
     * Copies the membership flag, deadline and wallet onto the cached profile, writes the profile
     * back to preferences so the change survives restarts, then posts a WalletUpdateEvent for
     * listeners. Nothing happens when the model is null or no profile can be loaded.
     */
    public void updateWallet(WalletModel model) {
        try {
            if (model == null || getInstance().getUser() == null) return;
            getInstance().getUser().isMember = model.isMember;
            getInstance().getUser().memberDeadline = model.memberDeadline;
            getInstance().getUser().wallet = model;
            getInstance().saveUserInfo(getInstance().getUser());
            EventBus.getDefault().post(new WalletUpdateEvent(model));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Finishes every activity and opens the login screen from the activity AccountManager reports.
     * Unlike forceLogout, this does not call logout, so the stored session stays.
     */
    public static void onReloginClick(View v) {
        ActivityUtils.finishAllActivities();
        Intent tmpIntent = new Intent(AccountManager.getInstance().getActivity(), LoginActivity.class);
        tmpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AccountManager.getInstance().getActivity().startActivity(tmpIntent);
    }

    /**
     * Used when the session is rejected. It shows the invalid-login toast, clears the session
     * through logout, then relaunches the login screen the same way as onReloginClick.
     */
    public final void forceLogout() {
        try {
            ToastUtils.showShort(R.string.login_invalid_tips);
            getInstance().logout();
            ActivityUtils.finishAllActivities();
            Intent tmpIntent = new Intent(AccountManager.getInstance().getActivity(), LoginActivity.class);
            tmpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AccountManager.getInstance().getActivity().startActivity(tmpIntent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Shown over the top activity, and only while a session exists. Back presses and outside taps
     * cannot dismiss it, so its button, wired to onReloginClick, is the way out.
     */
    public void showQuickLoginDialog() {
        try {
            Activity tmpActivity = ActivityUtils.getTopActivity();
            if (tmpActivity == null) return;
            if (!getInstance().isLoggedIn()) return;
            AlertDialog.Builder builder = new AlertDialog.Builder(tmpActivity);
            View dialogView = LayoutInflater.from(tmpActivity).inflate(R.layout.dialog_view_02, null);
            FancyButton button = dialogView.findViewById(R.id.button);
            builder.setCancelable(false);
            builder.setView(dialogView);
            Dialog dialog = builder.create();
            Window tmpWindow = dialog.getWindow();
            if (tmpWindow != null) {
                tmpWindow.setBackgroundDrawableResource(R.drawable.inset_round_dialog_bg_01);
            }
            dialog.show();
            button.setOnClickListener(v -> onReloginClick(v));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
