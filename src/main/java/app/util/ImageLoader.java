/*
 * Each request is recorded for its view in PENDING, decoded on a three-thread pool, and posted
 * back to the main thread. There it is applied only if it is still the view's latest source.
 * decode reads a local file when the string names one and otherwise fetches over HTTP. Both paths
 * do a bounds-only pass first, so sampleSize can pick a power-of-two scale before the real decode.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belvinex.shejiao.net.base.MyOkHttp;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads an image into an ImageView: a local file is decoded, an http(s) URL is fetched, anything
 * else is taken as an object key on the server. The placeholder shows first, the error image when
 * loading fails. Decoding runs in the background; the bitmap is set on the main thread.
 */
public class ImageLoader {
    /**
     * A sample step is taken while either side would still be at least this large after halving,
     * so decoded sides stay under twice this value.
     */
    private static final int MAX_SIZE = 1080;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    // the latest source asked for each view, so a late result never overwrites a newer one
    private static final Map<ImageView, String> PENDING = new WeakHashMap<>();

    public static void load(Context context, ImageView imageView, String url) {
        load(context, imageView, url, 0, 0);
    }

    public static void load(Context context, ImageView imageView, String url, int placeholder, int error) {
        if (imageView == null) {
            return;
        }
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        // Recorded before the empty check, so an empty request also supersedes any earlier load
        // still running for this view.
        synchronized (PENDING) {
            PENDING.put(imageView, url);
        }
        if (TextUtils.isEmpty(url)) {
            if (error != 0) {
                imageView.setImageResource(error);
            }
            return;
        }
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                // Any exception leaves the bitmap null, which shows the error image.
                bitmap = decode(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bitmap result = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> {
                synchronized (PENDING) {
                    // A stale result is dropped and leaves PENDING untouched. If the same source
                    // was requested twice, the first result to arrive applies and removes the
                    // entry, and the second is dropped.
                    if (!url.equals(PENDING.get(imageView))) {
                        return;
                    }
                    PENDING.remove(imageView);
                }
                if (result != null) {
                    imageView.setImageBitmap(result);
                } else if (error != 0) {
                    imageView.setImageResource(error);
                }
            });
        });
    }

    private static Bitmap decode(String url) throws Exception {
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        // A string that is not http(s) and names an existing file is decoded locally. Anything
        // else, including a missing file, is resolved by ImageUrlUtils.getFullUrl and fetched.
        if (!url.startsWith("http://") && !url.startsWith("https://") && new File(path).isFile()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = sampleSize(options);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        }
        String httpUrl = image.ImageUrlUtils.getFullUrl(url);
        try (Response response = MyOkHttp.CLIENT.newCall(new Request.Builder().url(httpUrl).build()).execute()) {
            // A non-2xx response or a missing body yields null, and hence the error image.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            byte[] bytes = response.body().bytes();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = sampleSize(options);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
    }

    private static int sampleSize(BitmapFactory.Options options) {
        int sample = 1;
        // E.g. 4000x3000: 4000/2 is 2000, which is at least 1080, so sample becomes 2. Then 4000/4
        // is 1000 and 3000/4 is 750, both under 1080, so the loop stops and the image decodes at
        // 2000x1500.
        while (options.outWidth / (sample * 2) >= MAX_SIZE || options.outHeight / (sample * 2) >= MAX_SIZE) {
            sample *= 2;
        }
        return sample;
    }
}
