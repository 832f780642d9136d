/*
 * Returns a named folder under the app's external files directory, or under internal storage when
 * no external directory is available, and creates it if it is missing.
 */
package util;

import android.content.Context;

import java.io.File;

import app.core.AccountManager;

/**
 * Folders for the app's own files (voice recordings, ...).
 */
public class AppDirs {
    public static File getSubDir(String name) {
        Context context = AccountManager.getInstance().getContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) root = context.getFilesDir();
        File dir = new File(root, name);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }
}
