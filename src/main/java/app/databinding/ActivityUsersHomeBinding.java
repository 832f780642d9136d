/*
 * Binds the user home screen: a collapsing app bar with toolbar, title and tabs above a ViewPager,
 * plus two included layouts. bind finds each child by id in a fixed order. For the includes
 * loading and userInfo, it finds the include's root view and passes that to
 * UsersHomeLoadingBinding.bind or UsersHomeInfoBinding.bind, which throw their own
 * NullPointerException naming their own missing child. The first absent direct child ends the
 * lookup with an exception carrying its resource name. inflate creates the tree from
 * R.layout.activity_users_home and then delegates to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belvinex.shejiao.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

/** Holds the views of R.layout.activity_users_home. userInfo and loading are included layouts. */
public final class ActivityUsersHomeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * Nested binding of the loading include, rooted at the view with id R.id.loading in this tree.
     */
    @NonNull
    public final UsersHomeLoadingBinding loading;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Nested binding of the profile header include, rooted at the view with id R.id.user_info.
     */
    @NonNull
    public final UsersHomeInfoBinding userInfo;

    @NonNull
    public final ViewPager viewPager;

    public ActivityUsersHomeBinding(@NonNull FrameLayout rootView,
            @NonNull AppBarLayout appBarLayout,
            @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull UsersHomeLoadingBinding loading,
            @NonNull TabLayout tabLayout,
            @NonNull TextView titleView,
            @NonNull Toolbar toolbar,
            @NonNull UsersHomeInfoBinding userInfo,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.loading = loading;
        this.tabLayout = tabLayout;
        this.titleView = titleView;
        this.toolbar = toolbar;
        this.userInfo = userInfo;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUsersHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUsersHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned root is the layout's own FrameLayout, which
        // bind then casts.
        View root = inflater.inflate(R.layout.activity_users_home, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUsersHomeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar_layout;
            CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbarLayout == null) {
                break missingId;
            }

            id = R.id.coordinator_layout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.loading;
            // Looked up as a plain View because the include's id is carried by the included
            // layout's root; typed access comes from the nested binding built next.
            View loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }
            // Binding here, before the later lookups, means a missing child inside the loading
            // include throws before the tabs, title, toolbar, user info or pager are checked.
            UsersHomeLoadingBinding binding_loading = UsersHomeLoadingBinding.bind(loading);

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.user_info;
            View userInfo = ViewBindings.findChildViewById(rootView, id);
            if (userInfo == null) {
                break missingId;
            }
            // The nested bind throws on its own first missing child, for example signature_view,
            // and that message names the inner id, not user_info.
            UsersHomeInfoBinding binding_userInfo = UsersHomeInfoBinding.bind(userInfo);

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The two include views are not stored themselves; only their nested bindings are, and
            // each binding's getRoot returns the include root.
            return new ActivityUsersHomeBinding((FrameLayout) rootView, appBarLayout, collapsingToolbarLayout, coordinatorLayout, binding_loading, tabLayout, titleView, toolbar, binding_userInfo, viewPager);
        }
        // Reached only by a break; id then holds the last id assigned, which is the one whose
        // lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
