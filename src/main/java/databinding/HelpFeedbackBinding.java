/*
 * Binds the help_feedback layout under a LinearLayout root: two RecyclerViews for categories and
 * problems, a scroll view for content, a progress bar, a feedback button and a search text view.
 * inflate creates the tree and hands its root to bind, which looks up the six ids in a fixed order
 * and wraps them in one instance. The first id not found stops bind with a NullPointerException
 * naming it, so partial bindings are never returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvinex.shejiao.R;
import mehdi.sakout.fancybuttons.FancyButton;

/** Holds the views of R.layout.help_feedback. */
public final class HelpFeedbackBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView categoryRecycler;

    @NonNull
    public final NestedScrollView contentView;

    @NonNull
    public final FancyButton feedbackButton;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final RecyclerView problemRecycler;

    /**
     * Declared as a TextView, not a button type, so FancyButton methods are not available through
     * this field.
     */
    @NonNull
    public final TextView searchButton;

    public HelpFeedbackBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView categoryRecycler,
            @NonNull NestedScrollView contentView,
            @NonNull FancyButton feedbackButton,
            @NonNull ProgressBar loadingView,
            @NonNull RecyclerView problemRecycler,
            @NonNull TextView searchButton) {
        this.rootView = rootView;
        this.categoryRecycler = categoryRecycler;
        this.contentView = contentView;
        this.feedbackButton = feedbackButton;
        this.loadingView = loadingView;
        this.problemRecycler = problemRecycler;
        this.searchButton = searchButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HelpFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes false together with the null parent; passing true there would reach addView on a
        // null parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HelpFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.help_feedback, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HelpFeedbackBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block holds six lookups. A break from any of them skips the constructor call
        // and falls through to the error path after the block.
        missingId: {
            id = R.id.category_recycler;
            RecyclerView categoryRecycler = ViewBindings.findChildViewById(rootView, id);
            if (categoryRecycler == null) {
                break missingId;
            }

            id = R.id.content_view;
            NestedScrollView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.feedback_button;
            FancyButton feedbackButton = ViewBindings.findChildViewById(rootView, id);
            if (feedbackButton == null) {
                break missingId;
            }

            id = R.id.loading_view;
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // problem_recycler is a second RecyclerView. findChildViewById is generic, so the
            // declared type alone decides the cast, and a view of another type under this id would
            // fail with a ClassCastException.
            id = R.id.problem_recycler;
            RecyclerView problemRecycler = ViewBindings.findChildViewById(rootView, id);
            if (problemRecycler == null) {
                break missingId;
            }

            id = R.id.search_button;
            TextView searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            // categoryRecycler and problemRecycler share a type, so exchanging their positions
            // here would compile and mislabel the two lists.
            return new HelpFeedbackBinding((LinearLayout) rootView, categoryRecycler, contentView, feedbackButton, loadingView, problemRecycler, searchButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
