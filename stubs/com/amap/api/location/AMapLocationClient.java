// Stand-in for AMap location SDK (com.amap.api.location, not served by any registry here): only the members this app calls.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Takes its fixes from Android's LocationManager (a run or test sets them through Robolectric's
 * ShadowLocationManager): the newest last-known fix of the mode's providers at once, then the
 * updates of requestLocationUpdates. Coordinates are passed on as given. The address fields come
 * from the nearest place in the POI search's data. Listeners hear on the main thread.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final LocationListener systemListener = this::onSystemLocation;
    private final Runnable timeout = this::onTimeout;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocation lastLocation;
    private boolean started;

    public AMapLocationClient(Context context) throws Exception {
        // Only a null context throws here; the AMap SDK's constructor also throws while its
        // privacy consent (updatePrivacyShow and updatePrivacyAgree) has not been given.
        if (context == null) {
            throw new IllegalArgumentException("Context参数不能为null");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /** The last fix this client reported, or null. */
    public AMapLocation getLastKnownLocation() {
        return lastLocation;
    }

    public void startLocation() {
        stopLocation();
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限"));
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : providers()) {
            try {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                    newest = known;
                }
            } catch (RuntimeException e) {
                // provider missing
            }
        }
        if (newest != null) {
            deliver(fix(newest));
            if (option.isOnceLocation()) {
                return;
            }
        }
        started = true;
        for (String provider : providers()) {
            try {
                manager.requestLocationUpdates(provider, option.getInterval(), 0f, systemListener, Looper.getMainLooper());
            } catch (RuntimeException e) {
                // provider missing
            }
        }
        if (option.isOnceLocation()) {
            mainHandler.postDelayed(timeout, option.getHttpTimeOut());
        }
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(timeout);
        try {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(systemListener);
        } catch (RuntimeException e) {
            // nothing registered
        }
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private String[] providers() {
        switch (option.getLocationMode()) {
            case Device_Sensors:
                return new String[]{LocationManager.GPS_PROVIDER};
            case Battery_Saving:
                return new String[]{LocationManager.NETWORK_PROVIDER};
            default:
                return new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        }
    }

    private void onSystemLocation(Location location) {
        if (!started) {
            return;
        }
        if (option.isOnceLocation()) {
            stopLocation();
        }
        deliver(fix(location));
    }

    private void onTimeout() {
        if (started) {
            stopLocation();
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "定位失败，GPS和网络定位都不可用"));
        }
    }

    private AMapLocation fix(Location location) {
        // The coordinates stay those of the system provider, while the SDK reports GCJ-02
        // coordinates inside China.
        AMapLocation result = new AMapLocation(location);
        if (option.isNeedAddress()) {
            fillAddress(result);
        }
        lastLocation = result;
        return result;
    }

    private void fillAddress(AMapLocation location) {
        try {
            PoiSearch.Query query = new PoiSearch.Query("", "");
            query.setPageSize(1);
            PoiSearch search = new PoiSearch(context, query);
            search.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 50000));
            List<PoiItem> nearest = search.searchPOI().getPois();
            if (nearest.isEmpty()) {
                return;
            }
            PoiItem place = nearest.get(0);
            location.setProvince(place.getProvinceName());
            location.setCity(place.getCityName());
            location.setDistrict(place.getAdName());
            location.setCityCode(place.getCityCode());
            location.setAdCode(place.getAdCode());
            String region = (place.getProvinceName().equals(place.getCityName()) ? "" : place.getProvinceName())
                    + place.getCityName() + place.getAdName();
            if (place.getDistance() <= 1000) {
                location.setPoiName(place.getTitle());
                location.setAddress(region + place.getSnippet() + "靠近" + place.getTitle());
            } else {
                location.setAddress(region);
            }
        } catch (AMapException e) {
            // no place data: the fix goes out without an address
        }
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }

    private void deliver(AMapLocation location) {
        mainHandler.post(() -> {
            for (AMapLocationListener listener : listeners) {
                listener.onLocationChanged(location);
            }
        });
    }
}
