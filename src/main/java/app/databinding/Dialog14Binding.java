/*
 * Holds typed references into the dialog_view_14 layout: a LinearLayout root, cancel and selected
 * FancyButtons, and a plain View under the point ID. The inflate overloads build the layout and
 * hand its root to bind. bind resolves cancel, point and selected in that order and returns the
 * holder once all three exist. The selected ID is read from an R class in another package.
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

public final class Dialog14Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final FancyButton cancelButton;
    /**
     * Typed only as View, so any view class under the point ID is accepted.
     */
    @NonNull
    public final View point;
    @NonNull
    public final FancyButton selectedButton;

    public Dialog14Binding(@NonNull LinearLayout rootView, @NonNull FancyButton cancelButton,
                           @NonNull View point, @NonNull FancyButton selectedButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.point = point;
        this.selectedButton = selectedButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Dialog14Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Dialog14Binding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the layout root is returned; attaching is left to addView
        // below.
        View root = inflater.inflate(R.layout.dialog_view_14, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Dialog14Binding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks to the throw below with id left at that lookup's ID. For
        // example, with cancel and point present but selected absent, the message names the
        // selected resource.
        missingId: {
            id = R.id.cancel;
            FancyButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.point;
            View point = ViewBindings.findChildViewById(rootView, id);
            if (point == null) {
                break missingId;
            }

            id = com.mobile.auth.R.id.selected;
            FancyButton selectedButton = ViewBindings.findChildViewById(rootView, id);
            if (selectedButton == null) {
                break missingId;
            }

            // The cast requires rootView to be a LinearLayout.
            return new Dialog14Binding((LinearLayout) rootView, cancelButton, point, selectedButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
