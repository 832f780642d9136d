/*
 * Wraps the chat message search's empty-result layout, whose FrameLayout root holds one required
 * TextView. inflate builds it from R.layout.chat_imessage_search_empty, optionally attaches it,
 * and passes it to bind. bind returns the binding, or throws a NullPointerException naming
 * empty_content if that child is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvinex.shejiao.R;

/** Holds the views of R.layout.chat_imessage_search_empty, the no-result text of the chat message search. */
public final class ChatImessageSearchEmptyBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView emptyContent;

    public ChatImessageSearchEmptyBinding(@NonNull FrameLayout rootView,
            @NonNull TextView emptyContent) {
        this.rootView = rootView;
        this.emptyContent = emptyContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatImessageSearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatImessageSearchEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the view is added to parent only after inflation, so bind sees
        // the layout's root and not the parent.
        View root = inflater.inflate(R.layout.chat_imessage_search_empty, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatImessageSearchEmptyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.empty_content;
            // findChildViewById searches below the root and not the root itself, so empty_content
            // may sit at any depth under the FrameLayout but cannot be the FrameLayout.
            TextView emptyContent = ViewBindings.findChildViewById(rootView, id);
            if (emptyContent == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a FrameLayout.
            return new ChatImessageSearchEmptyBinding((FrameLayout) rootView, emptyContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
