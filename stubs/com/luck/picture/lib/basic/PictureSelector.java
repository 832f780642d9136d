// Stand-in for PictureSelector v3 (com.luck.picture.lib, not served by any registry here): only the members this app calls. No gallery UI: it hands back what a test queued with PictureSelector.nextResult.
package com.luck.picture.lib.basic;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Each forResult (gallery or camera) takes the next list queued by nextResult: a non-empty list is
 * what the user ended up selecting (the gallery keeps at most setMaxSelectNum of it); an empty
 * list, or none queued, is the user backing out (onCancel). Results arrive on the main thread.
 */
public final class PictureSelector {
    private static final Deque<List<LocalMedia>> RESULTS = new ArrayDeque<>();

    private PictureSelector() {
    }

    public static PictureSelector create(Context context) {
        return new PictureSelector();
    }

    /** Test hook: the selection the next picker (gallery or camera) hands back. */
    public static synchronized void nextResult(List<LocalMedia> result) {
        RESULTS.add(result == null ? new ArrayList<>() : new ArrayList<>(result));
    }

    /** Test hook: forgets the queued results. */
    public static synchronized void clearResults() {
        RESULTS.clear();
    }

    static synchronized List<LocalMedia> takeResult() {
        return RESULTS.poll();
    }

    public PictureSelectionModel openGallery(int selectMimeType) {
        return new PictureSelectionModel();
    }

    public PictureSelectionCameraModel openCamera(int selectMimeType) {
        return new PictureSelectionCameraModel();
    }
}
