// Stand-in for Blankj AndroidUtilCode VibrateUtils (not served by any registry here): only the members this app calls.
package com.blankj.utilcode.util;

import android.content.Context;
import android.os.Vibrator;

public final class VibrateUtils {

    private VibrateUtils() {
    }

    /** repeat: index in pattern to repeat from, or -1 for once. */
    public static void vibrate(long[] pattern, int repeat) {
        Vibrator vibrator = (Vibrator) Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(pattern, repeat);
        }
    }
}
