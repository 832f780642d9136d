/*
 * Handles the two storage permissions for the feedback screen under request code 5, and opens the
 * picture picker once both are held. A due rationale goes to onPermissionRationale with a
 * FeedbackStorageRequest; otherwise the system is asked directly. The activity must forward its
 * result callback to onRequestPermissionsResult, which opens the picker or reports a denial or a
 * never-ask-again.
 */
package app.permission;

import androidx.annotation.NonNull;

import androidx.core.app.ActivityCompat;

import com.belvinex.shejiao.activity.FeedbackActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class FeedbackPermissions {
    
    /**
     * Distinguishes this request in the result switch; it must not collide with other codes this
     * activity uses.
     */
    public static final int REQUEST_CODE_STORAGE = 5;
    
    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }
    
    public static final String[] STORAGE_PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    
    public static void requestStoragePermissions(@NonNull FeedbackActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.openPicturePicker();
            return;
        }
        
        if(PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.onPermissionRationale(new FeedbackStorageRequest(target));
            return;
        }
        
        ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
    }
    
    public static void onRequestPermissionsResult(@NonNull FeedbackActivity target, int requestCode,
                                                  int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                // A partial grant fails verifyPermissions and counts as a refusal.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openPicturePicker();
                } else {
                    // No rationale due after a refusal means prompts are blocked, so
                    // onPermissionNeverAskAgain runs.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                        target.onPermissionNeverAskAgain();
                    }else {
                        target.onPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }
    
    public static final class FeedbackStorageRequest implements PermissionRequest {
        
        /**
         * Weak, so a pending rationale does not keep the activity alive; proceed and cancel do
         * nothing once it is collected.
         */
        public final WeakReference<FeedbackActivity> weakTarget;
        
        public FeedbackStorageRequest(@NonNull FeedbackActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }
        
        @Override
        public void proceed() {
            FeedbackActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, getStoragePermissions(), REQUEST_CODE_STORAGE);
        }
        
        @Override
        public void cancel() {
            FeedbackActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Declining at the rationale calls the same onPermissionDenied as an explainable
            // refusal.
            target.onPermissionDenied();
        }
    }
}
