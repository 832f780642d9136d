// Stand-in for Blankj AndroidUtilCode CacheDiskUtils (not served by any registry here): only the members this app calls.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Strings kept as files under the app's cache dir, one file per key. */
public final class CacheDiskUtils {

    private final File dir;

    private CacheDiskUtils(File dir) {
        this.dir = dir;
    }

    public static CacheDiskUtils getInstance() {
        return new CacheDiskUtils(new File(Utils.getApp().getCacheDir(), "cacheUtils"));
    }

    public void put(String key, String value) {
        File file = file(key);
        if (value == null) {
            file.delete();
            return;
        }
        try {
            dir.mkdirs();
            Files.write(file.toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The value put under key, or null. */
    public String getString(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private File file(String key) {
        return new File(dir, "str_" + EncryptUtils.encryptMD5ToString(key));
    }
}
