package utils;

import android.view.View;
import android.view.Window;

public class StatusBarHelper {
    // light = true: dark status bar icons for light pages; false: light icons for dark pages
    public static void setLightStatusBar(Window window, boolean light) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
