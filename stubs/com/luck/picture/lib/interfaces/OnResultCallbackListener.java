// Stand-in for PictureSelector v3 (com.luck.picture.lib, not served by any registry here): only the members this app calls. No gallery UI: it hands back what a test queued with PictureSelector.nextResult.
package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

public interface OnResultCallbackListener<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
