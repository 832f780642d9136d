package location;

import com.belvinex.shejiao.model.LocationModel;

/**
 * The LocationCallback ShareLocationActivity overrides, with the fix under its own name.
 */
public interface LocationListener extends LocationCallback {
    void onLocationReceived(LocationModel location);

    @Override
    default void onLocationChanged(LocationModel location) {
        onLocationReceived(location);
    }
}
