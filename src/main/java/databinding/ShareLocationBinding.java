/*
 * Binds the share_location layout. inflate builds the tree, and bind finds four required children
 * by ID (an ImageView, a MapView and two StateRecyclerViews). It stores them with the LinearLayout
 * root in a new instance, or throws NullPointerException with the first missing ID's name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.belvinex.shejiao.R;
import widget.StateRecyclerView;

/** Holds the views of R.layout.share_location. */
public final class ShareLocationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView locateButton;

    /**
     * Holds only a reference to the map view found in the tree; this class makes no calls on it.
     */
    @NonNull
    public final MapView mapView;

    /**
     * poiRecyclerView and searchResultList share a type, so bind tells them apart only by ID.
     */
    @NonNull
    public final StateRecyclerView poiRecyclerView;

    @NonNull
    public final StateRecyclerView searchResultList;

    public ShareLocationBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView locateButton,
            @NonNull MapView mapView,
            @NonNull StateRecyclerView poiRecyclerView,
            @NonNull StateRecyclerView searchResultList) {
        this.rootView = rootView;
        this.locateButton = locateButton;
        this.mapView = mapView;
        this.poiRecyclerView = poiRecyclerView;
        this.searchResultList = searchResultList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that attaching stays under attachToParent. With true and a null
        // parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.share_location, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareLocationBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go locate_button, map_view, poi_recycler_view, search_result_list and break at
        // the first null, with id naming it. For example, without map_view the message names
        // map_view and the recyclers are not searched.
        missingId: {
            id = R.id.locate_button;
            ImageView locateButton = ViewBindings.findChildViewById(rootView, id);
            if (locateButton == null) {
                break missingId;
            }

            id = R.id.map_view;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.poi_recycler_view;
            StateRecyclerView poiRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (poiRecyclerView == null) {
                break missingId;
            }

            id = R.id.search_result_list;
            StateRecyclerView searchResultList = ViewBindings.findChildViewById(rootView, id);
            if (searchResultList == null) {
                break missingId;
            }

            return new ShareLocationBinding((LinearLayout) rootView, locateButton, mapView, poiRecyclerView, searchResultList);
        }
        // Resource name of the failing ID, used in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
