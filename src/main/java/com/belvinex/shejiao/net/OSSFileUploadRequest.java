package com.belvinex.shejiao.net;

import app.upload.UploadManager;

import model.TransferResult;

import task.OssAsyncTask;

/**
 * Uploads a local file to object storage as bucket/objectKey through app.upload.UploadManager,
 * whose listeners hear its progress, success and failure.
 */
public class OSSFileUploadRequest {
    public OssAsyncTask<TransferResult> request(String bucket, String objectKey, String localPath) {
        return UploadManager.getInstance().upload(bucket, objectKey, localPath);
    }
}
