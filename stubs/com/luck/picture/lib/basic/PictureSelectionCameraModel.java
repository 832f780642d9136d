// Stand-in for PictureSelector v3 (com.luck.picture.lib, not served by any registry here): only the members this app calls. No gallery UI: it hands back what a test queued with PictureSelector.nextResult.
package com.luck.picture.lib.basic;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

public final class PictureSelectionCameraModel {
    PictureSelectionCameraModel() {
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        PictureSelectionModel.deliver(PictureSelector.takeResult(), Integer.MAX_VALUE, listener);
    }
}
