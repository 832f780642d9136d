/*
 * Holds the root LinearLayout of activity_search_add_books and three children found by id:
 * love_books_list, search_results and search_view. Inflation goes through bind, which looks the
 * three up in that order and either builds the binding or throws with the resource name of the
 * first missing id. The fields are final and set once, so callers read the same views for the
 * binding's whole life.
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

/**
 * Binding for activity_search_add_books: the liked books, the search results over them and the dim
 * overlay shown while the search box is open.
 */
public final class ActivitySearchAddBooksBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView loveBooksList;

    @NonNull
    public final StateRecyclerView searchResults;

    @NonNull
    public final View searchView;

    /**
     * Stores the arguments without checking them; bind guarantees they are non-null.
     */
    public ActivitySearchAddBooksBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView loveBooksList, @NonNull StateRecyclerView searchResults,
            @NonNull View searchView) {
        this.rootView = rootView;
        this.loveBooksList = loveBooksList;
        this.searchResults = searchResults;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchAddBooksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchAddBooksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only gives layout params. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_search_add_books, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchAddBooksBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is not found.
        int id;
        // If search_results and search_view are both missing, the break happens at search_results
        // and that id is reported.
        missingId: {
            id = R.id.love_books_list;
            RecyclerView loveBooksList = ViewBindings.findChildViewById(rootView, id);
            if (loveBooksList == null) {
                break missingId;
            }

            id = R.id.search_results;
            StateRecyclerView searchResults = ViewBindings.findChildViewById(rootView, id);
            if (searchResults == null) {
                break missingId;
            }

            id = R.id.search_view;
            // Typed as plain View, so a view of any class with id search_view is accepted; only
            // its absence stops the binding.
            View searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            // Cast to LinearLayout only after all three children exist; any other root class
            // throws ClassCastException.
            return new ActivitySearchAddBooksBinding((LinearLayout) rootView, loveBooksList,
                    searchResults, searchView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
