/*
 * Collects push registration ids from several push services in preferences and uploads them
 * together to the server. Each saveXToken stores one id and calls uploadTokens, which sends every
 * stored id plus Heytap support in one update request. Uploading waits for pushToken, the server's
 * push token record. Until fetchPushToken has received it, saves only persist, and the fetch reply
 * then uploads them all at once. Every non-null update reply replaces pushToken, and
 * registerOppoPush feeds the Heytap register id into the same path.
 */
package app.core;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.belvinex.shejiao.MyApplication;
import com.belvinex.shejiao.model.UsersPushTokenModel;
import com.belvinex.shejiao.net.GetUsersPushTokenRequest;
import com.belvinex.shejiao.net.UsersPushTokenUpdateRequest;

import app.prefs.PrefsHelper;
import events.OppoNotificationStatusEvent;
import events.OppoPushStatusEvent;

import org.greenrobot.eventbus.EventBus;

public class PushTokenManager {
    public static PushTokenManager instance;
    /**
     * Server-side push token record, static and shared. Null means not yet fetched, which makes
     * uploadTokens return early.
     */
    public static UsersPushTokenModel pushToken;

    public synchronized static PushTokenManager getInstance() {
        if (instance == null) {
            instance = new PushTokenManager();
        }
        return instance;
    }

    public final UsersPushTokenModel getPushToken() {
        return pushToken;
    }

    /**
     * 获取推送token的请求
     */
    public class PushTokenFetchRequest extends GetUsersPushTokenRequest {
        /**
         * Inner class so a successful fetch can call uploadTokens on the enclosing instance. A
         * null reply leaves pushToken null and nothing is uploaded.
         */
        @Override
        public void onPostExecute(UsersPushTokenModel usersPushTokenModel) {
            if (usersPushTokenModel!=null) {
                setPushToken(usersPushTokenModel);
                uploadTokens();
            }
        }
    }

    /**
     * 上传token
     */
    public static class PushTokenUpdateHandler extends UsersPushTokenUpdateRequest {
        /**
         * Stores the server's reply to an upload as the new record. A null reply keeps the
         * previous one.
         */
        @Override
        public void onPostExecute(UsersPushTokenModel usersPushTokenModel) {
            if (usersPushTokenModel!=null) {
                setPushToken(usersPushTokenModel);
            }
        }
    }

    /**
     * Fetches the record first when it is absent, since uploadTokens returns early without it.
     * Otherwise it uploads straight away.
     */
    public void fetchPushToken() {
        if (getPushToken()==null) {
            new PushTokenFetchRequest().request();
        } else {
            uploadTokens();
        }
    }

    /**
     * Registers with Heytap push where the device supports it. The callback saves the register id
     * as the OPPO token and announces the push and notification status answers.
     */
    public void registerOppoPush(Context context) {
        if (HeytapPushManager.isSupportPush(context)) {
            HeytapPushManager.init(context, false);
            // the app key and secret from the Heytap console are not part of the project
            HeytapPushManager.register(context, "", "", new OppoPushCallback());
        }
    }

    public class OppoPushCallback implements ICallBackResultService {
        @Override
        public void onRegister(int responseCode, String registerID) {
            // Only responseCode 0 counts as a successful registration. Other codes drop the id.
            if (responseCode == 0) {
                saveOppoToken(registerID);
            }
        }

        @Override
        public void onGetPushStatus(int responseCode, int status) {
            // The status events carry no codes, so subscribers learn only that an answer arrived.
            EventBus.getDefault().post(new OppoPushStatusEvent());
        }

        @Override
        public void onGetNotificationStatus(int responseCode, int status) {
            EventBus.getDefault().post(new OppoNotificationStatusEvent());
        }
    }

    /**
     * Each getter reads its preference key on every call, returning what the matching save method
     * last stored there.
     */
    public String getHuaweiToken() {
        return PrefsHelper.getString(MyApplication.getInstance(), "huaweipush");
    }

    public String getMiToken() {
        return PrefsHelper.getString(MyApplication.getInstance(), "mipush");
    }

    public String getJpushToken() {
        return PrefsHelper.getString(MyApplication.getInstance(), "jpush");
    }

    public String getMeizuToken() {
        return PrefsHelper.getString(MyApplication.getInstance(), "meizupush");
    }

    public String getOppoToken() {
        return PrefsHelper.getString(MyApplication.getInstance(), "opush");
    }

    public String getUmToken() {
        return PrefsHelper.getString(MyApplication.getInstance(), "umpush");
    }

    public String getVivoToken() {
        return PrefsHelper.getString(MyApplication.getInstance(), "vivopush");
    }

    public String getXgToken() {
        return PrefsHelper.getString(MyApplication.getInstance(), "xgpush");
    }

    public void saveHuaweiToken(String token) {
        // Every save writes before uploading, so the upload includes the new id along with all
        // previously stored ones.
        PrefsHelper.putString(MyApplication.getInstance(), "huaweipush", token);
        uploadTokens();
    }

    public void saveOppoToken(String token) {
        PrefsHelper.putString(MyApplication.getInstance(), "opush", token);
        uploadTokens();
    }

    public void saveJpushToken(String token) {
        PrefsHelper.putString(MyApplication.getInstance(), "jpush", token);
        uploadTokens();
    }

    public void saveMeizuToken(String token) {
        PrefsHelper.putString(MyApplication.getInstance(), "meizupush", token);
        uploadTokens();
    }

    public void saveMiToken(String token) {
        PrefsHelper.putString(MyApplication.getInstance(), "mipush", token);
        uploadTokens();
    }

    public void saveVivoToken(String token) {
        PrefsHelper.putString(MyApplication.getInstance(), "vivopush", token);
        uploadTokens();
    }

    public void saveUmToken(String token) {
        PrefsHelper.putString(MyApplication.getInstance(), "umpush", token);
        uploadTokens();
    }

    public void saveXgToken(String token) {
        PrefsHelper.putString(MyApplication.getInstance(), "xgpush", token);
        uploadTokens();
    }

    public final void uploadTokens() {
        try {
            // Without the server record nothing is sent, and the ids stay in preferences for the
            // next upload.
            if (pushToken==null) return;
            UsersPushTokenModel usersPushTokenModel=new UsersPushTokenModel();
            usersPushTokenModel.umpush=getUmToken();
            usersPushTokenModel.mipush=getMiToken();
            usersPushTokenModel.xgpush=getXgToken();
            usersPushTokenModel.huaweipush=getHuaweiToken();
            usersPushTokenModel.jpush=getJpushToken();
            usersPushTokenModel.opush=getOppoToken();
            usersPushTokenModel.vivopush=getVivoToken();
            usersPushTokenModel.meizupush=getMeizuToken();
            // The Heytap support check has its own catch, so a failure there only leaves
            // isSupportOppo at its default and the upload still goes out.
            try {
                usersPushTokenModel.isSupportOppo = HeytapPushManager.isSupportPush(AccountManager.getInstance().getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            new PushTokenUpdateHandler().request(usersPushTokenModel);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Static because the static PushTokenUpdateHandler also calls it.
     */
    private static void setPushToken(UsersPushTokenModel token) {
        pushToken=token;
    }
}
