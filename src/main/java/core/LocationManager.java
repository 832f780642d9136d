package core;

import android.app.Activity;

import com.belvinex.shejiao.activity.MainActivity;
import com.blankj.utilcode.util.ActivityUtils;

import permission.PermissionHelper;

/**
 * The app-wide location MainActivity drives: a fresh fix kept in AccountManager and reported to
 * the server (LocationReporter), and the location permission asked through MainActivity's
 * permission class, whose grant starts the location.
 */
public class LocationManager {
    public static LocationManager instance;

    public synchronized static LocationManager getInstance() {
        if (instance == null) instance = new LocationManager();
        return instance;
    }

    public void startLocation() {
        LocationReporter.getInstance().report();
    }

    public void stopLocation() {
        LocationReporter.getInstance().stop();
    }

    public void requestPermission() {
        Activity top = ActivityUtils.getTopActivity();
        if (top instanceof MainActivity) {
            PermissionHelper.requestLocationPermission((MainActivity) top);
        }
    }
}
