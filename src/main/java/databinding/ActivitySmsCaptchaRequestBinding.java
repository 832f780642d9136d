/*
 * Holds the root LinearLayout of activity_sms_captcha_request with its phone_input field and
 * submit_button. Both inflate overloads inflate the layout and call bind, which finds the two
 * children by id and builds the binding, or throws naming the missing one. The final fields then
 * never change.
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
 * Binding for activity_sms_captcha_request: the phone field and the send-code button.
 */
public final class ActivitySmsCaptchaRequestBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final Button submitButton;

    /**
     * Assigns the two views unchecked; bind is where their presence is enforced.
     */
    public ActivitySmsCaptchaRequestBinding(@NonNull LinearLayout rootView,
            @NonNull EditText phoneInput, @NonNull Button submitButton) {
        this.rootView = rootView;
        this.phoneInput = phoneInput;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySmsCaptchaRequestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySmsCaptchaRequestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only gives layout params. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_sms_captcha_request, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // When attaching, root is already in parent if bind throws.
        return bind(root);
    }

    @NonNull
    public static ActivitySmsCaptchaRequestBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is not found.
        int id;
        // phone_input is looked up first, so if both children are missing the message names
        // phone_input.
        missingId: {
            id = R.id.phone_input;
            EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // Cast to LinearLayout after both children are found; a root of another class throws
            // ClassCastException.
            return new ActivitySmsCaptchaRequestBinding((LinearLayout) rootView, phoneInput,
                    submitButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
