/*
 * Inflates or wraps the toolbar_actionbar layout, whose root is itself a Toolbar. bind casts that
 * root once. It then stores the result in both root and toolbar, so the two fields are always the
 * same object and no child lookup occurs.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.huoxiong.fjyljy.R;

import androidx.viewbinding.ViewBinding;

public final class ToolbarActionbarBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final Toolbar toolbar;
    /**
     * Identical reference to toolbar; both come from the single cast in bind.
     */
    @androidx.annotation.NonNull
    public final Toolbar root;

    public ToolbarActionbarBinding(@androidx.annotation.NonNull Toolbar rootView, @androidx.annotation.NonNull Toolbar toolbar) {
        this.root = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @androidx.annotation.NonNull
    public Toolbar getRoot() {
        return this.root;
    }

    @androidx.annotation.NonNull
    public static ToolbarActionbarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ToolbarActionbarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the view; attachToParent triggers one addView call below,
        // which fails on a null parent.
        View root = inflater.inflate(R.layout.toolbar_actionbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ToolbarActionbarBinding bind(@androidx.annotation.NonNull View rootView) {
        // A null rootView throws NullPointerException("rootView"); a root that is not an androidx
        // Toolbar throws ClassCastException.
        if (rootView != null) {
            Toolbar toolbar = (Toolbar) rootView;
            return new ToolbarActionbarBinding(toolbar, toolbar);
        }
        throw new NullPointerException("rootView");
    }
}
