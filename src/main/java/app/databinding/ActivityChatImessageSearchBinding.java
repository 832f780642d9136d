/*
 * Binds the search screen's layout. inflate creates the layout, and bind looks up each required
 * child by id, wraps the included empty layout in its own binding, and hands everything to the
 * constructor. If any id can't be found, bind stops with a NullPointerException that names that
 * id, so bind never returns an instance with a missing view. The root must be a LinearLayout,
 * because bind casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/** Holds the views of R.layout.activity_chat_imessage_search. emptyView is the included no-result layout. */
public final class ActivityChatImessageSearchBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * This field is not a view itself; it is the binding of the included layout, and that layout's
     * views are reached through it.
     */
    @NonNull
    public final ChatImessageSearchEmptyBinding emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayout searchContentLay;

    @NonNull
    public final TextView searchTips;

    @NonNull
    public final SearchView searchView;

    public ActivityChatImessageSearchBinding(@NonNull LinearLayout rootView,
            @NonNull ChatImessageSearchEmptyBinding emptyView,
            @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull NestedScrollView scrollView,
            @NonNull LinearLayout searchContentLay,
            @NonNull TextView searchTips,
            @NonNull SearchView searchView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.scrollView = scrollView;
        this.searchContentLay = searchContentLay;
        this.searchTips = searchTips;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatImessageSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatImessageSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching so that bind sees the bare root. When attaching
        // is requested, it is done afterwards by hand with addView.
        View root = inflater.inflate(R.layout.activity_chat_imessage_search, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatImessageSearchBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so breaking out of this block on a
        // null view leaves id holding the one that was missing.
        missingId: {
            id = R.id.empty_view;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // The found view is passed to the included layout's binding rather than stored
            // directly.
            ChatImessageSearchEmptyBinding binding_emptyView = ChatImessageSearchEmptyBinding.bind(emptyView);

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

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

            id = R.id.search_content_lay;
            LinearLayout searchContentLay = ViewBindings.findChildViewById(rootView, id);
            if (searchContentLay == null) {
                break missingId;
            }

            id = R.id.search_tips;
            TextView searchTips = ViewBindings.findChildViewById(rootView, id);
            if (searchTips == null) {
                break missingId;
            }

            id = R.id.search_view;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed. The cast throws ClassCastException if
            // the layout's root is some other type.
            return new ActivityChatImessageSearchBinding((LinearLayout) rootView, binding_emptyView, recyclerView, refreshLayout, scrollView, searchContentLay, searchTips, searchView);
        }
        // getResourceName turns the numeric id into its full resource name for the message, so a
        // missing search_view is reported by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
