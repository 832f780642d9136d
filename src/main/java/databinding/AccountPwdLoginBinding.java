/*
 * Ties the account_pwd_login layout to typed fields. inflate creates the view tree, optionally
 * adds it to the parent, and passes the root to bind. bind resolves four children in a fixed order
 * and casts the root to LinearLayout. The first id not found ends the lookups with a
 * NullPointerException that names it, so a partly built binding is never returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvinex.shejiao.R;

/**
 * Binding for account_pwd_login: the phone shown, the password field and the two buttons.
 */
public final class AccountPwdLoginBinding implements ViewBinding {
    /**
     * The exact view passed to bind, returned again by getRoot.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Typed as TextView, not Button; a layout view of another type would fail at this assignment
     * in bind.
     */
    @NonNull
    public final TextView forgetPasswordButton;

    @NonNull
    public final Button loginButton;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final TextView phoneText;

    public AccountPwdLoginBinding(@NonNull LinearLayout rootView,
            @NonNull TextView forgetPasswordButton, @NonNull Button loginButton,
            @NonNull EditText passwordInput, @NonNull TextView phoneText) {
        this.rootView = rootView;
        this.forgetPasswordButton = forgetPasswordButton;
        this.loginButton = loginButton;
        this.passwordInput = passwordInput;
        this.phoneText = phoneText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountPwdLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent leaves the root unattached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountPwdLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only gives layout params. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.account_pwd_login, parent, false);
        // The root is attached only after inflating, so bind receives the layout root rather than
        // the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountPwdLoginBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is not found.
        int id;
        // Lookups run in field order: forget_password_button, login_button, password_input,
        // phone_text. Example: if only phone_text is absent, the first three succeed, id ends as
        // R.id.phone_text, and the break jumps to the exception.
        missingId: {
            id = R.id.forget_password_button;
            // findChildViewById searches below the root, not the root view itself.
            TextView forgetPasswordButton = ViewBindings.findChildViewById(rootView, id);
            if (forgetPasswordButton == null) {
                break missingId;
            }

            id = R.id.login_button;
            Button loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.password_input;
            EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.phone_text;
            TextView phoneText = ViewBindings.findChildViewById(rootView, id);
            if (phoneText == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed. A root that is not a LinearLayout fails
            // here with ClassCastException.
            return new AccountPwdLoginBinding((LinearLayout) rootView, forgetPasswordButton,
                    loginButton, passwordInput, phoneText);
        }
        // getResourceName resolves the numeric id to its package:type/name text for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
