package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huoxiong.fjyljy.R;

import viewbinding.ViewBinding;

/**
 * Binding for status_bar_view. It exposes only its LinearLayout root, and no child views are
 * looked up.
 */
public final class StatusBarViewBinding implements ViewBinding {
    @Annotations.NonNull2
    public final LinearLayout root;

    public StatusBarViewBinding(@Annotations.NonNull2 LinearLayout rootView) {
        this.root = rootView;
    }

    @Override
    @Annotations.NonNull2
    public LinearLayout getRoot() {
        return this.root;
    }

    @Annotations.NonNull2
    public static StatusBarViewBinding inflate(@Annotations.NonNull2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Annotations.NonNull2
    public static StatusBarViewBinding inflate(@Annotations.NonNull2 LayoutInflater inflater, @Annotations.Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached. Attaching below needs a non-null parent.
        View root2 = inflater.inflate(R.layout.status_bar_view, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    @Annotations.NonNull2
    public static StatusBarViewBinding bind(@Annotations.NonNull2 View rootView) {
        // The only checks are this null test and the cast to LinearLayout.
        if (rootView != null) {
            return new StatusBarViewBinding((LinearLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
