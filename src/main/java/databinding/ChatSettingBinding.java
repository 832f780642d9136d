/*
 * Holds the root LinearLayout of chat_setting and eleven child views found by id: an avatar image,
 * a nickname text, two layouts, a RecyclerView, five ItemView rows and one SwitchItemView. Both
 * inflate overloads end in bind, which searches for the children in a fixed order. It stops at the
 * first child it cannot find and throws a NullPointerException with that id's resource name. On
 * success the constructor stores each view in a final field, so callers can keep the binding and
 * read the same views for as long as they hold it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvinex.itemview.ItemView;
import com.belvinex.itemview.SwitchItemView;
import com.belvinex.shejiao.R;

/**
 * Binding for chat_setting: the peer's header, the chat image strip and the setting rows.
 */
public final class ChatSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ItemView blacklistItem;

    @NonNull
    public final ItemView clearMessagesItem;

    @NonNull
    public final LinearLayout imageLayout;

    @NonNull
    public final RecyclerView imageRecyclerView;

    @NonNull
    public final TextView nicknameText;

    @NonNull
    public final ItemView reportItem;

    @NonNull
    public final ItemView searchMessagesItem;

    @NonNull
    public final SwitchItemView stickyItem;

    @NonNull
    public final ItemView syncMessagesItem;

    @NonNull
    public final LinearLayout userInfoLayout;

    public ChatSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImage,
            @NonNull ItemView blacklistItem, @NonNull ItemView clearMessagesItem,
            @NonNull LinearLayout imageLayout, @NonNull RecyclerView imageRecyclerView,
            @NonNull TextView nicknameText, @NonNull ItemView reportItem,
            @NonNull ItemView searchMessagesItem, @NonNull SwitchItemView stickyItem,
            @NonNull ItemView syncMessagesItem, @NonNull LinearLayout userInfoLayout) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.blacklistItem = blacklistItem;
        this.clearMessagesItem = clearMessagesItem;
        this.imageLayout = imageLayout;
        this.imageRecyclerView = imageRecyclerView;
        this.nicknameText = nicknameText;
        this.reportItem = reportItem;
        this.searchMessagesItem = searchMessagesItem;
        this.stickyItem = stickyItem;
        this.syncMessagesItem = syncMessagesItem;
        this.userInfoLayout = userInfoLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout params to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only gives layout params. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.chat_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // When attaching, parent already holds root if bind throws.
        return bind(root);
    }

    @NonNull
    public static ChatSettingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is not found.
        int id;
        // Children are tried in alphabetical id order; if sticky_item and user_info_layout are
        // both missing, the break happens at sticky_item and that is the name reported.
        missingId: {
            id = R.id.avatar_image;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.blacklist_item;
            ItemView blacklistItem = ViewBindings.findChildViewById(rootView, id);
            if (blacklistItem == null) {
                break missingId;
            }

            id = R.id.clear_messages_item;
            ItemView clearMessagesItem = ViewBindings.findChildViewById(rootView, id);
            if (clearMessagesItem == null) {
                break missingId;
            }

            id = R.id.image_layout;
            LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageLayout == null) {
                break missingId;
            }

            id = R.id.image_recycler_view;
            RecyclerView imageRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (imageRecyclerView == null) {
                break missingId;
            }

            id = R.id.nickname_text;
            TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
            if (nicknameText == null) {
                break missingId;
            }

            id = R.id.report_item;
            ItemView reportItem = ViewBindings.findChildViewById(rootView, id);
            if (reportItem == null) {
                break missingId;
            }

            id = R.id.search_messages_item;
            ItemView searchMessagesItem = ViewBindings.findChildViewById(rootView, id);
            if (searchMessagesItem == null) {
                break missingId;
            }

            id = R.id.sticky_item;
            // The generic lookup casts at this assignment, so a sticky_item view that is not a
            // SwitchItemView throws ClassCastException rather than being reported as missing.
            SwitchItemView stickyItem = ViewBindings.findChildViewById(rootView, id);
            if (stickyItem == null) {
                break missingId;
            }

            id = R.id.sync_messages_item;
            ItemView syncMessagesItem = ViewBindings.findChildViewById(rootView, id);
            if (syncMessagesItem == null) {
                break missingId;
            }

            id = R.id.user_info_layout;
            LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (userInfoLayout == null) {
                break missingId;
            }

            // Runs only after all eleven lookups succeed; a root that is not a LinearLayout throws
            // ClassCastException at this cast.
            return new ChatSettingBinding((LinearLayout) rootView, avatarImage, blacklistItem,
                    clearMessagesItem, imageLayout, imageRecyclerView, nicknameText, reportItem,
                    searchMessagesItem, stickyItem, syncMessagesItem, userInfoLayout);
        }
        // getResourceName gives the id's full resource name, so the message names the view instead
        // of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
