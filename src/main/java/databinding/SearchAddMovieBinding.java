/*
 * Binds the search_add_movie layout. inflate builds the tree and passes its root to bind, which
 * looks up three children by ID and stores them, with the root cast to LinearLayout, in a new
 * instance.
 */
package databinding;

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
import widget.StateRecyclerView;

/** Holds the views of R.layout.search_add_movie. */
public final class SearchAddMovieBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView loveList;

    @NonNull
    public final StateRecyclerView resultList;

    /**
     * searchHint is bound as a plain View, so callers get no subtype methods without casting.
     */
    @NonNull
    public final View searchHint;

    public SearchAddMovieBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView loveList,
            @NonNull StateRecyclerView resultList,
            @NonNull View searchHint) {
        this.rootView = rootView;
        this.loveList = loveList;
        this.resultList = resultList;
        this.searchHint = searchHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchAddMovieBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchAddMovieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation; a parent, if given, only supplies layout params. The
        // addView below attaches when asked and throws NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.search_add_movie, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchAddMovieBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run love_list, result_list, search_hint in that order. The first null breaks out
        // with id still set to that ID, so the message names only the first missing view.
        missingId: {
            id = R.id.love_list;
            RecyclerView loveList = ViewBindings.findChildViewById(rootView, id);
            if (loveList == null) {
                break missingId;
            }

            id = R.id.result_list;
            StateRecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
            if (resultList == null) {
                break missingId;
            }

            id = R.id.search_hint;
            View searchHint = ViewBindings.findChildViewById(rootView, id);
            if (searchHint == null) {
                break missingId;
            }

            return new SearchAddMovieBinding((LinearLayout) rootView, loveList, resultList, searchHint);
        }
        // Converts the failing ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
