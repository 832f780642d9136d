/*
 * Holds typed references into the dialog_view_12 layout: a RelativeLayout root, two FancyButtons,
 * and two TextViews for a title and content. The inflate overloads create the layout and hand its
 * root to bind. bind looks up each child in a fixed order and builds the holder only when all four
 * are present. The content and title IDs come from R classes in other packages, so the layout must
 * use those same IDs.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huoxiong.fjyljy.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class Dialog12Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final FancyButton firstButton;
    @NonNull
    public final FancyButton secondButton;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView title;
    public Dialog12Binding(@NonNull RelativeLayout rootView, @NonNull FancyButton firstButton,
                           @NonNull FancyButton secondButton, @NonNull TextView content,
                           @NonNull TextView title) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.content = content;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Dialog12Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Dialog12Binding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false here, so the result is the layout root, not parent. addView attaches it
        // afterwards when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_view_12, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Dialog12Binding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order button1, button2, content, title. The first one that returns
        // null breaks out with id still set to its ID, so only that view is named in the
        // exception.
        missingId: {
            id = R.id.button1;
            FancyButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.button2;
            FancyButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = com.mobile.auth.R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = com.alipay.sdk.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast assumes the bound root is a RelativeLayout; any other root type fails here
            // with a ClassCastException.
            return new Dialog12Binding((RelativeLayout) rootView, firstButton, secondButton, content,
                    title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
