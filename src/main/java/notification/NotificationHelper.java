/*
 * Wraps the system NotificationManager, taken from the application context, to answer whether this
 * app may post notifications.
 */
package notification;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationHelper {
    private final NotificationManager manager;

    private NotificationHelper(Context context) {
        manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationHelper from(Context context) {
        return new NotificationHelper(context);
    }

    // 系统设置中是否允许本应用发通知
    public boolean areNotificationsEnabled() {
        // With no manager available the answer is true, so callers go ahead as if notifications
        // were allowed.
        return manager == null || manager.areNotificationsEnabled();
    }
}
