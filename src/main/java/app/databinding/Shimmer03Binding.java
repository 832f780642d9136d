package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.huoxiong.fjyljy.R;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

/**
 * Binding for shimmer_03. The ShimmerFrameLayout root doubles as shimmer, and it has one required
 * child, img, held as a plain View.
 */
public final class Shimmer03Binding implements ViewBinding {
    @Annotations.NonNull2
    public final View img;

    @Annotations.NonNull2
    public final ShimmerFrameLayout shimmer;
    @Annotations.NonNull2
    public final ShimmerFrameLayout root;

    public Shimmer03Binding(@Annotations.NonNull2 ShimmerFrameLayout rootView, @Annotations.NonNull2 View img, @Annotations.NonNull2 ShimmerFrameLayout shimmer) {
        this.root = rootView;
        this.img = img;
        this.shimmer = shimmer;
    }

    @Override
    @Annotations.NonNull2
    public ShimmerFrameLayout getRoot() {
        return this.root;
    }

    @Annotations.NonNull2
    public static Shimmer03Binding inflate(@Annotations.NonNull2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Annotations.NonNull2
    public static Shimmer03Binding inflate(@Annotations.NonNull2 LayoutInflater inflater, @Annotations.Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and is added below only on request. That step needs a
        // non-null parent.
        View root2 = inflater.inflate(R.layout.shimmer_03, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    @Annotations.NonNull2
    public static Shimmer03Binding bind(@Annotations.NonNull2 View rootView) {
        // The lookup runs before the cast. A missing img is reported as NullPointerException even
        // if the root type is also wrong.
        View img = ViewBindings.findChildViewById(rootView, R.id.img);
        if (img != null) {
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) rootView;
            return new Shimmer03Binding(shimmerFrameLayout, img, shimmerFrameLayout);
        }
        String name = rootView.getResources().getResourceName(R.id.img);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
