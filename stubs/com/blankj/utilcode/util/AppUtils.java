// Stand-in for Blankj AndroidUtilCode AppUtils (not served by any registry here): only the members this app calls.
package com.blankj.utilcode.util;

import android.content.pm.PackageInfo;

public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    /** versionName from the manifest, "" when unknown. */
    public static String getAppVersionName() {
        try {
            PackageInfo pi = Utils.getApp().getPackageManager().getPackageInfo(getAppPackageName(), 0);
            return pi == null || pi.versionName == null ? "" : pi.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
