/*
 * Binds the two RecyclerViews of the job-selection layout to final fields so callers skip
 * findViewById. inflate builds the view tree, optionally attaches it to a parent, then hands it to
 * bind. bind looks up each required child by id and fails fast with the resource name of the first
 * one that is absent. getRoot returns the LinearLayout root for setContentView or a parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvinex.shejiao.R;

/** Holds the views of R.layout.activity_edit_jobs_sel: the job categories and the jobs of the chosen one. */
public final class ActivityEditJobsSelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView itemDetailList;

    @NonNull
    public final RecyclerView itemList;

    public ActivityEditJobsSelBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView itemDetailList,
            @NonNull RecyclerView itemList) {
        this.rootView = rootView;
        this.itemDetailList = itemDetailList;
        this.itemList = itemList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditJobsSelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditJobsSelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent only supplies layout params; attaching is
        // done separately below, which keeps bind receiving the layout's own root rather than the
        // parent.
        View root = inflater.inflate(R.layout.activity_edit_jobs_sel, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditJobsSelBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump to one shared error path; id is set just
        // before every lookup, so after a break it holds the id of the view that was not found.
        missingId: {
            id = R.id.item_detail_list;
            RecyclerView itemDetailList = ViewBindings.findChildViewById(rootView, id);
            if (itemDetailList == null) {
                break missingId;
            }

            id = R.id.item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root view is not a LinearLayout.
            return new ActivityEditJobsSelBinding((LinearLayout) rootView, itemDetailList, itemList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
