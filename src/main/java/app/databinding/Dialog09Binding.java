/*
 * Holds typed references into the dialog_view_09 layout: its LinearLayout root and the ImageView
 * under the close ID. Both inflate overloads build that layout and pass its root to bind, which
 * finds the child and either returns the holder or throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huoxiong.fjyljy.R;

public final class Dialog09Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView closeIcon;

    public Dialog09Binding(@NonNull LinearLayout rootView, @NonNull ImageView closeIcon) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Dialog09Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Dialog09Binding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than parent,
        // while parent, if given, still supplies layout parameters. The addView below attaches the
        // root only on request, and parent must be non-null in that case.
        View root = inflater.inflate(R.layout.dialog_view_09, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Dialog09Binding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out to the throw, where id still holds the ID that was not found.
        missingId: {
            id = R.id.close;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            return new Dialog09Binding((LinearLayout) rootView, closeIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
