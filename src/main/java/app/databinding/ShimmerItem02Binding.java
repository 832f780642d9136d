/*
 * Inflates or wraps the shimmer_item_02 layout and exposes its img child as a final field. The
 * inflate methods delegate to bind. bind requires img under the root and casts the root to
 * RelativeLayout. A missing img yields a NullPointerException naming that resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huoxiong.fjyljy.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShimmerItem02Binding implements ViewBinding {
    @androidx.annotation.NonNull
    public final View img;
    /**
     * Same object bind received, cast to RelativeLayout, and returned unchanged by getRoot.
     */
    @androidx.annotation.NonNull
    public final RelativeLayout root;

    public ShimmerItem02Binding(@androidx.annotation.NonNull RelativeLayout rootView, @androidx.annotation.NonNull View img) {
        this.root = rootView;
        this.img = img;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }

    @androidx.annotation.NonNull
    public static ShimmerItem02Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ShimmerItem02Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; the explicit addView below runs only when attachToParent is
        // true, and fails on a null parent.
        View root = inflater.inflate(R.layout.shimmer_item_02, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ShimmerItem02Binding bind(@androidx.annotation.NonNull View rootView) {
        // img is declared as a plain View, so any view with that id satisfies the lookup
        // regardless of its class.
        View img = ViewBindings.findChildViewById(rootView, R.id.img);
        if (img != null) {
            // ClassCastException results here if the layout's root is not a RelativeLayout.
            return new ShimmerItem02Binding((RelativeLayout) rootView, img);
        }
        String name = rootView.getResources().getResourceName(R.id.img);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
