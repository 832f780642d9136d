/*
 * Wraps the empty_view layout. inflate creates the views and passes the root to bind, which
 * fetches the action button and tips text by id and pairs them with the root LinearLayout. The
 * lookups run in order, and the first id not found ends the search with an exception naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvinex.shejiao.R;
import mehdi.sakout.fancybuttons.FancyButton;

/** Holds the views of R.layout.empty_view. */
public final class EmptyViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FancyButton actionView;

    @NonNull
    public final TextView tipsText;

    public EmptyViewBinding(@NonNull LinearLayout rootView,
            @NonNull FancyButton actionView,
            @NonNull TextView tipsText) {
        this.rootView = rootView;
        this.actionView = actionView;
        this.tipsText = tipsText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.empty_view, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.action_view;
            FancyButton actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }

            id = R.id.tips_text;
            TextView tipsText = ViewBindings.findChildViewById(rootView, id);
            if (tipsText == null) {
                break missingId;
            }

            // The cast runs only after both lookups succeed, so a root that is not a LinearLayout
            // fails here with a ClassCastException rather than with the missing-id error.
            return new EmptyViewBinding((LinearLayout) rootView, actionView, tipsText);
        }
        // getResourceName yields the full package:type/entry name for the id left by the last
        // lookup, here either action_view or tips_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
