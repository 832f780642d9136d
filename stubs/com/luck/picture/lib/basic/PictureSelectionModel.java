// Stand-in for PictureSelector v3 (com.luck.picture.lib, not served by any registry here): only the members this app calls. No gallery UI: it hands back what a test queued with PictureSelector.nextResult.
package com.luck.picture.lib.basic;

import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionModel {
    private int maxSelectNum = 9;

    PictureSelectionModel() {
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** The selection the gallery opens with; the queued result already is the whole final selection. */
    public PictureSelectionModel setSelectedData(List<LocalMedia> list) {
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        deliver(PictureSelector.takeResult(), maxSelectNum, listener);
    }

    static void deliver(List<LocalMedia> picked, int max, OnResultCallbackListener<LocalMedia> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (picked == null || picked.isEmpty()) {
                listener.onCancel();
            } else {
                listener.onResult(new ArrayList<>(picked.subList(0, Math.min(max, picked.size()))));
            }
        });
    }
}
