/*
 * Inflates or wraps the toolbar_actionbar_center_title layout: an androidx Toolbar root holding a
 * toolbar_title text view. bind casts the root, then looks up toolbar_title under it. If the title
 * is found, bind builds the binding with the Toolbar passed as both root and toolbar. A missing
 * title throws a NullPointerException naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.huoxiong.fjyljy.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarActionbarCenterTitleBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final Toolbar toolbar;

    @androidx.annotation.NonNull
    public final TextView toolbarTitle;
    /**
     * Always the same object as toolbar, since bind passes one cast reference for both.
     */
    @androidx.annotation.NonNull
    public final Toolbar root;

    public ToolbarActionbarCenterTitleBinding(@androidx.annotation.NonNull Toolbar rootView, @androidx.annotation.NonNull Toolbar toolbar, @androidx.annotation.NonNull TextView toolbarTitle) {
        this.root = rootView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @androidx.annotation.NonNull
    public Toolbar getRoot() {
        return this.root;
    }

    @androidx.annotation.NonNull
    public static ToolbarActionbarCenterTitleBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ToolbarActionbarCenterTitleBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; the following addView runs only on request and throws if
        // parent is null.
        View root = inflater.inflate(R.layout.toolbar_actionbar_center_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ToolbarActionbarCenterTitleBinding bind(@androidx.annotation.NonNull View rootView) {
        // The cast runs before the title lookup, so a root of the wrong type fails with
        // ClassCastException even when toolbar_title would also be missing.
        Toolbar toolbar = (Toolbar) rootView;
        TextView toolbarTitle = ViewBindings.findChildViewById(rootView, R.id.toolbar_title);
        // toolbar_title must exist as a descendant of the root; otherwise control falls through to
        // the exception below.
        if (toolbarTitle != null) {
            return new ToolbarActionbarCenterTitleBinding(toolbar, toolbar, toolbarTitle);
        }
        String name = rootView.getResources().getResourceName(R.id.toolbar_title);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
