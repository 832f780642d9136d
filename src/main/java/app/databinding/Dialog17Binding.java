/*
 * Holds typed references into the dialog_view_17 layout: a LinearLayout root with a background
 * ImageView, a FancyButton, content and title TextViews, and a TextView under the not_agree_exit
 * ID. The inflate overloads build the layout and pass its root to bind. bind looks up the five
 * children in order and returns the holder only when all exist; otherwise it throws with the
 * missing view's resource name. The content and title IDs are taken from R classes in other
 * packages, so the layout must declare those exact IDs.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huoxiong.fjyljy.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class Dialog17Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    /**
     * Found under the bg ID.
     */
    @NonNull
    public final ImageView background;
    @NonNull
    public final FancyButton button;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView notAgreeExit;
    @NonNull
    public final TextView title;

    public Dialog17Binding(@NonNull LinearLayout rootView, @NonNull ImageView background,
                           @NonNull FancyButton button, @NonNull TextView content,
                           @NonNull TextView notAgreeExit, @NonNull TextView title) {
        this.rootView = rootView;
        this.background = background;
        this.button = button;
        this.content = content;
        this.notAgreeExit = notAgreeExit;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Dialog17Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Dialog17Binding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the returned view is its root. parent, when given,
        // still provides layout parameters, and addView attaches the root only on request.
        View root = inflater.inflate(R.layout.dialog_view_17, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Dialog17Binding bind(@NonNull View rootView) {
        int id;
        // Lookups go bg, button, content, not_agree_exit, title. id is reassigned before each one,
        // so at the throw it holds the first ID whose lookup returned null.
        missingId: {
            id = R.id.bg;
            ImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.button;
            FancyButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = com.mobile.auth.R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.not_agree_exit;
            TextView notAgreeExit = ViewBindings.findChildViewById(rootView, id);
            if (notAgreeExit == null) {
                break missingId;
            }

            id = com.alipay.sdk.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; the cast needs the root to be a
            // LinearLayout.
            return new Dialog17Binding((LinearLayout) rootView, background, button, content,
                    notAgreeExit, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
