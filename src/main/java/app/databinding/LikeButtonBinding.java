/*
 * Inflates or wraps the like button layout and exposes its icon image and right-hand text as final
 * fields. The inflate overloads lead to bind, which resolves icon first and then right_text. It
 * returns a binding over the LinearLayout root only when both are present. Otherwise it throws a
 * NullPointerException carrying the missing id's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LikeButtonBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final ImageView icon;

    @androidx.annotation.NonNull
    public final TextView rightText;
    /**
     * Holds the rootView handed to bind, cast to LinearLayout. This is the view getRoot returns.
     */
    @androidx.annotation.NonNull
    public final LinearLayout root;

    public LikeButtonBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull ImageView icon, @androidx.annotation.NonNull TextView rightText) {
        this.root = rootView;
        this.icon = icon;
        this.rightText = rightText;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @androidx.annotation.NonNull
    public static LikeButtonBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static LikeButtonBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The plain R import here is com.alipay.sdk.R, so the layout and right_text ids are
        // written with the fully qualified app R class.
        View root = inflater.inflate(com.huoxiong.fjyljy.R.layout.like_button, parent, false);
        if (attachToParent) {
            // Runs after inflation with attachToRoot false, so the view is added exactly once; a
            // true flag with a null parent fails here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static LikeButtonBinding bind(@androidx.annotation.NonNull View rootView) {
        // icon is resolved through the imported com.alipay.sdk R class. When icon is missing, the
        // error names icon even if right_text is missing too, because the check stops at the first
        // failure.
        ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
        if (icon != null) {
            TextView rightText = ViewBindings.findChildViewById(rootView, com.huoxiong.fjyljy.R.id.right_text);
            if (rightText != null) {
                // The cast throws ClassCastException if the inflated root is not a LinearLayout.
                return new LikeButtonBinding((LinearLayout) rootView, icon, rightText);
            }
            String name = rootView.getResources().getResourceName(com.huoxiong.fjyljy.R.id.right_text);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        String name = rootView.getResources().getResourceName(R.id.icon);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
