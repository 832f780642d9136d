// Stand-in for AMap search SDK (com.amap.api.services, not served by any registry here): only the members this app calls.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Searches the small place list in poi.json (beside this class on the class path) instead of
 * AMap's servers: every keyword word must occur in the name, address or type; the category
 * ("050000|060100", by type code prefix or type name) and the city (name, city code or adcode)
 * filter when given; a bound keeps the places within its radius, nearest first.
 */
public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String ctgr) {
            this(query, ctgr, "");
        }

        public Query(String query, String ctgr, String city) {
            this.queryString = query;
            this.category = ctgr;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1; 0 is taken as the first page too. */
        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this(center, radiusInMeters, true);
        }

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.range = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }
    }

    private static JSONArray places;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        if (context == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Searches now; the listener hears the result later on the main thread. */
    public void searchPOIAsyn() {
        Query q = query;
        SearchBound b = bound;
        PoiResult result;
        int code;
        try {
            result = search(q, b);
            code = AMapException.CODE_AMAP_SUCCESS;
        } catch (AMapException e) {
            result = null;
            code = e.getErrorCode();
        }
        PoiResult delivered = result;
        int rCode = code;
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onPoiSearched(delivered, rCode);
            }
        });
    }

    public PoiResult searchPOI() throws AMapException {
        return search(query, bound);
    }

    private static PoiResult search(Query q, SearchBound b) throws AMapException {
        if (q == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        List<PoiItem> found = new ArrayList<>();
        JSONArray all = places();
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.optJSONObject(i);
            PoiItem item = new PoiItem(o.optString("id"), new LatLonPoint(o.optDouble("lat"), o.optDouble("lng")),
                    o.optString("title"), o.optString("address"));
            item.setTypeDes(o.optString("type"));
            item.setTypeCode(o.optString("typecode"));
            item.setProvinceName(o.optString("province"));
            item.setCityName(o.optString("city"));
            item.setCityCode(o.optString("citycode"));
            item.setAdName(o.optString("district"));
            item.setAdCode(o.optString("adcode"));
            if (!matchesKeyword(item, q.getQueryString()) || !matchesCategory(item, q.getCategory()) || !matchesCity(item, q.getCity())) {
                continue;
            }
            if (b != null && b.getCenter() != null) {
                int metres = (int) Math.round(distance(b.getCenter(), item.getLatLonPoint()));
                if (metres > b.getRange()) {
                    continue;
                }
                item.setDistance(metres);
            }
            found.add(item);
        }
        if (b != null && b.getCenter() != null && b.isDistanceSort()) {
            found.sort(Comparator.comparingInt(PoiItem::getDistance));
        }
        int size = Math.max(1, q.getPageSize());
        int from = (Math.max(1, q.getPageNum()) - 1) * size;
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
        return new PoiResult(q, b, page, (found.size() + size - 1) / size);
    }

    private static boolean matchesKeyword(PoiItem item, String keyword) {
        if (keyword == null) {
            return true;
        }
        String text = (item.getTitle() + " " + item.getSnippet() + " " + item.getTypeDes()).toLowerCase(Locale.ROOT);
        for (String word : keyword.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!word.isEmpty() && !text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static boolean matchesCategory(PoiItem item, String category) {
        if (category == null || category.trim().isEmpty()) {
            return true;
        }
        for (String type : category.split("\\|")) {
            type = type.trim();
            if (type.matches("\\d{6}")) {
                // "050000" is a whole category, "050100" a sub-category, "050101" one type.
                String prefix = type.endsWith("0000") ? type.substring(0, 2) : type.endsWith("00") ? type.substring(0, 4) : type;
                if (item.getTypeCode().startsWith(prefix)) {
                    return true;
                }
            } else if (!type.isEmpty() && item.getTypeDes().contains(type)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matchesCity(PoiItem item, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        city = city.trim();
        String name = item.getCityName();
        return city.equals(item.getCityCode()) || city.equals(item.getAdCode())
                || !name.isEmpty() && (name.startsWith(city) || city.startsWith(name));
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    private static synchronized JSONArray places() throws AMapException {
        if (places == null) {
            try (InputStream in = PoiSearch.class.getResourceAsStream("poi.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                places = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new AMapException("poi.json: " + e, 1900);
            }
        }
        return places;
    }
}
