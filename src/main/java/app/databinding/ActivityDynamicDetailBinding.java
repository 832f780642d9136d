/*
 * Gives typed access to the views of the activity_dynamic_detail layout. Either inflate overload
 * inflates the layout and hands the root to bind. bind looks up each required child by id in a
 * fixed order and, once all are found, passes them to the constructor; the result exposes them as
 * final fields and returns the root from getRoot. Three children are included layouts: the views
 * found under actionbar, include_footer and shimmer are wrapped by their own binding classes' bind
 * methods, so those fields hold bindings rather than plain views. A lookup that comes back null
 * ends bind with a NullPointerException naming that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.huoxiong.fjyljy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.belvinex.library.chattoolbar.CommentToolBar;
import com.belvinex.shejiao.ui.widget.TagView;

import de.hdodenhof.circleimageview.CircleImageView;

import mehdi.sakout.fancybuttons.FancyButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityDynamicDetailBinding implements ViewBinding {
    /**
     * The inflated layout root; bind casts the view it receives to LinearLayout, so a root of
     * another type fails with a ClassCastException before this field is ever set.
     */
    @androidx.annotation.NonNull
    public final LinearLayout rootView;

    /**
     * Holds a binding, not a view: bind wraps the found actionbar view with
     * ToolbarActionbarCenterTitleBinding.bind, so its inner views are reached through this object.
     */
    @androidx.annotation.NonNull
    public final ToolbarActionbarCenterTitleBinding actionbar;

    @androidx.annotation.NonNull
    public final CircleImageView avatar;

    @androidx.annotation.NonNull
    public final RecyclerView commentRecyclerView;

    @androidx.annotation.NonNull
    public final CommentToolBar commentToolLay;

    @androidx.annotation.NonNull
    public final TextView content;

    @androidx.annotation.NonNull
    public final FancyButton follow;

    @androidx.annotation.NonNull
    public final TagView genderTagview;

    /**
     * Also a nested binding, built from the view found under include_footer.
     */
    @androidx.annotation.NonNull
    public final FooterBinding includeFooter;

    @androidx.annotation.NonNull
    public final ImageView moodIcon;

    @androidx.annotation.NonNull
    public final TextView nickname;

    @androidx.annotation.NonNull
    public final RecyclerView pictureRecyclerView;

    @androidx.annotation.NonNull
    public final ImageView privateIcon;

    @androidx.annotation.NonNull
    public final SmartRefreshLayout refreshLayout;

    @androidx.annotation.NonNull
    public final RelativeLayout rootLay;

    @androidx.annotation.NonNull
    public final NestedScrollView scrollView;

    /**
     * Also a nested binding, built from the view found under shimmer; this is the last lookup bind
     * makes.
     */
    @androidx.annotation.NonNull
    public final Shimmer03Binding shimmer;

    /**
     * Stores each argument as given; the NonNull annotations are not checked at runtime, so only
     * bind guarantees that every reference is present.
     */
    public ActivityDynamicDetailBinding(@androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull ToolbarActionbarCenterTitleBinding actionbar,
            @androidx.annotation.NonNull CircleImageView avatar,
            @androidx.annotation.NonNull RecyclerView commentRecyclerView,
            @androidx.annotation.NonNull CommentToolBar commentToolLay,
            @androidx.annotation.NonNull TextView content, @androidx.annotation.NonNull FancyButton follow,
            @androidx.annotation.NonNull TagView genderTagview,
            @androidx.annotation.NonNull FooterBinding includeFooter,
            @androidx.annotation.NonNull ImageView moodIcon, @androidx.annotation.NonNull TextView nickname,
            @androidx.annotation.NonNull RecyclerView pictureRecyclerView,
            @androidx.annotation.NonNull ImageView privateIcon,
            @androidx.annotation.NonNull SmartRefreshLayout refreshLayout,
            @androidx.annotation.NonNull RelativeLayout rootLay,
            @androidx.annotation.NonNull NestedScrollView scrollView,
            @androidx.annotation.NonNull Shimmer03Binding shimmer) {
        this.rootView = rootView;
        this.actionbar = actionbar;
        this.avatar = avatar;
        this.commentRecyclerView = commentRecyclerView;
        this.commentToolLay = commentToolLay;
        this.content = content;
        this.follow = follow;
        this.genderTagview = genderTagview;
        this.includeFooter = includeFooter;
        this.moodIcon = moodIcon;
        this.nickname = nickname;
        this.pictureRecyclerView = pictureRecyclerView;
        this.privateIcon = privateIcon;
        this.refreshLayout = refreshLayout;
        this.rootLay = rootLay;
        this.scrollView = scrollView;
        this.shimmer = shimmer;
    }

    /**
     * Returns the root typed as LinearLayout rather than View, so callers need no cast.
     */
    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ActivityDynamicDetailBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is inflated without layout parameters from
        // any parent and is left unattached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ActivityDynamicDetailBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attachToParent is true, so the parent only
        // supplies layout parameters here and the view is added by hand below.
        View root = inflater.inflate(R.layout.activity_dynamic_detail, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true; a null parent in that case throws a
            // NullPointerException here.
            parent.addView(root);
        }
        // Binding happens after any attach, so if a view is missing the root is already in the
        // parent when the exception is thrown.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ActivityDynamicDetailBinding bind(@androidx.annotation.NonNull View rootView) {
        // Each lookup writes its id here first, so whichever lookup fails leaves its id behind for
        // the error message after the labeled block.
        int id;
        // Breaking out of this block skips the return and falls through to the throw at the end;
        // only the full success path returns from inside it.
        missingId: {
            id = R.id.actionbar;
            // findChildViewById searches below rootView and returns null when no view has the id.
            // A missing actionbar does not break; the if simply fails and control falls out of the
            // block to the same throw, with id still set to actionbar.
            View actionbar = ViewBindings.findChildViewById(rootView, id);
            if (actionbar != null) {
                // The included view is wrapped right away, before the remaining lookups, so this
                // nested binding is built even if a later lookup fails.
                ToolbarActionbarCenterTitleBinding binding_actionbar = ToolbarActionbarCenterTitleBinding.bind(actionbar);
                id = R.id.avatar;
                // Lookups run in a fixed order and the first null wins; for example, if avatar and
                // nickname were both absent, the message would name avatar only.
                CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
                if (avatar == null) {
                    break missingId;
                }
                id = R.id.comment_recycler_view;
                RecyclerView commentRecyclerView = ViewBindings.findChildViewById(rootView, id);
                if (commentRecyclerView == null) {
                    break missingId;
                }
                id = R.id.comment_tool_lay;
                CommentToolBar commentToolLay = ViewBindings.findChildViewById(rootView, id);
                if (commentToolLay == null) {
                    break missingId;
                }
                id = com.mobile.auth.R.id.content;
                TextView content = ViewBindings.findChildViewById(rootView, id);
                if (content == null) {
                    break missingId;
                }
                id = R.id.follow;
                FancyButton follow = ViewBindings.findChildViewById(rootView, id);
                if (follow == null) {
                    break missingId;
                }
                id = R.id.gender_tagview;
                TagView genderTagview = ViewBindings.findChildViewById(rootView, id);
                if (genderTagview == null) {
                    break missingId;
                }
                id = R.id.include_footer;
                // As with actionbar, a missing include_footer view falls out through the if
                // instead of a break, reaching the same throw with id still set to include_footer.
                View includeFooter = ViewBindings.findChildViewById(rootView, id);
                if (includeFooter != null) {
                    FooterBinding binding_includeFooter = FooterBinding.bind(includeFooter);
                    id = R.id.mood_icon;
                    ImageView moodIcon = ViewBindings.findChildViewById(rootView, id);
                    if (moodIcon == null) {
                        break missingId;
                    }
                    id = R.id.nickname;
                    TextView nickname = ViewBindings.findChildViewById(rootView, id);
                    if (nickname == null) {
                        break missingId;
                    }
                    id = R.id.picture_recycler_view;
                    RecyclerView pictureRecyclerView = ViewBindings.findChildViewById(rootView, id);
                    if (pictureRecyclerView == null) {
                        break missingId;
                    }
                    id = R.id.private_icon;
                    ImageView privateIcon = ViewBindings.findChildViewById(rootView, id);
                    if (privateIcon == null) {
                        break missingId;
                    }
                    id = R.id.refreshLayout;
                    SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                    if (refreshLayout == null) {
                        break missingId;
                    }
                    id = R.id.root_lay;
                    RelativeLayout rootLay = ViewBindings.findChildViewById(rootView, id);
                    if (rootLay == null) {
                        break missingId;
                    }
                    id = R.id.scroll_view;
                    NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                    if (scrollView == null) {
                        break missingId;
                    }
                    id = R.id.shimmer;
                    View shimmer = ViewBindings.findChildViewById(rootView, id);
                    // Reached only if every earlier lookup succeeded, so finding shimmer is the
                    // last condition for building the binding.
                    if (shimmer != null) {
                        Shimmer03Binding binding_shimmer = Shimmer03Binding.bind(shimmer);
                        // The cast of rootView to LinearLayout happens only here, after every
                        // lookup has succeeded.
                        return new ActivityDynamicDetailBinding((LinearLayout) rootView, binding_actionbar, avatar, commentRecyclerView, commentToolLay, content, follow, genderTagview, binding_includeFooter, moodIcon, nickname, pictureRecyclerView, privateIcon, refreshLayout, rootLay, scrollView, binding_shimmer);
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full name, for example a string ending in
        // :id/avatar, and throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind and inflate never get a partial
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
