package util;

import android.view.Window;

public class WindowUtil {
    // false lets the content draw behind the status and navigation bars
    public static void setFitsSystemWindows(Window window, boolean fits) {
        if (window != null) {
            window.setDecorFitsSystemWindows(fits);
        }
    }
}
