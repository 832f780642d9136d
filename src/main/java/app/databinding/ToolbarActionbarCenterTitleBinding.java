package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.huoxiong.fjyljy.R;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

/**
 * Binding for toolbar_actionbar_center_title. The Toolbar root is exposed as both root and
 * toolbar, and it has one required child, toolbar_title.
 */
public final class ToolbarActionbarCenterTitleBinding implements ViewBinding {
    @Annotations.NonNull2
    public final Toolbar toolbar;

    @Annotations.NonNull2
    public final TextView toolbarTitle;
    @Annotations.NonNull2
    public final Toolbar root;

    public ToolbarActionbarCenterTitleBinding(@Annotations.NonNull2 Toolbar rootView, @Annotations.NonNull2 Toolbar toolbar, @Annotations.NonNull2 TextView toolbarTitle) {
        this.root = rootView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @Annotations.NonNull2
    public Toolbar getRoot() {
        return this.root;
    }

    @Annotations.NonNull2
    public static ToolbarActionbarCenterTitleBinding inflate(@Annotations.NonNull2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Annotations.NonNull2
    public static ToolbarActionbarCenterTitleBinding inflate(@Annotations.NonNull2 LayoutInflater inflater, @Annotations.Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so the parent only lends layout params. Attaching below
        // needs a non-null parent.
        View root2 = inflater.inflate(R.layout.toolbar_actionbar_center_title, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    @Annotations.NonNull2
    public static ToolbarActionbarCenterTitleBinding bind(@Annotations.NonNull2 View rootView) {
        // The cast runs before the child lookup. A root that is not a Toolbar throws
        // ClassCastException even when toolbar_title exists.
        Toolbar toolbar = (Toolbar) rootView;
        TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.toolbar_title);
        if (toolbarTitle != null) {
            return new ToolbarActionbarCenterTitleBinding(toolbar, toolbar, toolbarTitle);
        }
        // This is reached only when toolbar_title is missing under the root.
        String name = rootView.getResources().getResourceName(R.id.toolbar_title);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
