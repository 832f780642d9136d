/*
 * Decides how to ask MainActivity's user for fine and coarse location. If the permissions are
 * already held, the granted callback runs at once. If a rationale is due, the activity gets a
 * MainLocationRequest to proceed or cancel. Otherwise the system dialog is shown.
 * handlePermissionResult maps the dialog's answer to granted, denied, or the path where the system
 * will not ask again. Request code 0 ties each request to its result.
 */
package permission;

import androidx.annotation.NonNull;

import androidx.core.app.ActivityCompat;

import com.belvinex.shejiao.activity.MainActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes the location permission request for MainActivity and routes its result back. The
 * activity forwards its onRequestPermissionsResult calls here.
 */
public final class PermissionHelper {

    /**
     * Results carrying any other code are ignored by handlePermissionResult, so this value must
     * not clash with other request codes MainActivity uses.
     */
    public static final int REQUEST_CODE_LOCATION = 0;

    public static final String[] LOCATION_PERMISSIONS = {
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    public static void requestLocationPermission(@NonNull MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.onLocationPermissionGranted();
            return;
        }

        if (PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
            target.onLocationPermissionRationale(new MainLocationRequest(target));
            return;
        }

        ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
    }

    public static void handlePermissionResult(@NonNull MainActivity target, int requestCode,
                                              int[] grantResults) {
        if (requestCode != REQUEST_CODE_LOCATION) {
            return;
        }
        // Every entry must be granted; denying either fine or coarse location falls through to the
        // other branches.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.onLocationPermissionGranted();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
            // Denied with no rationale due: the system will not ask again.
            target.onLocationPermissionRequest();
        } else {
            target.onLocationPermissionDenied();
        }
    }

    public static final class MainLocationRequest implements PermissionRequest {

        /**
         * Held weakly so a rationale dialog left open does not keep a finished activity alive;
         * both methods do nothing once the activity is gone.
         */
        public final WeakReference<MainActivity> weakTarget;

        public MainLocationRequest(@NonNull MainActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
        }

        @Override
        public void cancel() {
            MainActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onLocationPermissionDenied();
        }
    }
}
