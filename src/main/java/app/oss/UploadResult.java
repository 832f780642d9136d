package app.oss;

/**
 * Result of a finished upload: the stored object's key and the URL it is served at.
 */
public class UploadResult {
    public final String objectKey;
    public final String url;

    public UploadResult(String objectKey, String url) {
        this.objectKey = objectKey;
        this.url = url;
    }
}
