/*
 * Inflates or wraps the shimmer_item_04 layout, a LinearLayout exposed only through root. bind
 * performs no child lookups, just a null check and a cast.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huoxiong.fjyljy.R;

import androidx.viewbinding.ViewBinding;

public final class ShimmerItem04Binding implements ViewBinding {
    /**
     * The only field; it is the root of the inflated shimmer_item_04 layout.
     */
    @androidx.annotation.NonNull
    public final LinearLayout root;

    public ShimmerItem04Binding(@androidx.annotation.NonNull LinearLayout rootView) {
        this.root = rootView;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @androidx.annotation.NonNull
    public static ShimmerItem04Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ShimmerItem04Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation; addView below runs only when attachToParent is true and
        // throws on a null parent.
        View root = inflater.inflate(R.layout.shimmer_item_04, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ShimmerItem04Binding bind(@androidx.annotation.NonNull View rootView) {
        // A null rootView throws NullPointerException("rootView"), and a root that is not a
        // LinearLayout throws ClassCastException.
        if (rootView != null) {
            return new ShimmerItem04Binding((LinearLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
