/*
 * Inflates or wraps the shimmer_03 layout: a ShimmerFrameLayout root with an img child. bind
 * resolves img. On success it builds the binding from one cast root reference used as both root
 * and shimmer. Without img it throws a NullPointerException carrying that id's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.huoxiong.fjyljy.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Shimmer03Binding implements ViewBinding {
    @androidx.annotation.NonNull
    public final View img;

    @androidx.annotation.NonNull
    public final ShimmerFrameLayout shimmer;
    /**
     * Shares its reference with shimmer; the constructor receives the same cast object for both
     * parameters.
     */
    @androidx.annotation.NonNull
    public final ShimmerFrameLayout root;

    public Shimmer03Binding(@androidx.annotation.NonNull ShimmerFrameLayout rootView, @androidx.annotation.NonNull View img, @androidx.annotation.NonNull ShimmerFrameLayout shimmer) {
        this.root = rootView;
        this.img = img;
        this.shimmer = shimmer;
    }

    @Override
    @androidx.annotation.NonNull
    public ShimmerFrameLayout getRoot() {
        return this.root;
    }

    @androidx.annotation.NonNull
    public static Shimmer03Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static Shimmer03Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater still derives layout params from parent; the
        // addView call below does the attaching.
        View root = inflater.inflate(R.layout.shimmer_03, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static Shimmer03Binding bind(@androidx.annotation.NonNull View rootView) {
        // img is typed as a plain View, so any view carrying that id passes the null check.
        View img = ViewBindings.findChildViewById(rootView, R.id.img);
        if (img != null) {
            // Cast only after img is found, so a missing img is reported ahead of any root type
            // mismatch.
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) rootView;
            return new Shimmer03Binding(shimmerFrameLayout, img, shimmerFrameLayout);
        }
        String name = rootView.getResources().getResourceName(R.id.img);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
