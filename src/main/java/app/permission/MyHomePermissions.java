/*
 * Handles the two storage permissions for the home screen under request code 8. When both are held
 * it calls onStoragePermissionGranted. A due rationale goes to showStorageRationale with a
 * MyHomeStorageRequest, and otherwise the system is asked. The activity must forward its result
 * callback to onRequestPermissionsResult, which calls the granted, denied or never-ask-again
 * handler.
 */
package app.permission;

import androidx.annotation.NonNull;

import androidx.core.app.ActivityCompat;

import com.belvinex.shejiao.activity.MyHomeActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class MyHomePermissions {
    
    /**
     * The only code the result switch matches; it must stay unique among this activity's request
     * codes.
     */
    public static final int REQUEST_CODE_STORAGE = 8;
    
    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }
    
    public static final String[] STORAGE_PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    
    public static void requestStoragePermissions(@NonNull MyHomeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.onStoragePermissionGranted();
            return;
        }
        
        if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.showStorageRationale(new MyHomeStorageRequest(target));
            return;
        }
        
        ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
    }
    
    public static void onRequestPermissionsResult(@NonNull MyHomeActivity target, int requestCode,
                                                  int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                // Every grant result must be granted, so one refused storage permission leads to
                // the refusal branch.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onStoragePermissionGranted();
                } else {
                    // A refusal with no rationale due is read as blocked prompts and goes to
                    // onStorageNeverAskAgain.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target,STORAGE_PERMISSIONS)) {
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
    
    public static final class MyHomeStorageRequest implements PermissionRequest {
        
        /**
         * Weak, so a shown rationale does not keep the activity from being collected; afterwards
         * proceed and cancel return silently.
         */
        public final WeakReference<MyHomeActivity> weakTarget;
        
        public MyHomeStorageRequest(@NonNull MyHomeActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }
        
        @Override
        public void proceed() {
            MyHomeActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, getStoragePermissions(), REQUEST_CODE_STORAGE);
        }
        
        @Override
        public void cancel() {
            MyHomeActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Cancelling counts as a plain denial, not never-ask-again.
            target.onStoragePermissionDenied();
        }
    }
}
