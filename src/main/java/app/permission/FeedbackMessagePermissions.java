/*
 * Handles the two storage permissions for the feedback-message screen under request code 6, and
 * ends in pickImages once both are held. Its activity hooks differ from the other classes here. A
 * due rationale goes to onPermissionDenied together with a FeedbackMessageStorageRequest. A
 * refusal that can still be explained calls showPermissionRationale, just as cancelling that
 * request does.
 */
package app.permission;

import androidx.annotation.NonNull;

import androidx.core.app.ActivityCompat;

import com.belvinex.shejiao.activity.FeedbackMessageActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class FeedbackMessagePermissions {
    
    /**
     * The only code matched in onRequestPermissionsResult; it must not collide with other codes
     * this activity uses.
     */
    public static final int REQUEST_CODE_STORAGE = 6;
    
    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }
    
    public static final String[] STORAGE_PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    
    public static void requestStoragePermissions(@NonNull FeedbackMessageActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.pickImages();
            return;
        }
        
        if(PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            // The activity gets the request object here and decides whether to call proceed or
            // cancel.
            target.onPermissionDenied(new FeedbackMessageStorageRequest(target));
            return;
        }
        
        ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
    }
    
    public static void onRequestPermissionsResult(@NonNull FeedbackMessageActivity target, int requestCode,
                                                  int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickImages();
                } else {
                    // A refusal with no rationale due is taken as blocked prompts and goes to
                    // onPermissionNeverAsk.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                        target.onPermissionNeverAsk();
                    }else {
                        target.showPermissionRationale();
                    }
                }
                break;
            default:
                break;
        }
    }
    
    public static final class FeedbackMessageStorageRequest implements PermissionRequest {
        
        /**
         * Weak, so the pending request does not keep the activity alive; once it is collected,
         * proceed and cancel return without effect.
         */
        public final WeakReference<FeedbackMessageActivity> weakTarget;
        
        public FeedbackMessageStorageRequest(@NonNull FeedbackMessageActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }
        
        @Override
        public void proceed() {
            FeedbackMessageActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, getStoragePermissions(), REQUEST_CODE_STORAGE);
        }
        
        @Override
        public void cancel() {
            FeedbackMessageActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Cancelling reaches the same showPermissionRationale call as an explainable refusal
            // in onRequestPermissionsResult.
            target.showPermissionRationale();
        }
    }
}
