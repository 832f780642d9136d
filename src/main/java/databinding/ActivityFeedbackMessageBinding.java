/*
 * Holds the root LinearLayout of activity_feedback_message with its ten looked-up children: two
 * lists, the scroll view, the progress bar, the input bar with its field and two buttons, and the
 * content layout and text. Inflation always goes through bind, which searches for each child by id
 * in a fixed order. The first child it cannot find stops the search and is reported by resource
 * name in a NullPointerException. On success the constructor stores all ten views in final fields,
 * so the binding keeps the same views for its whole life.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvinex.shejiao.R;

/**
 * Binding for activity_feedback_message: a loading view until the feedback has loaded, then its text,
 * pictures and replies, with the reply bar below.
 */
public final class ActivityFeedbackMessageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final LinearLayout inputBar;

    @NonNull
    public final EditText inputEdit;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final RecyclerView messageRecycler;

    @NonNull
    public final Button pickImageButton;

    @NonNull
    public final RecyclerView pictureRecycler;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final Button sendButton;

    /**
     * Stores each argument unchecked; only bind ensures none is null.
     */
    public ActivityFeedbackMessageBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout, @NonNull TextView contentText,
            @NonNull LinearLayout inputBar, @NonNull EditText inputEdit,
            @NonNull ProgressBar loadingView, @NonNull RecyclerView messageRecycler,
            @NonNull Button pickImageButton, @NonNull RecyclerView pictureRecycler,
            @NonNull NestedScrollView scrollView, @NonNull Button sendButton) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.contentText = contentText;
        this.inputBar = inputBar;
        this.inputEdit = inputEdit;
        this.loadingView = loadingView;
        this.messageRecycler = messageRecycler;
        this.pickImageButton = pickImageButton;
        this.pictureRecycler = pictureRecycler;
        this.scrollView = scrollView;
        this.sendButton = sendButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root keeps default layout params and stays unattached until the
        // caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only gives layout params. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_feedback_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws after an attach, parent already holds root.
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackMessageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is not found.
        int id;
        // id always holds the id last searched for, so the break leaves it pointing at the missing
        // view; with loading_view and send_button both absent, the message names loading_view,
        // since it comes earlier.
        missingId: {
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.content_text;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.input_bar;
            LinearLayout inputBar = ViewBindings.findChildViewById(rootView, id);
            if (inputBar == null) {
                break missingId;
            }

            id = R.id.input_edit;
            EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
            if (inputEdit == null) {
                break missingId;
            }

            id = R.id.loading_view;
            // The generic lookup casts at this assignment, so a view with id loading_view that is
            // not a ProgressBar throws ClassCastException rather than being reported as missing.
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.message_recycler;
            RecyclerView messageRecycler = ViewBindings.findChildViewById(rootView, id);
            if (messageRecycler == null) {
                break missingId;
            }

            id = R.id.pick_image_button;
            Button pickImageButton = ViewBindings.findChildViewById(rootView, id);
            if (pickImageButton == null) {
                break missingId;
            }

            id = R.id.picture_recycler;
            RecyclerView pictureRecycler = ViewBindings.findChildViewById(rootView, id);
            if (pictureRecycler == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.send_button;
            Button sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            // All ten lookups have succeeded here; a root of a class other than LinearLayout
            // throws ClassCastException at this cast.
            return new ActivityFeedbackMessageBinding((LinearLayout) rootView, contentLayout,
                    contentText, inputBar, inputEdit, loadingView, messageRecycler, pickImageButton,
                    pictureRecycler, scrollView, sendButton);
        }
        // getResourceName turns the number into its full resource name, so the message shows which
        // id is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
