/*
 * Maps the full_search layout onto typed fields: a search box, a refresh wrapper, a scroll view,
 * result headers and lists for follows and messages, a results frame, and an embedded empty-state
 * layout. inflate creates the views and calls bind. bind resolves the ids one after another and,
 * for the empty-state layout, delegates to FullSearchEmptyBinding.bind on the found view. Any
 * failing lookup ends bind with an exception that names the id, so a returned instance has all
 * nine fields set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvinex.shejiao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Holds the views of R.layout.full_search. */
public final class FullSearchBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Nested binding for the empty-state include; its text view is reached as
     * emptyLayout.emptyText.
     */
    @NonNull
    public final FullSearchEmptyBinding emptyLayout;

    @NonNull
    public final TextView followHeader;

    @NonNull
    public final RecyclerView followRecycler;

    @NonNull
    public final TextView messageHeader;

    @NonNull
    public final RecyclerView messageRecycler;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final FrameLayout searchResultsLayout;

    @NonNull
    public final SearchView searchView;

    public FullSearchBinding(@NonNull LinearLayout rootView,
            @NonNull FullSearchEmptyBinding emptyLayout,
            @NonNull TextView followHeader,
            @NonNull RecyclerView followRecycler,
            @NonNull TextView messageHeader,
            @NonNull RecyclerView messageRecycler,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull NestedScrollView scrollView,
            @NonNull FrameLayout searchResultsLayout,
            @NonNull SearchView searchView) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.followHeader = followHeader;
        this.followRecycler = followRecycler;
        this.messageHeader = messageHeader;
        this.messageRecycler = messageRecycler;
        this.refreshLayout = refreshLayout;
        this.scrollView = scrollView;
        this.searchResultsLayout = searchResultsLayout;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FullSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FullSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.full_search, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FullSearchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // emptyLayout is checked first, so a missing empty_layout is reported before any of
            // the other ids are tried.
            id = R.id.empty_layout;
            View emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }
            // FullSearchEmptyBinding.bind requires an empty_text child and a FrameLayout root. If
            // either is absent it throws from inside that call, naming empty_text or raising a
            // ClassCastException, before follow_header is looked up.
            FullSearchEmptyBinding binding_emptyLayout = FullSearchEmptyBinding.bind(emptyLayout);

            id = R.id.follow_header;
            TextView followHeader = ViewBindings.findChildViewById(rootView, id);
            if (followHeader == null) {
                break missingId;
            }

            id = R.id.follow_recycler;
            RecyclerView followRecycler = ViewBindings.findChildViewById(rootView, id);
            if (followRecycler == null) {
                break missingId;
            }

            id = R.id.message_header;
            TextView messageHeader = ViewBindings.findChildViewById(rootView, id);
            if (messageHeader == null) {
                break missingId;
            }

            id = R.id.message_recycler;
            RecyclerView messageRecycler = ViewBindings.findChildViewById(rootView, id);
            if (messageRecycler == null) {
                break missingId;
            }

            // refreshLayout is resolved by id like the rest. bind does not check how it nests with
            // scrollView or the recyclers, only that each id exists under rootView.
            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.search_results_layout;
            FrameLayout searchResultsLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchResultsLayout == null) {
                break missingId;
            }

            id = R.id.search_view;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            // Argument order must match the constructor. Two TextViews and two RecyclerViews sit
            // side by side, so a swap would compile and mix up the follow and message views.
            return new FullSearchBinding((LinearLayout) rootView, binding_emptyLayout, followHeader, followRecycler, messageHeader, messageRecycler, refreshLayout, scrollView, searchResultsLayout, searchView);
        }
        // For example, if message_header is the first missing id, id equals R.id.message_header
        // here and the exception message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
