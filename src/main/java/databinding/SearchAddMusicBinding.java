/*
 * Binds the search_add_music layout. inflate builds the view tree, and bind finds three required
 * children by ID and stores them with the LinearLayout root in final fields, throwing if any is
 * absent.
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

/** Holds the views of R.layout.search_add_music. */
public final class SearchAddMusicBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView loveList;

    @NonNull
    public final StateRecyclerView searchResults;

    /**
     * searchView is typed only as View, so any more specific use needs a cast by the caller.
     */
    @NonNull
    public final View searchView;

    public SearchAddMusicBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView loveList,
            @NonNull StateRecyclerView searchResults,
            @NonNull View searchView) {
        this.rootView = rootView;
        this.loveList = loveList;
        this.searchResults = searchResults;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchAddMusicBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attaching, so the returned root is detached and has no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchAddMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; a given parent only lends layout params. The addView below
        // attaches and throws NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.search_add_music, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchAddMusicBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so after a break it identifies the first missing
        // view. For example, with search_results absent, search_view is never searched and the
        // message names search_results.
        missingId: {
            id = R.id.love_list;
            RecyclerView loveList = ViewBindings.findChildViewById(rootView, id);
            if (loveList == null) {
                break missingId;
            }

            id = R.id.search_results;
            StateRecyclerView searchResults = ViewBindings.findChildViewById(rootView, id);
            if (searchResults == null) {
                break missingId;
            }

            id = R.id.search_view;
            View searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            return new SearchAddMusicBinding((LinearLayout) rootView, loveList, searchResults, searchView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
