package app.upload;

import app.oss.UploadTask;
import app.oss.UploadResult;
import app.proxy.ProxyError;
import app.proxy.ProxyException;

/**
 * Hears every upload UploadManager runs, on the main thread. A listener overrides one of the three
 * method sets; UploadManager calls all three for each event. On failure one of the two errors is
 * set and the other is null.
 */
public interface UploadListener {
    default void onUploadProgress(UploadTask task, long progress, long total) {
    }

    default void onUploadSuccess(UploadTask task, UploadResult result) {
    }

    default void onUploadFailed(UploadTask task, ProxyError serviceError, ProxyException clientError) {
    }

    default void onOssUploadProgress(UploadTask task, long current, long total) {
    }

    default void onOssUploadSucceeded(UploadTask task, UploadResult result) {
    }

    default void onOssUploadFailed(UploadTask task, ProxyException clientError, ProxyError serviceError) {
    }

    default void onProgress(UploadTask task, long progress, long total) {
    }

    default void onSuccess(UploadTask task, UploadResult result) {
    }

    default void onFailure(UploadTask task, ProxyException clientError, ProxyError serviceError) {
    }
}
