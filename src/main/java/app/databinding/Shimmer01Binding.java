package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.huoxiong.fjyljy.R;

import viewbinding.ViewBinding;

/**
 * Binding for shimmer_01. The root is itself the shimmer view, so root and shimmer always refer to
 * the same object.
 */
public final class Shimmer01Binding implements ViewBinding {
    @Annotations.NonNull2
    public final ShimmerFrameLayout shimmer;
    @Annotations.NonNull2
    public final ShimmerFrameLayout root;

    public Shimmer01Binding(@Annotations.NonNull2 ShimmerFrameLayout rootView, @Annotations.NonNull2 ShimmerFrameLayout shimmer) {
        this.root = rootView;
        this.shimmer = shimmer;
    }

    @Override
    @Annotations.NonNull2
    public ShimmerFrameLayout getRoot() {
        return this.root;
    }

    @Annotations.NonNull2
    public static Shimmer01Binding inflate(@Annotations.NonNull2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Annotations.NonNull2
    public static Shimmer01Binding inflate(@Annotations.NonNull2 LayoutInflater inflater, @Annotations.Nullable ViewGroup parent, boolean attachToParent) {
        View root2 = inflater.inflate(R.layout.shimmer_01, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    @Annotations.NonNull2
    public static Shimmer01Binding bind(@Annotations.NonNull2 View rootView) {
        // There are no required children, so the only check is for null. A root that is not a
        // ShimmerFrameLayout fails the cast with ClassCastException.
        if (rootView != null) {
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) rootView;
            return new Shimmer01Binding(shimmerFrameLayout, shimmerFrameLayout);
        }
        throw new NullPointerException("rootView");
    }
}
