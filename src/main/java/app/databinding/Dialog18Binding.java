/*
 * Holds typed references into the dialog_view_18 layout: a LinearLayout root with back and next
 * FancyButtons and an included agreement section wrapped in its own AgreementBinding. The inflate
 * overloads build the layout and pass its root to bind. bind finds back, then the include's root
 * view, binds that through AgreementBinding.bind, then finds next. A null from any of these three
 * lookups ends in a NullPointerException naming that ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huoxiong.fjyljy.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class Dialog18Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final FancyButton backButton;
    /**
     * A nested binding for the included section, not a view; its root is the view under the
     * include_agreement ID.
     */
    @NonNull
    public final AgreementBinding agreement;
    @NonNull
    public final FancyButton nextButton;

    public Dialog18Binding(@NonNull LinearLayout rootView, @NonNull FancyButton backButton,
                           @NonNull AgreementBinding agreement, @NonNull FancyButton nextButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.agreement = agreement;
        this.nextButton = nextButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Dialog18Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Dialog18Binding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation returns the layout root. addView attaches it only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_view_18, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Dialog18Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.back;
            FancyButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.include_agreement;
            // Only the include's root is checked for null here. AgreementBinding.bind then works
            // on that root, and it runs before next is looked up.
            View includeAgreement = ViewBindings.findChildViewById(rootView, id);
            if (includeAgreement == null) {
                break missingId;
            }
            AgreementBinding agreement = AgreementBinding.bind(includeAgreement);

            id = R.id.next;
            FancyButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            return new Dialog18Binding((LinearLayout) rootView, backButton, agreement, nextButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
