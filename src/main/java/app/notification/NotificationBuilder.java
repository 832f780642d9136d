/*
 * Shows an in-app banner over the top of an activity's window for a few seconds. The static
 * current field tracks the banner on screen: show first dismisses it, then adds this banner's
 * container to the decor view and schedules hide. Each banner's hide removes only its own
 * container and clears current only when it is still the one shown, so a late timer from an older
 * banner leaves a newer one alone.
 */
package app.notification;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * In-app banner: inflates a layout at the top of the activity's window, hides itself after a few
 * seconds or on dismiss(). Only one banner shows at a time.
 */
public class NotificationBuilder {
    private static final long SHOW_TIME = 3000;
    private static NotificationBuilder current;

    private final Activity activity;
    private final FrameLayout container;
    private final View contentView;
    private boolean cancelable = true;

    private NotificationBuilder(Activity activity, int layoutId) {
        this.activity = activity;
        container = new FrameLayout(activity);
        // Inflated with the container as parent so the layout's params apply, but not attached; it
        // is added by hand on the next line.
        contentView = LayoutInflater.from(activity).inflate(layoutId, container, false);
        container.addView(contentView);
    }

    public static NotificationBuilder create(Activity activity, int layoutId) {
        return new NotificationBuilder(activity, layoutId);
    }

    public NotificationBuilder setBackgroundColorRes(int colorRes) {
        container.setBackgroundColor(activity.getResources().getColor(colorRes, activity.getTheme()));
        return this;
    }

    // 可取消时点击横幅即收起
    public NotificationBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public NotificationBuilder setOnClickListener(View.OnClickListener listener) {
        // Dismissing comes before the caller's listener, so a cancelable banner is already gone
        // when that listener runs.
        container.setOnClickListener(v -> {
            if (cancelable) {
                dismiss();
            }
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    public void show() {
        // Any banner still on screen is removed first, so only one shows at a time.
        dismiss();
        // A finishing activity gets no banner, and current stays as dismiss left it.
        if (activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        current = this;
        // The timer runs on the main thread; if the banner was already dismissed, hide finds no
        // parent and changes nothing.
        new Handler(Looper.getMainLooper()).postDelayed(this::hide, SHOW_TIME);
    }

    private void hide() {
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        // Clears current only for this banner, so a newer one shown meanwhile stays current.
        if (current == this) {
            current = null;
        }
    }

    // 收起正在显示的横幅
    public static void dismiss() {
        if (current != null) {
            current.hide();
        }
    }
}
