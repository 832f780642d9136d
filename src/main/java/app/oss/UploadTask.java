package app.oss;

import java.io.File;

/**
 * One file upload: the local file and the object key it is stored under in the bucket.
 */
public class UploadTask {
    private final String bucketName;
    private final String objectKey;
    private final String localPath;
    private final long fileSize;

    public UploadTask(String bucketName, String objectKey, String localPath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.localPath = localPath;
        this.fileSize = localPath == null ? 0 : new File(localPath).length();
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getLocalPath() {
        return localPath;
    }

    /** Size in bytes of the local file when the upload started. */
    public long getFileSize() {
        return fileSize;
    }
}
