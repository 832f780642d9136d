/*
 * Runs the runtime permission flow for the chat screen across four groups: storage, audio, storage
 * plus camera, and location. Each request method follows the same three steps. If every permission
 * in the group is already held, it calls the matching action on the activity at once. If the
 * system says a rationale is due, it hands the activity a request object whose proceed or cancel
 * finishes the flow. Otherwise it asks the system directly. The activity must forward its
 * permission result callback to onRequestPermissionsResult, which maps the request code back to
 * its group and calls the granted, denied or never-ask handler.
 */
package app.permission;

import androidx.annotation.NonNull;

import androidx.core.app.ActivityCompat;

import com.belvinex.shejiao.activity.ChatActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class ChatPermissions {
    
    /**
     * Codes 0 to 3 tell the four groups apart when results come back. They must stay distinct from
     * each other and from any other code the chat activity passes to the system, because
     * onRequestPermissionsResult switches on them.
     */
    public static final int REQUEST_CODE_STORAGE = 0;


    public static final int REQUEST_CODE_STORAGE_CAMERA = 2;
    
    public static final int REQUEST_CODE_LOCATION = 3;
    
    /**
     * Returns the same array that requestStoragePermissions checks, so a retry through
     * ChatStorageRequest asks for exactly that set.
     */
    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }
    
    public static final String[] STORAGE_PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    
    /**
     * The held check comes first, so a user who already granted access goes straight to picking
     * media. The rationale check comes before the system request, so an earlier refusal is
     * explained before asking again.
     */
    public static void requestStoragePermissions(@NonNull ChatActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.pickMediaWithPermission();
            return;
        }
        
        if(PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.onStorageRationale(new ChatStorageRequest(target));
            return;
        }
        
        // The answer does not come back here. It arrives later in the activity's result callback,
        // tagged with REQUEST_CODE_STORAGE.
        ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
    }

    public static String[] getAudioPermissions() {
        return AUDIO_PERMISSIONS;
    }
    
    public static final String[] AUDIO_PERMISSIONS = {
            "android.permission.RECORD_AUDIO",};

    /**
     * The result switch matches on this value, not on where it is declared; it sits between
     * storage (0) and storage-camera (2).
     */
    public static final int REQUEST_CODE_AUDIO =  1;

    public static void requestAudioPermissions(@NonNull ChatActivity target){
        if (PermissionUtils.hasSelfPermissions(target, AUDIO_PERMISSIONS)) {
            target.startVoiceWithPermission();
            return;
        }

        if (PermissionUtils.shouldShowRequestPermissionRationale(target, AUDIO_PERMISSIONS)) {
            target.onRecordRationale(new ChatAudioRequest(target));
            return;
        }

        ActivityCompat.requestPermissions(target, AUDIO_PERMISSIONS, REQUEST_CODE_AUDIO);
    }

    public static String[] getStorageCameraPermissions() {
        return STORAGE_CAMERA_PERMISSIONS;
    }

    /**
     * All three permissions must be held, or granted in one round, before pickCameraWithPermission
     * runs. Holding only the two storage permissions still leads to a request.
     */
    public static final String[] STORAGE_CAMERA_PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"};

    public static void requestStorageCameraPermissions(@NonNull ChatActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_CAMERA_PERMISSIONS)) {
            target.pickCameraWithPermission();
            return;
        }

        if (PermissionUtils.shouldShowRequestPermissionRationale(target,STORAGE_CAMERA_PERMISSIONS)) {
            target.onCameraRationale(new ChatStorageCameraRequest(target));
            return;
        }

        ActivityCompat.requestPermissions(target, STORAGE_CAMERA_PERMISSIONS, REQUEST_CODE_STORAGE_CAMERA);
    }
    
    public static String[] getLocationPermissions() {
        return LOCATION_PERMISSIONS;
    }
    
    public static final String[] LOCATION_PERMISSIONS = {
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    
    public static void requestLocationPermissions(@NonNull ChatActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.openLocationWithPermission();
            return;
        }
        
        if(PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
            target.onLocationRationale(new ChatLocationRequest(target));
            return;
        }
        
        ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
    }
    
    /**
     * Only the branch for requestCode runs, and the action runs only if verifyPermissions reports
     * every entry of grantResults as granted. After a refusal, a rationale that is no longer due
     * is read as the user having blocked further prompts, so the never-ask handler runs instead of
     * the plain denied one. For example, a storage request answered with one grant and one refusal
     * is not verified, so it goes to onStoragePermissionDenied or onStoragePermissionNeverAsk.
     */
    public static void onRequestPermissionsResult(@NonNull ChatActivity target, int requestCode,
                                                  int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickMediaWithPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                        target.onStoragePermissionNeverAsk();
                    }else {
                        target.onStoragePermissionDenied();
                    }
                }
                break;
            case REQUEST_CODE_AUDIO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startVoiceWithPermission();
                } else {
                    if(!PermissionUtils.shouldShowRequestPermissionRationale(target, AUDIO_PERMISSIONS)){
                        target.onRecordPermissionNeverAsk();
                    }else {
                        target.onRecordPermissionDenied();
                    }
                }
                break;
            case REQUEST_CODE_STORAGE_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickCameraWithPermission();
                } else {
                    if(!PermissionUtils.shouldShowRequestPermissionRationale(target,STORAGE_CAMERA_PERMISSIONS)) {
                        target.onCameraPermissionNeverAsk();
                    }else {
                        target.onCameraPermissionDenied();
                    }
                }
                break;
            case REQUEST_CODE_LOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openLocationWithPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                        target.onLocationPermissionNeverAsk();
                    }else {
                        target.onLocationPermissionDenied();
                    }
                }
                break;
            // Results for other codes are ignored, so the activity can forward every result here.
            default:
                break;
        }
    }
    
    /**
     * Given to onStorageRationale so the activity can show its explanation first, then either
     * re-issue the system request or report a denial.
     */
    public static final class ChatStorageRequest implements PermissionRequest {
        
        /**
         * Held weakly so a pending rationale does not keep the activity from being collected; once
         * it is gone, proceed and cancel do nothing.
         */
        public final WeakReference<ChatActivity> weakTarget;
        
        public ChatStorageRequest(@NonNull ChatActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }
        
        @Override
        public void proceed() {
            ChatActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Uses the same code as a direct request, so the result lands in the
            // REQUEST_CODE_STORAGE branch.
            ActivityCompat.requestPermissions(target, getStoragePermissions(), REQUEST_CODE_STORAGE);
        }
        
        @Override
        public void cancel() {
            ChatActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Declining at the rationale is reported as a plain denial, never as never-ask.
            target.onStoragePermissionDenied();
        }
    }

    /**
     * Same pattern as ChatStorageRequest, for the record-audio group and REQUEST_CODE_AUDIO.
     */
    public static final class ChatAudioRequest implements PermissionRequest {

        public final WeakReference<ChatActivity> weakTarget;

        public ChatAudioRequest(@NonNull ChatActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ChatActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, getAudioPermissions(), REQUEST_CODE_AUDIO);
        }

        @Override
        public void cancel() {
            ChatActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onRecordPermissionDenied();
        }
    }

    /**
     * Same pattern, for the three-permission storage-camera group and REQUEST_CODE_STORAGE_CAMERA.
     */
    public static final class ChatStorageCameraRequest implements PermissionRequest {

        public final WeakReference<ChatActivity> weakTarget;

        public ChatStorageCameraRequest(@NonNull ChatActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ChatActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, getStorageCameraPermissions(), REQUEST_CODE_STORAGE_CAMERA);
        }

        @Override
        public void cancel() {
            ChatActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onCameraPermissionDenied();
        }
    }
    
    /**
     * Same pattern, for the location group and REQUEST_CODE_LOCATION.
     */
    public static final class ChatLocationRequest implements PermissionRequest {
        
        public final WeakReference<ChatActivity> weakTarget;
        
        public ChatLocationRequest(@NonNull ChatActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }
        
        @Override
        public void proceed() {
            ChatActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, getLocationPermissions(), REQUEST_CODE_LOCATION);
        }
        
        @Override
        public void cancel() {
            ChatActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onLocationPermissionDenied();
        }
    }
}
