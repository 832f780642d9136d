// Stand-in for Blankj AndroidUtilCode ActivityUtils (not served by any registry here): only the members this app calls.
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Live activities, top first. */
    public static List<Activity> getActivityList() {
        Utils.getApp();
        synchronized (Utils.ACTIVITIES) {
            return new LinkedList<>(Utils.ACTIVITIES);
        }
    }

    public static Activity getTopActivity() {
        for (Activity activity : getActivityList()) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    public static void finishAllActivities() {
        finishAllActivities(false);
    }

    public static void finishAllActivities(boolean isLoadAnim) {
        for (Activity activity : getActivityList()) {
            activity.finish();
            if (!isLoadAnim) {
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}
