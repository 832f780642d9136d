/*
 * Runs at most one location client at a time. Each report() stops the client before it and starts
 * a new one. Its callback saves every fix to AccountManager and, when the session id is not empty,
 * sends the fix with UsersLocationReportRequest. stop() stops the client and clears the field.
 */
package core;

import android.text.TextUtils;

import com.belvinex.shejiao.model.LocationModel;
import com.belvinex.shejiao.net.UsersLocationReportRequest;
import com.belvinex.shejiao.net.base.Session;

import app.core.AccountManager;
import location.LocationCallback;
import location.LocationClient;
import location.LocationProvider;

/**
 * Takes a fresh fix, keeps it in AccountManager and, when signed in, reports it to the server
 * (which finds same-city users and distances from it).
 */
public class LocationReporter {
    public static LocationReporter instance;

    public synchronized static LocationReporter getInstance() {
        if (instance == null) instance = new LocationReporter();
        return instance;
    }

    public LocationClient locationClient;

    public void report() {
        // Stopping first keeps a single client alive, so repeated calls do not stack callbacks or
        // server requests.
        stop();
        locationClient = new LocationClient(new LocationProvider(), new LocationCallback() {
            @Override
            public void onLocationChanged(LocationModel location) {
                AccountManager.getInstance().setLocation(location);
                // An empty session id means no one is signed in, so the fix is only stored
                // locally.
                if (!TextUtils.isEmpty(Session.id())) {
                    new UsersLocationReportRequest().request(location);
                }
            }
        });
        locationClient.start();
    }

    public void stop() {
        if (locationClient != null) {
            locationClient.stop();
            // Clearing the field makes a second stop, or a stop before any report, do nothing.
            locationClient = null;
        }
    }
}
