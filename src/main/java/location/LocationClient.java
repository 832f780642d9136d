package location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.belvinex.shejiao.model.LocationModel;

/**
 * One location request: start() asks the provider's AMap client for a fix and tells the callback
 * (on the main thread) the fix, a missing permission or an error. stop() drops the request; a
 * stopped client tells nothing more.
 */
public class LocationClient implements AMapLocationListener {
    public final LocationProvider provider;
    public final LocationCallback callback;
    public AMapLocationClient client;

    public LocationClient(LocationProvider provider, LocationCallback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    public void start() {
        stop();
        try {
            client = provider.createClient();
        } catch (Exception e) {
            callback.onError(String.valueOf(e.getMessage()));
            return;
        }
        client.setLocationListener(this);
        client.startLocation();
    }

    public void stop() {
        if (client != null) {
            client.onDestroy();
            client = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (client == null || location == null) {
            return;
        }
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            callback.onLocationChanged(toModel(location));
        } else if (location.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
            callback.onPermissionDenied();
        } else {
            callback.onError(location.getErrorInfo());
        }
    }

    // type 0: a fix from the device (type 1, a coarse fix, makes callers ask again)
    public static LocationModel toModel(AMapLocation location) {
        LocationModel model = new LocationModel();
        model.latitude = location.getLatitude();
        model.longitude = location.getLongitude();
        model.time = location.getTime() > 0 ? location.getTime() : System.currentTimeMillis();
        model.type = 0;
        model.address = location.getAddress();
        model.cityCode = location.getCityCode();
        return model;
    }
}
