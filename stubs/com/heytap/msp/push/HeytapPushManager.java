// Stand-in for the OPPO/Heytap push SDK (com.heytap.msp.push, not served by any registry here): only the members this app calls. Push is unsupported unless a test says otherwise.
package com.heytap.msp.push;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public final class HeytapPushManager {
    private static boolean supportPush;
    private static String registerId = "";
    private static Context appContext;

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

    /** The result would come to the push callback, which this app does not register. */
    public static void getNotificationStatus() {
    }

    /** The result would come to the push callback, which this app does not register. */
    public static void getPushStatus() {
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
