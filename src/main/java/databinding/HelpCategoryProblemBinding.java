/*
 * Gives typed access to the help_category_problem layout: a content container, a progress bar and
 * a problem list under a LinearLayout root. inflate builds the views and passes the root to bind;
 * bind can also attach to a root inflated elsewhere. bind resolves the three ids in order and
 * throws on the first missing one, so a returned instance has every field set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvinex.shejiao.R;

/** Holds the views of R.layout.help_category_problem. */
public final class HelpCategoryProblemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final RecyclerView problemRecycler;

    public HelpCategoryProblemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout,
            @NonNull ProgressBar loadingView,
            @NonNull RecyclerView problemRecycler) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.loadingView = loadingView;
        this.problemRecycler = problemRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HelpCategoryProblemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HelpCategoryProblemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent for its layout params but with attachToRoot false, leaving the
        // decision to attach to the check below.
        View root = inflater.inflate(R.layout.help_category_problem, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HelpCategoryProblemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // bind sets no visibility here. It only confirms that contentLayout, loadingView and
            // problemRecycler exist under rootView.
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.loading_view;
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.problem_recycler;
            RecyclerView problemRecycler = ViewBindings.findChildViewById(rootView, id);
            if (problemRecycler == null) {
                break missingId;
            }

            return new HelpCategoryProblemBinding((LinearLayout) rootView, contentLayout, loadingView, problemRecycler);
        }
        // id still holds the last id tried, for example R.id.loading_view when the progress bar is
        // absent. getResourceName turns it into the full package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
