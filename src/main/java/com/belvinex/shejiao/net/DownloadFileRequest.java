/*
 * Fetches oss/file/<key> with the shared OkHttp client and streams the body into the target file,
 * reporting through an okdownload DownloadListener. The DownloadTask exists only to hand the
 * listener a task object carrying the caller's tag; the bytes come from the OkHttp call. taskStart
 * is posted before the call is enqueued, and taskEnd later reports COMPLETED or ERROR.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.BaseRequest;
import com.belvinex.shejiao.net.base.MyOkHttp;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a stored object (a key, or a URL whose path is the key) into file; the listener
 * hears taskStart and taskEnd on the main thread.
 */
public class DownloadFileRequest extends BaseRequest<File> {
    public Call request(String path, File file, String tag, DownloadListener listener) {
        String key = path.startsWith("http://") || path.startsWith("https://") ? HttpUrl.get(path).encodedPath().substring(1) : path;
        // The task keeps the original path as its URL and is not started here; it only identifies
        // this download to the listener.
        DownloadTask task = new DownloadTask.Builder(path, file).build();
        task.setTag(tag);
        // This Call is returned to the caller, so cancelling it stops the download; OkHttp then
        // reports an IOException and the listener gets ERROR.
        Call call = MyOkHttp.CLIENT.newCall(new Request.Builder().url(MyOkHttp.url("oss/file/" + key)).build());
        onMain(() -> listener.taskStart(task));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                onMain(() -> listener.taskEnd(task, EndCause.ERROR, e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                // try-with-resources closes the response and its body on every path, including the
                // throw for a bad status below.
                try (Response r = response) {
                    // A non-2xx status becomes an IOException so it goes through the same cleanup
                    // as a broken stream.
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    File dir = file.getParentFile();
                    // Creates missing parent folders so FileOutputStream can open the file; a bare
                    // file name has no parent and skips this step.
                    if (dir != null) dir.mkdirs();
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                    // Runs only after both streams are closed, so the file is complete when the
                    // listener sees COMPLETED.
                    onMain(() -> listener.taskEnd(task, EndCause.COMPLETED, null));
                } catch (IOException e) {
                    // Removes any partly written file, so a failed download leaves no truncated
                    // copy behind.
                    file.delete();
                    onMain(() -> listener.taskEnd(task, EndCause.ERROR, e));
                }
            }
        });
        return call;
    }
}
