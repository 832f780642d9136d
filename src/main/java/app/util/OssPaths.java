package app.util;

/**
 * Object keys in the bucket: prefix, then an owner or message id, then a file part (e.g. its MD5).
 */
public class OssPaths {
    public static String buildPath(String prefix, String id, String suffix) {
        return prefix + id + "/" + suffix;
    }
}
