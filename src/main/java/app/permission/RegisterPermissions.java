/*
 * Handles the two storage permissions for the registration submit screen under request code 11.
 * When both are held it calls onStoragePermissionGranted at once. A due rationale goes to
 * showStorageRationale with a RegisterStorageRequest, and otherwise the system is asked. The
 * activity must forward its result callback to onRequestPermissionsResult, which calls the
 * granted, denied or never-ask-again handler.
 */
package app.permission;

import androidx.annotation.NonNull;

import androidx.core.app.ActivityCompat;

import com.belvinex.shejiao.activity.RegisterSubmitActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class RegisterPermissions {
    
    /**
     * The only code the result switch matches; it must stay unique among this activity's request
     * codes.
     */
    public static final int REQUEST_CODE_STORAGE = 11;
    
    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }
    
    public static final String[] STORAGE_PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    
    public static void requestStoragePermissions(@NonNull RegisterSubmitActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.onStoragePermissionGranted();
            return;
        }
        
        if(PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.showStorageRationale(new RegisterStorageRequest(target));
            return;
        }
        
        ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
    }
    
    public static void onRequestPermissionsResult(@NonNull RegisterSubmitActivity target, int requestCode,
                                                  int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                // Every entry in grantResults must be granted; one refused storage permission
                // makes this false.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onStoragePermissionGranted();
                } else {
                    // A refusal with no rationale due is read as blocked prompts, so
                    // onStorageNeverAskAgain runs instead of the denied handler.
                    if(!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                        target.onStorageNeverAskAgain();
                    }else {
                        target.onStoragePermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }
    
    public static final class RegisterStorageRequest implements PermissionRequest {
        
        /**
         * Weak, so a shown rationale does not keep the activity alive; a collected activity makes
         * proceed and cancel no-ops.
         */
        public final WeakReference<RegisterSubmitActivity> weakTarget;
        
        public RegisterStorageRequest(@NonNull RegisterSubmitActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }
        
        @Override
        public void proceed() {
            RegisterSubmitActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Reuses REQUEST_CODE_STORAGE so the retry's result reaches the same branch as a
            // direct request.
            ActivityCompat.requestPermissions(target, getStoragePermissions(), REQUEST_CODE_STORAGE);
        }
        
        @Override
        public void cancel() {
            RegisterSubmitActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Cancelling at the rationale counts as a plain denial.
            target.onStoragePermissionDenied();
        }
    }
}
