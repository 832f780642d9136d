// Stand-in for the OPPO/Heytap push SDK (com.heytap.msp.push, not served by any registry here): only the members this app calls. Push is unsupported unless a test says otherwise.
package com.heytap.msp.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.heytap.msp.push.callback.ICallBackResultService;

public final class HeytapPushManager {
    private static boolean supportPush;
    private static String registerId = "";
    private static Context appContext;
    private static ICallBackResultService callback;

    private HeytapPushManager() {
    }

    /** Test hook: whether this device offers Heytap push, and the id it registered under. */
    public static void setSupportPush(boolean supported, String registerID) {
        supportPush = supported;
        registerId = registerID == null ? "" : registerID;
    }

    public static boolean isSupportPush(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        return supportPush;
    }

    public static String getRegisterID() {
        return supportPush ? registerId : "";
    }

    public static void init(Context context, boolean debug) {
        appContext = context.getApplicationContext();
    }

    /** Where push is supported, answers the callback with the register id (code 0); else with code -1. */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService resultService) {
        appContext = context.getApplicationContext();
        callback = resultService;
        callback.onRegister(supportPush ? 0 : -1, getRegisterID());
    }

    /** Answers the registered callback: 0 while the system lets this app notify, else 1. */
    public static void getNotificationStatus() {
        if (callback != null && appContext != null) {
            boolean enabled = ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
            callback.onGetNotificationStatus(0, enabled ? 0 : 1);
        }
    }

    /** Answers the registered callback: 0 while registered under an id, else 1. */
    public static void getPushStatus() {
        if (callback != null) {
            callback.onGetPushStatus(0, getRegisterID().isEmpty() ? 1 : 0);
        }
    }

    /** The system's notification permission dialog; nothing to show here. */
    public static void requestNotificationPermission() {
    }

    /** Opens the system notification settings of this app. */
    public static void openNotificationSettings() {
        if (appContext == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, appContext.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }
}
