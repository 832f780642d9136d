/*
 * Holds typed references into the dialog_view_13 layout: a LinearLayout root, a FancyButton under
 * the go ID and a CircleImageView under the img ID. Either inflate overload builds the layout and
 * passes its root to bind. bind finds both children in that order and returns the holder, or
 * throws naming the first one not found.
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

import de.hdodenhof.circleimageview.CircleImageView;

import mehdi.sakout.fancybuttons.FancyButton;

public final class Dialog13Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final FancyButton goButton;
    @NonNull
    public final CircleImageView image;

    public Dialog13Binding(@NonNull LinearLayout rootView, @NonNull FancyButton goButton,
                           @NonNull CircleImageView image) {
        this.rootView = rootView;
        this.goButton = goButton;
        this.image = image;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Dialog13Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Dialog13Binding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout's own root. When attachToParent is
        // true, addView adds it to parent, which then must not be null.
        View root = inflater.inflate(R.layout.dialog_view_13, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Dialog13Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.go;
            FancyButton goButton = ViewBindings.findChildViewById(rootView, id);
            if (goButton == null) {
                break missingId;
            }

            id = R.id.img;
            CircleImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            return new Dialog13Binding((LinearLayout) rootView, goButton, image);
        }
        // Reached only by a break, so id holds the ID whose lookup returned null, and its resource
        // name is put in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
