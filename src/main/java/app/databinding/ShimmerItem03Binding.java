package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huoxiong.fjyljy.R;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

/**
 * Binding for shimmer_item_03: a LinearLayout root with one required child, img, held only as a
 * plain View.
 */
public final class ShimmerItem03Binding implements ViewBinding {
    @Annotations.NonNull2
    public final View img;
    @Annotations.NonNull2
    public final LinearLayout root;

    public ShimmerItem03Binding(@Annotations.NonNull2 LinearLayout rootView, @Annotations.NonNull2 View img) {
        this.root = rootView;
        this.img = img;
    }

    @Override
    @Annotations.NonNull2
    public LinearLayout getRoot() {
        return this.root;
    }

    @Annotations.NonNull2
    public static ShimmerItem03Binding inflate(@Annotations.NonNull2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Annotations.NonNull2
    public static ShimmerItem03Binding inflate(@Annotations.NonNull2 LayoutInflater inflater, @Annotations.Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and is added below only when attachToParent is true. In
        // that case parent must not be null.
        View root2 = inflater.inflate(R.layout.shimmer_item_03, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    @Annotations.NonNull2
    public static ShimmerItem03Binding bind(@Annotations.NonNull2 View rootView) {
        // A missing img throws NullPointerException naming its resource. A root that is not a
        // LinearLayout throws ClassCastException at the cast.
        View img = ViewBindings.findChildViewById(rootView, R.id.img);
        if (img != null) {
            return new ShimmerItem03Binding((LinearLayout) rootView, img);
        }
        String name = rootView.getResources().getResourceName(R.id.img);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
