package location.poi;

import android.Manifest;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * One place search with its options. release() (or stop()) drops it: its callback hears nothing
 * more, so a screen keeps only the answer of the search it holds.
 */
public class PoiSearchTask {
    public final AmapPoiSearcher.PoiSearchOptions options;
    public AmapPoiSearcher searcher;
    public PoiCallback callback;

    public PoiSearchTask(AmapPoiSearcher.PoiSearchOptions options, AmapPoiSearcher searcher, PoiCallback callback) {
        this.options = options;
        this.searcher = searcher;
        this.callback = callback;
    }

    /** Searches when the location permission is granted; otherwise the search fails at once. */
    public void searchIfPermitted() {
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            start();
        } else if (callback != null) {
            callback.onSearchFailed("no location permission");
        }
    }

    public void start() {
        if (searcher != null) {
            searcher.search(options, callback);
        }
    }

    public void release() {
        if (searcher != null) {
            searcher.cancel();
        }
        searcher = null;
        callback = null;
    }

    public void stop() {
        release();
    }
}
