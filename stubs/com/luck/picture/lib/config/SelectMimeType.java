// Stand-in for PictureSelector v3 (com.luck.picture.lib, not served by any registry here): only the members this app calls. No gallery UI: it hands back what a test queued with PictureSelector.nextResult.
package com.luck.picture.lib.config;

public final class SelectMimeType {
    private SelectMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
