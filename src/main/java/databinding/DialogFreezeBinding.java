/*
 * Binds the views of the dialog_freeze layout to typed fields. inflate builds the view tree and
 * hands its root to bind, which finds the confirm button, content and title by id and wraps them
 * with the root LinearLayout. bind can also be called directly on a view tree inflated elsewhere.
 * The lookups stop at the first missing id and throw, so a returned instance holds all four views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvinex.shejiao.R;
import mehdi.sakout.fancybuttons.FancyButton;

/** Holds the views of R.layout.dialog_freeze. */
public final class DialogFreezeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FancyButton confirmButton;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView title;

    public DialogFreezeBinding(@NonNull LinearLayout rootView,
            @NonNull FancyButton confirmButton,
            @NonNull TextView content,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.content = content;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFreezeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFreezeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater build layout params that
        // suit parent without adding the view; the addView below does the attaching.
        View root = inflater.inflate(R.layout.dialog_freeze, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFreezeBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so after a break it holds the id that failed. If
        // content is missing, the message names the content id even though confirm_button was
        // found.
        missingId: {
            id = R.id.confirm_button;
            FancyButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new DialogFreezeBinding((LinearLayout) rootView, confirmButton, content, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
