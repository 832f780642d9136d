package model;

// Object-storage request passed through app.proxy.ForwardingHandler.
public class TransferRequest {
    /** Bytes sent so far of the file, called on the client's worker thread. */
    public interface ProgressCallback {
        void onProgress(TransferRequest request, long currentSize, long totalSize);
    }

    public String bucketName;
    public String objectKey;
    public String uploadFilePath;
    public ProgressCallback progressCallback;

    public TransferRequest(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }
}
