// Stand-in for Blankj AndroidUtilCode DeviceUtils (not served by any registry here): only the members this app calls.
package com.blankj.utilcode.util;

import android.os.Build;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }
}
