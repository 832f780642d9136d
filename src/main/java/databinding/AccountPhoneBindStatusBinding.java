/*
 * Ties the account_phone_bind_status layout to typed fields. inflate builds the view tree,
 * optionally adds it to the parent, and passes the root to bind. bind resolves the action button,
 * status icon and status text in that order. It throws a NullPointerException that names the first
 * id not found, and it casts the root to LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvinex.shejiao.R;

/**
 * Binding for account_phone_bind_status: the bind state icon and text, and the bind/replace button.
 */
public final class AccountPhoneBindStatusBinding implements ViewBinding {
    /**
     * The view bind received; getRoot hands back this exact object.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final TextView statusText;

    public AccountPhoneBindStatusBinding(@NonNull LinearLayout rootView,
            @NonNull Button actionButton, @NonNull ImageView statusIcon,
            @NonNull TextView statusText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountPhoneBindStatusBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflated root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountPhoneBindStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only gives layout params. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.account_phone_bind_status, parent, false);
        // The root is added after inflating, so bind works on the layout's own root and not on the
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountPhoneBindStatusBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is not found.
        int id;
        // Each lookup overwrites id before it searches, so the exception below always names the
        // lookup that failed. Example: if action_button and status_icon are found but status_text
        // is not, the message names status_text.
        missingId: {
            id = R.id.action_button;
            // ViewBindings.findChildViewById searches the root's children and their descendants,
            // not the root itself.
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.status_icon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed. The cast fails with ClassCastException
            // if the layout's root is not a LinearLayout.
            return new AccountPhoneBindStatusBinding((LinearLayout) rootView, actionButton,
                    statusIcon, statusText);
        }
        // getResourceName gives the id's full package:type/name form, so the message shows which
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
