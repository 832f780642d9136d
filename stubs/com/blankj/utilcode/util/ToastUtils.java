// Stand-in for Blankj AndroidUtilCode ToastUtils (not served by any registry here): only the members this app calls.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

public final class ToastUtils {

    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text == null ? "null" : text);
    }

    public static void showShort(@StringRes int resId) {
        show(Utils.getApp().getString(resId));
    }

    private static void show(CharSequence text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(text));
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
