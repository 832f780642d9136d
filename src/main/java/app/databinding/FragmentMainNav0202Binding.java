/*
 * Gives typed access to the fragment_main_nav_02_02 layout, whose root is itself a
 * SmartRefreshLayout holding a ShimmerRecyclerView. inflate passes the inflated root to bind. bind
 * looks up only the recycler by id and reuses the root for the refresh layout, so rootView and
 * refreshLayout refer to one object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.huoxiong.fjyljy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMainNav0202Binding implements ViewBinding {
    @androidx.annotation.NonNull
    public final SmartRefreshLayout rootView;

    @androidx.annotation.NonNull
    public final ShimmerRecyclerView recyclerView;

    /**
     * Same object as rootView; it is never looked up by id, so it exists whenever the root is a
     * SmartRefreshLayout.
     */
    @androidx.annotation.NonNull
    public final SmartRefreshLayout refreshLayout;

    public FragmentMainNav0202Binding(@androidx.annotation.NonNull SmartRefreshLayout rootView,
            @androidx.annotation.NonNull ShimmerRecyclerView recyclerView,
            @androidx.annotation.NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @androidx.annotation.NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentMainNav0202Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentMainNav0202Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here; when attachToParent is true the view is attached by addView
        // below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_main_nav_02_02, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentMainNav0202Binding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_view;
            // The only lookup that can fail; a missing recycler_view leads to the
            // NullPointerException below.
            ShimmerRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root is cast instead of searched for, because findChildViewById looks only below
            // rootView; a root of another type throws ClassCastException here.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

            return new FragmentMainNav0202Binding((SmartRefreshLayout) rootView, recyclerView, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
