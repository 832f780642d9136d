/*
 * Ties the account_destroy layout to typed fields. inflate builds the view tree, adds it to the
 * parent only when asked, and hands the root to bind. bind looks up each required child by id and
 * builds the binding only when all are found. Otherwise it throws a NullPointerException that
 * names the first id not found. The root must be a LinearLayout, because bind casts it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvinex.shejiao.R;

/**
 * Binding for account_destroy: the password field and the submit button.
 */
public final class AccountDestroyBinding implements ViewBinding {
    /**
     * The root given to bind; getRoot returns this same view.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final Button submitButton;

    public AccountDestroyBinding(@NonNull LinearLayout rootView, @NonNull EditText passwordInput,
            @NonNull Button submitButton) {
        this.rootView = rootView;
        this.passwordInput = passwordInput;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountDestroyBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountDestroyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only gives layout params. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.account_destroy, parent, false);
        // The root is added by hand after inflating, so bind always receives the root view.
        // Inflating with attachment would return the parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountDestroyBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is not found.
        int id;
        // Lookups run in field order, and any break skips the constructor and falls through to the
        // exception below. Example: if password_input is found but submit_button is not, id still
        // holds R.id.submit_button.
        missingId: {
            id = R.id.password_input;
            EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // A root that is not a LinearLayout makes this cast throw ClassCastException instead.
            return new AccountDestroyBinding((LinearLayout) rootView, passwordInput, submitButton);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
