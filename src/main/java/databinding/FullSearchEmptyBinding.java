/*
 * Binds the full_search_empty layout, a FrameLayout root holding one text view, either from a
 * fresh inflate or from an existing view passed to bind. FullSearchBinding.bind also calls this
 * bind on its empty_layout child, so a change to this layout's required ids affects that binding
 * too.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvinex.shejiao.R;

/** Holds the views of R.layout.full_search_empty. */
public final class FullSearchEmptyBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView emptyText;

    public FullSearchEmptyBinding(@NonNull FrameLayout rootView,
            @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FullSearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FullSearchEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.full_search_empty, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FullSearchEmptyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the only required child. If it is absent, the break leaves id set to
            // R.id.empty_text for the error below.
            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other type fails this cast with a
            // ClassCastException.
            return new FullSearchEmptyBinding((FrameLayout) rootView, emptyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
