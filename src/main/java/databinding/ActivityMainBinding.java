/*
 * Holds the root FrameLayout of activity_main and its three looked-up children: the bottom
 * navigation view, the publish button and the view pager. Both inflate overloads end in bind,
 * which finds the children by id and builds the binding, or throws naming the missing id. The
 * fields are final, so the views never change after construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.ui.widget.NoSlideViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding for activity_main: the page pager, the bottom navigation and the publish button over its
 * middle slot.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavigationView;

    @NonNull
    public final ImageButton publishButton;

    @NonNull
    public final NoSlideViewPager viewPager;

    public ActivityMainBinding(@NonNull FrameLayout rootView,
            @NonNull BottomNavigationView bottomNavigationView, @NonNull ImageButton publishButton,
            @NonNull NoSlideViewPager viewPager) {
        this.rootView = rootView;
        this.bottomNavigationView = bottomNavigationView;
        this.publishButton = publishButton;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is returned detached and without parent-provided
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only gives layout params. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is not found.
        int id;
        // The order is bottom_navigation_view, publish_button, view_pager; with the first and last
        // both missing, the message names bottom_navigation_view.
        missingId: {
            id = R.id.bottom_navigation_view;
            // Assigning the generic result casts it, so a view with this id of another class
            // throws ClassCastException instead of breaking out.
            BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationView == null) {
                break missingId;
            }

            id = R.id.publish_button;
            ImageButton publishButton = ViewBindings.findChildViewById(rootView, id);
            if (publishButton == null) {
                break missingId;
            }

            id = R.id.view_pager;
            NoSlideViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, matching getRoot's type; a root of any other class
            // throws ClassCastException here.
            return new ActivityMainBinding((FrameLayout) rootView, bottomNavigationView,
                    publishButton, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
