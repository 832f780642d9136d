/*
 * Binds the loading placeholder of a user's home page: a FrameLayout root around a
 * ShimmerFrameLayout. ActivityUsersHomeBinding.bind builds it from the root of its loading
 * include, and inflate can also create it on its own from R.layout.users_home_loading before
 * calling bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvinex.shejiao.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/** Holds the views of R.layout.users_home_loading, the placeholder shown while a user's home page loads. */
public final class UsersHomeLoadingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * ShimmerFrameLayout extends FrameLayout and animates a sheen over its children; starting and
     * stopping that animation is left to the code that holds this binding.
     */
    @NonNull
    public final ShimmerFrameLayout loadingView;

    public UsersHomeLoadingBinding(@NonNull FrameLayout rootView,
            @NonNull ShimmerFrameLayout loadingView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UsersHomeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UsersHomeLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so bind receives the layout's own FrameLayout root.
        View root = inflater.inflate(R.layout.users_home_loading, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UsersHomeLoadingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.loading_view;
            // The element with id loading_view must be a ShimmerFrameLayout or a subclass, or this
            // assignment throws ClassCastException.
            ShimmerFrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout, for example after the
            // root element of the loading layout is changed.
            return new UsersHomeLoadingBinding((FrameLayout) rootView, loadingView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
