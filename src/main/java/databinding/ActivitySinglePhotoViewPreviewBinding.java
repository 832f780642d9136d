/*
 * Holds the root FrameLayout of activity_single_photo_view_preview and its one child, the
 * PhotoView with id image_view. Both inflate overloads end in bind, which looks that child up and
 * either builds the binding or throws naming image_view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvinex.shejiao.R;
import com.bm.library.PhotoView;

/**
 * Binding for activity_single_photo_view_preview: one zoomable picture on black.
 */
public final class ActivitySinglePhotoViewPreviewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final PhotoView imageView;

    /**
     * Stores both views; bind supplies non-null ones.
     */
    public ActivitySinglePhotoViewPreviewBinding(@NonNull FrameLayout rootView,
            @NonNull PhotoView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySinglePhotoViewPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySinglePhotoViewPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only gives layout params. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_single_photo_view_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySinglePhotoViewPreviewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is not found.
        int id;
        // With a single lookup, image_view is the only id this method can ever report as missing.
        missingId: {
            id = R.id.image_view;
            // A view with id image_view that is not a PhotoView throws ClassCastException at this
            // assignment.
            PhotoView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other class throws ClassCastException here.
            return new ActivitySinglePhotoViewPreviewBinding((FrameLayout) rootView, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
