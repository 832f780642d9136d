package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.huoxiong.fjyljy.R;

import viewbinding.ViewBinding;

/**
 * Binding for toolbar_actionbar. The root is the Toolbar itself, so root and toolbar always hold
 * the same object.
 */
public final class ToolbarActionbarBinding implements ViewBinding {
    @Annotations.NonNull2
    public final Toolbar toolbar;
    @Annotations.NonNull2
    public final Toolbar root;

    public ToolbarActionbarBinding(@Annotations.NonNull2 Toolbar rootView, @Annotations.NonNull2 Toolbar toolbar) {
        this.root = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @Annotations.NonNull2
    public Toolbar getRoot() {
        return this.root;
    }

    @Annotations.NonNull2
    public static ToolbarActionbarBinding inflate(@Annotations.NonNull2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Annotations.NonNull2
    public static ToolbarActionbarBinding inflate(@Annotations.NonNull2 LayoutInflater inflater, @Annotations.Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so the parent only lends layout params. Attaching below
        // needs a non-null parent.
        View root2 = inflater.inflate(R.layout.toolbar_actionbar, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    @Annotations.NonNull2
    public static ToolbarActionbarBinding bind(@Annotations.NonNull2 View rootView) {
        // There are no required children. A root that is not a Toolbar fails the cast with
        // ClassCastException.
        if (rootView != null) {
            Toolbar toolbar = (Toolbar) rootView;
            return new ToolbarActionbarBinding(toolbar, toolbar);
        }
        throw new NullPointerException("rootView");
    }
}
