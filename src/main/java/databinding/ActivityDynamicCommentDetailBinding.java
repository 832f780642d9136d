/*
 * Ties the activity_dynamic_comment_detail layout to typed fields. inflate builds the view tree,
 * adds it to a parent only on request, and passes the root to bind. bind finds the comment tool
 * bar, the shimmer recycler view and the refresh layout in that order. The first id not found ends
 * with a NullPointerException naming it. The root is cast to LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvinex.library.chattoolbar.CommentToolBar;
import com.belvinex.shejiao.R;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for activity_dynamic_comment_detail: the reply list and the comment bar (gone until the list
 * has loaded).
 */
public final class ActivityDynamicCommentDetailBinding implements ViewBinding {
    /**
     * The view given to bind; getRoot returns it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CommentToolBar commentToolBar;

    /**
     * Typed as the shimmer library's ShimmerRecyclerView, so the layout view under recycler_view
     * must be that class.
     */
    @NonNull
    public final ShimmerRecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public ActivityDynamicCommentDetailBinding(@NonNull LinearLayout rootView,
            @NonNull CommentToolBar commentToolBar, @NonNull ShimmerRecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.commentToolBar = commentToolBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDynamicCommentDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is left unattached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDynamicCommentDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only gives layout params. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_dynamic_comment_detail, parent, false);
        // Attaching after inflating means bind always sees the layout root rather than the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDynamicCommentDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is not found.
        int id;
        // The lookups run in field order, and each break skips the constructor. Example: if
        // comment_tool_bar is found but recycler_view is not, id holds R.id.recycler_view and
        // refresh_layout is never searched.
        missingId: {
            id = R.id.comment_tool_bar;
            // findChildViewById looks through the root's descendants but not the root itself.
            CommentToolBar commentToolBar = ViewBindings.findChildViewById(rootView, id);
            if (commentToolBar == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            ShimmerRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Runs only after all three lookups succeed. The root cast throws ClassCastException
            // if the layout root is not a LinearLayout.
            return new ActivityDynamicCommentDetailBinding((LinearLayout) rootView, commentToolBar,
                    recyclerView, refreshLayout);
        }
        // The resource name, in package:type/name form, makes the message identify the view that
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
