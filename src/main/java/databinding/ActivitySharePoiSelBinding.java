/*
 * Holds the root LinearLayout of activity_share_poi_sel and its two StateRecyclerView children,
 * nearby_list and search_list. Both inflate overloads inflate the layout and call bind, which
 * finds the two lists by id and builds the binding, or throws with the name of the list it could
 * not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvinex.shejiao.R;
import widget.StateRecyclerView;

/**
 * Binding for activity_share_poi_sel: the nearby places and, over them while searching, the results.
 */
public final class ActivitySharePoiSelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final StateRecyclerView nearbyList;

    @NonNull
    public final StateRecyclerView searchList;

    /**
     * Assigns both lists as given, with no null checks of its own.
     */
    public ActivitySharePoiSelBinding(@NonNull LinearLayout rootView,
            @NonNull StateRecyclerView nearbyList, @NonNull StateRecyclerView searchList) {
        this.rootView = rootView;
        this.nearbyList = nearbyList;
        this.searchList = searchList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySharePoiSelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySharePoiSelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only gives layout params. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_share_poi_sel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySharePoiSelBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is not found.
        int id;
        // nearby_list is searched first, so if both lists are missing the message names
        // nearby_list.
        missingId: {
            id = R.id.nearby_list;
            StateRecyclerView nearbyList = ViewBindings.findChildViewById(rootView, id);
            if (nearbyList == null) {
                break missingId;
            }

            id = R.id.search_list;
            // Assigning the generic lookup result casts it; a search_list view of another class
            // throws ClassCastException here.
            StateRecyclerView searchList = ViewBindings.findChildViewById(rootView, id);
            if (searchList == null) {
                break missingId;
            }

            // Reached only with both lists found; a root that is not a LinearLayout throws
            // ClassCastException at the cast.
            return new ActivitySharePoiSelBinding((LinearLayout) rootView, nearbyList, searchList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
