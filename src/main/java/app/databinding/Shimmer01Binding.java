/*
 * Inflates or wraps the shimmer_01 layout, whose root is itself the ShimmerFrameLayout. bind does
 * no child lookups. It casts the root and stores it in both root and shimmer, so the two fields
 * always refer to one object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.huoxiong.fjyljy.R;

import androidx.viewbinding.ViewBinding;

public final class Shimmer01Binding implements ViewBinding {
    @androidx.annotation.NonNull
    public final ShimmerFrameLayout shimmer;
    /**
     * Same reference as shimmer; both are set from the single cast in bind.
     */
    @androidx.annotation.NonNull
    public final ShimmerFrameLayout root;

    public Shimmer01Binding(@androidx.annotation.NonNull ShimmerFrameLayout rootView, @androidx.annotation.NonNull ShimmerFrameLayout shimmer) {
        this.root = rootView;
        this.shimmer = shimmer;
    }

    @Override
    @androidx.annotation.NonNull
    public ShimmerFrameLayout getRoot() {
        return this.root;
    }

    @androidx.annotation.NonNull
    public static Shimmer01Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static Shimmer01Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching, so the explicit addView below is the only place
        // it joins the parent.
        View root = inflater.inflate(R.layout.shimmer_01, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static Shimmer01Binding bind(@androidx.annotation.NonNull View rootView) {
        // A null rootView throws NullPointerException with the message "rootView". A root that is
        // not a ShimmerFrameLayout fails the cast with ClassCastException.
        if (rootView != null) {
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) rootView;
            return new Shimmer01Binding(shimmerFrameLayout, shimmerFrameLayout);
        }
        throw new NullPointerException("rootView");
    }
}
