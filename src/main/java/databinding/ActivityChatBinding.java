/*
 * Ties the activity_chat layout to typed fields. inflate builds the view tree, optionally adds it
 * to the parent, and passes the root to bind. bind finds the bottom bar, chat tool bar, content
 * layout, message list and refresh layout in that order. It throws a NullPointerException naming
 * the first id not found, and the root must be a LinearLayout, because bind casts it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvinex.library.chattoolbar.ChatToolBar;
import com.belvinex.shejiao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for activity_chat. contentLayout sits in a FrameLayout, as the screen casts its layout
 * params to FrameLayout.LayoutParams.
 */
public final class ActivityChatBinding implements ViewBinding {
    /**
     * The view passed to bind; getRoot returns it unchanged.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout bottomBar;

    /**
     * Declared with the library ChatToolBar type, so the layout view with id chat_tool_bar must be
     * that class or a subclass of it.
     */
    @NonNull
    public final ChatToolBar chatToolBar;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RecyclerView messageList;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public ActivityChatBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomBar,
            @NonNull ChatToolBar chatToolBar, @NonNull LinearLayout contentLayout,
            @NonNull RecyclerView messageList, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.chatToolBar = chatToolBar;
        this.contentLayout = contentLayout;
        this.messageList = messageList;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is not attached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only gives layout params. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_chat, parent, false);
        // The root is added after inflating, so bind is given the layout root and not the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is not found.
        int id;
        // All five lookups must succeed before the constructor runs; any break skips straight to
        // the exception. Example: if bottom_bar and chat_tool_bar are found but content_layout is
        // not, id stays R.id.content_layout and the message names it.
        missingId: {
            id = R.id.bottom_bar;
            // findChildViewById searches the root's children and their descendants, never the root
            // itself.
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.chat_tool_bar;
            ChatToolBar chatToolBar = ViewBindings.findChildViewById(rootView, id);
            if (chatToolBar == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.message_list;
            // The returned view is assigned to the RecyclerView type without a check, so a view of
            // another type under this id would throw ClassCastException.
            RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
            if (messageList == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Reached only when every lookup has found a view. The root cast fails with
            // ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityChatBinding((LinearLayout) rootView, bottomBar, chatToolBar,
                    contentLayout, messageList, refreshLayout);
        }
        // getResourceName gives the id's package:type/name form, so the message names the view
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
