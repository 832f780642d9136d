package location;

import com.belvinex.shejiao.model.LocationModel;

/**
 * Hears one location request on the main thread. Callers override one of two name sets
 * (PublishDynamicActivity the first, SharePoiSelActivity the second); the first set, which
 * LocationClient calls, passes on to the second by default.
 */
public interface LocationCallback {
    default void onLocationChanged(LocationModel location) {
        onLocationSuccess(location);
    }

    default void onPermissionDenied() {
        onLocationDenied();
    }

    default void onError(String message) {
        onLocationError(message);
    }

    default void onLocationSuccess(LocationModel location) {
    }

    default void onLocationDenied() {
    }

    default void onLocationError(String message) {
    }
}
