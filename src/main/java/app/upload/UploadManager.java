/*
 * Runs uploads on the object-storage client held by OssManager and broadcasts each progress,
 * success and failure event to all registered listeners on the main thread. upload wraps its
 * arguments in an UploadTask that serves as the event payload, makes sure a client exists,
 * attaches a progress callback and sends the request asynchronously. Every event calls all three
 * method families of UploadListener on each listener, in the same order.
 */
package app.upload;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.OssManager;
import app.oss.UploadTask;
import app.oss.UploadResult;
import app.proxy.ClientException;
import app.proxy.OssClient;
import app.proxy.ProxyError;
import app.proxy.ProxyException;
import app.proxy.ServiceException;

import model.TransferRequest;
import model.TransferResult;

import task.OssAsyncTask;

/**
 * Runs file uploads through OssManager's object-storage client and tells every registered
 * UploadListener about their progress and outcome on the main thread.
 */
public class UploadManager {
    private static UploadManager instance;
    /**
     * Copy-on-write, so a listener may add or remove itself from inside a callback while the
     * dispatch loop walks a snapshot.
     */
    private final List<UploadListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * All dispatches post through this handler because completion callbacks arrive on the client's
     * worker thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    public void addListener(UploadListener listener) {
        // Null and duplicate listeners are ignored, so each listener hears an event once per
        // family.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UploadListener listener) {
        listeners.remove(listener);
    }

    /** Uploads localPath as bucket/objectKey; returns the running call, or null when there is no client. */
    public OssAsyncTask<TransferResult> upload(String bucket, String objectKey, String localPath) {
        UploadTask task = new UploadTask(bucket, objectKey, localPath);
        OssClient client = OssManager.getInstance().getOssClient();
        // One attempt to create the client. If it is still missing, the failure goes through the
        // normal posted dispatch, so listeners hear it only after null has been returned.
        if (client == null) {
            OssManager.getInstance().initOssClient();
            client = OssManager.getInstance().getOssClient();
        }
        if (client == null) {
            dispatchFailed(task, new ProxyException("object storage client not ready"), null);
            return null;
        }
        final OssClient ossClient = client;
        TransferRequest request = new TransferRequest(bucket, objectKey, localPath);
        // Each progress tick posts its own runnable to the main thread.
        request.progressCallback = (r, current, total) -> main.post(() -> {
            for (UploadListener l : listeners) {
                l.onUploadProgress(task, current, total);
                l.onOssUploadProgress(task, current, total);
                l.onProgress(task, current, total);
            }
        });
        return client.sendAsync(request, new callback.OssCompletedCallback<TransferRequest, TransferResult>() {
            @Override
            public void onSuccess(TransferRequest r, TransferResult result) {
                // The link is built on the worker thread, so listeners receive a finished
                // UploadResult.
                UploadResult uploaded = new UploadResult(objectKey, ossClient.createLink(bucket, objectKey));
                main.post(() -> {
                    for (UploadListener l : listeners) {
                        l.onUploadSuccess(task, uploaded);
                        l.onOssUploadSucceeded(task, uploaded);
                        l.onSuccess(task, uploaded);
                    }
                });
            }

            @Override
            public void onFailure(TransferRequest r, ClientException clientException, ServiceException serviceException) {
                dispatchFailed(task, clientException, serviceException);
            }
        });
    }

    private void dispatchFailed(UploadTask task, ProxyException clientError, ProxyError serviceError) {
        main.post(() -> {
            for (UploadListener l : listeners) {
                // Argument order differs: onUploadFailed takes the service error first, while the
                // other two take the client error first.
                l.onUploadFailed(task, serviceError, clientError);
                l.onOssUploadFailed(task, clientError, serviceError);
                l.onFailure(task, clientError, serviceError);
            }
        });
    }
}
