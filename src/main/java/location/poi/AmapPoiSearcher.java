/*
 * Looks up places through AMap's POI search and reports them to a PoiCallback, caching each result
 * list in PoiSearchManager under the options' key. search() checks that cache first and posts a
 * hit to the main thread. On a miss it builds a first-page query of PAGE_SIZE, bounds it to a
 * NEARBY_RADIUS circle when the options carry a point, and starts the async search. The shared
 * cancelled flag is reset by each search() and set by cancel(); it suppresses pending callbacks,
 * including posted cache hits and construction errors.
 */
package location.poi;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belvinex.shejiao.model.PoiModel;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

import core.PoiSearchManager;

/**
 * Runs place searches through AMap's POI search: by keyword, type and city, and, when the options
 * carry a point, within NEARBY_RADIUS metres of it, nearest first. Answers come later on the main
 * thread, also when PoiSearchManager already holds them; cancel() drops an answer not yet given.
 */
public class AmapPoiSearcher {
    /**
     * Search radius in metres around the options' point, used only when hasPoint() is true.
     */
    public static final int NEARBY_RADIUS = 1000;
    public static final int PAGE_SIZE = 20;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reset to false at the start of every search() and set by cancel(); each delivery path checks
     * it just before calling back.
     */
    public boolean cancelled;
    public PoiSearch poiSearch;

    public static class PoiSearchOptions {
        public String keyword = "";
        public String type = "";
        public String city = "";
        public double latitude;
        public double longitude;

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        /**
         * A point counts as set when either coordinate is non-zero, so the default 0,0 means no
         * area bound.
         */
        public boolean hasPoint() {
            return latitude != 0 || longitude != 0;
        }

        /**
         * Cache key joining every option with '|', e.g. "cafe||Beijing|39.9|116.4"; any differing
         * field, including the coordinates' double text, gives a separate cache entry.
         */
        public String key() {
            return keyword + "|" + type + "|" + city + "|" + latitude + "|" + longitude;
        }
    }

    public void search(PoiSearchOptions options, PoiCallback callback) {
        cancelled = false;
        List<PoiModel> cached = PoiSearchManager.getInstance().get(options.key());
        if (cached != null) {
            // A cache hit is delivered through the handler rather than inline, so the callback
            // always runs after search() returns, and a cancel() in between drops it.
            handler.post(() -> {
                if (!cancelled) callback.onSearchSucceeded(cached);
            });
            return;
        }
        PoiSearch.Query query = new PoiSearch.Query(options.keyword, options.type, options.city);
        query.setPageSize(PAGE_SIZE);
        // Always the first page; no further page is ever requested.
        query.setPageNum(1);
        try {
            poiSearch = new PoiSearch(Utils.getApp(), query);
        } catch (AMapException e) {
            // A construction failure is also posted, keeping this path asynchronous and
            // cancellable like the others.
            handler.post(() -> {
                if (!cancelled) callback.onSearchFailed(e.getErrorMessage());
            });
            return;
        }
        if (options.hasPoint()) {
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(options.latitude, options.longitude), NEARBY_RADIUS));
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                if (cancelled) return;
                // A non-success code or missing result becomes a failure message carrying the
                // numeric code.
                if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null) {
                    callback.onSearchFailed("POI search failed: " + rCode);
                    return;
                }
                List<PoiModel> pois = new ArrayList<>();
                // Only title, snippet and coordinates are copied into each PoiModel.
                for (PoiItem item : result.getPois()) {
                    PoiModel poi = new PoiModel();
                    poi.title = item.getTitle();
                    poi.snippet = item.getSnippet();
                    poi.latitude = item.getLatLonPoint().getLatitude();
                    poi.longitude = item.getLatLonPoint().getLongitude();
                    pois.add(poi);
                }
                // Stores the mapped list under the same key search() looks up, so an identical
                // later search is answered from the cache without querying AMap again.
                PoiSearchManager.getInstance().put(options.key(), pois);
                callback.onSearchSucceeded(pois);
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int rCode) {
            }
        });
        poiSearch.searchPOIAsyn();
    }

    public void cancel() {
        // The flag is set first so already-posted deliveries are dropped; the listener is then
        // detached and the search object forgotten, and a later search() clears the flag again.
        cancelled = true;
        if (poiSearch != null) {
            poiSearch.setOnPoiSearchListener(null);
            poiSearch = null;
        }
    }
}
