/*
 * Runs two independent permission flows for the publish screen: storage under code 9, which opens
 * the image picker, and location under code 10, which calls onLocationPermissionGranted. Each flow
 * checks three things in order. If the group is already held, its action runs at once. If a
 * rationale is due, a request object goes to the activity's rationale hook. Otherwise the system
 * is asked. onRequestPermissionsResult tells the two flows apart by request code, so the activity
 * must forward every result to it.
 */
package app.permission;

import androidx.annotation.NonNull;

import androidx.core.app.ActivityCompat;

import com.belvinex.shejiao.activity.PublishDynamicActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class PublishPermissions {
    
    /**
     * Codes 9 and 10 must differ from each other and from other codes this activity uses, or a
     * result would reach the wrong branch.
     */
    public static final int REQUEST_CODE_STORAGE = 9;
    
    public static final int REQUEST_CODE_LOCATION = 10;
    
    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }
    
    public static final String[] STORAGE_PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    
    public static void requestStoragePermission(@NonNull PublishDynamicActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.openImagePicker();
            return;
        }
        
        if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.onStorageRationale(new PublishStorageRequest(target));
            return;
        }
        
        ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
    }
    
    public static String[] getLocationPermissions() {
        return LOCATION_PERMISSIONS;
    }
    
    /**
     * Both fine and coarse location must be held, or granted in one round, for the location flow
     * to count as granted.
     */
    public static final String[] LOCATION_PERMISSIONS = {
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    
    /**
     * Same three-step order as the storage flow: held check, then rationale, then system request.
     */
    public static void requestLocationPermission(@NonNull PublishDynamicActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.onLocationPermissionGranted();
            return;
        }
        
        if (PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
            target.onLocationRationale(new PublishLocationRequest(target));
            return;
        }
        
        ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
    }
    
    public static void onRequestPermissionsResult(@NonNull PublishDynamicActivity target, int requestCode,
                                                  int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openImagePicker();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                        target.onStorageNeverAskAgain();
                    } else {
                        target.onStoragePermissionDenied();
                    }
                }
                break;
            case REQUEST_CODE_LOCATION:
                // If the user grants only coarse location and refuses fine, one grant result is a
                // refusal. verifyPermissions then fails, and the flow goes to the never-ask or
                // denied branch.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationPermissionGranted();
                } else {
                    // No rationale due after a refusal means prompts are blocked, so
                    // onLocationNeverAskAgain runs.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                        target.onLocationNeverAskAgain();
                    } else {
                        target.onLocationPermissionDenied();
                    }
                }
                break;
            // Unknown codes are ignored, so results from other requests can be forwarded safely.
            default:
                break;
        }
    }
    
    public static final class PublishStorageRequest implements PermissionRequest {
        
        /**
         * Weak, so a pending rationale does not keep the activity alive; once it is collected,
         * proceed and cancel do nothing.
         */
        public final WeakReference<PublishDynamicActivity> weakTarget;
        
        public PublishStorageRequest(@NonNull PublishDynamicActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }
        
        @Override
        public void proceed() {
            PublishDynamicActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Reuses REQUEST_CODE_STORAGE so the retry's result lands in the storage branch.
            ActivityCompat.requestPermissions(target, getStoragePermissions(), REQUEST_CODE_STORAGE);
        }
        
        @Override
        public void cancel() {
            PublishDynamicActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onStoragePermissionDenied();
        }
    }
    
    public static final class PublishLocationRequest implements PermissionRequest {
        
        /**
         * Held weakly for the same reason as in PublishStorageRequest.
         */
        public final WeakReference<PublishDynamicActivity> weakTarget;
        
        public PublishLocationRequest(@NonNull PublishDynamicActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }
        
        @Override
        public void proceed() {
            PublishDynamicActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Reuses REQUEST_CODE_LOCATION so the retry's result lands in the location branch.
            ActivityCompat.requestPermissions(target, getLocationPermissions(), REQUEST_CODE_LOCATION);
        }
        
        @Override
        public void cancel() {
            PublishDynamicActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Declining at the rationale is reported as a plain denial, not as never-ask-again.
            target.onLocationPermissionDenied();
        }
    }
}
