/*
 * Handles the two storage permissions for the edit-user-info screen under request code 4. When
 * both are held it calls onStoragePermissionGranted at once. When a rationale is due it passes an
 * EditUsersInfoStorageRequest to showStorageRationale, and otherwise it asks the system. The
 * activity must forward its result callback to onRequestPermissionsResult, which picks the
 * granted, denied or never-ask-again handler.
 */
package app.permission;

import androidx.annotation.NonNull;

import androidx.core.app.ActivityCompat;

import com.belvinex.shejiao.activity.EditUsersInfoActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class EditUsersInfoPermissions {
    
    /**
     * Must differ from any other request code this activity handles; it is the only code the
     * result switch matches.
     */
    public static final int REQUEST_CODE_STORAGE = 4;
    
    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }
    
    public static final String[] STORAGE_PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    
    public static void requestStoragePermissions(@NonNull EditUsersInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.onStoragePermissionGranted();
            return;
        }
        
        if(PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.showStorageRationale(new EditUsersInfoStorageRequest(target));
            return;
        }
        
        ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
    }
    
    public static void onRequestPermissionsResult(@NonNull EditUsersInfoActivity target, int requestCode,
                                                  int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                // Every entry of grantResults must be granted. A partial grant counts as a
                // refusal.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onStoragePermissionGranted();
                } else {
                    // No rationale due after a refusal means further prompts are blocked, so
                    // onStorageNeverAskAgain runs; otherwise the plain denied handler runs.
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
    
    public static final class EditUsersInfoStorageRequest implements PermissionRequest {
        
        /**
         * Weak, so a shown rationale does not keep the activity alive; a collected activity turns
         * proceed and cancel into no-ops.
         */
        public final WeakReference<EditUsersInfoActivity> weakTarget;
        
        public EditUsersInfoStorageRequest(@NonNull EditUsersInfoActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }
        
        @Override
        public void proceed() {
            EditUsersInfoActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, getStoragePermissions(), REQUEST_CODE_STORAGE);
        }
        
        @Override
        public void cancel() {
            EditUsersInfoActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Cancelling at the rationale goes to the plain denied handler, not to
            // never-ask-again.
            target.onStoragePermissionDenied();
        }
    }
}
