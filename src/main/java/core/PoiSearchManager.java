package core;

import com.belvinex.shejiao.model.PoiModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the answers of place searches by their options for this run, so a search asked again is
 * not run again. Callers get copies they may change. clearCache() forgets them (after a new fix).
 */
public class PoiSearchManager {
    public static PoiSearchManager instance;

    public synchronized static PoiSearchManager getInstance() {
        if (instance == null) instance = new PoiSearchManager();
        return instance;
    }

    public final Map<String, List<PoiModel>> cache = new HashMap<>();

    public synchronized List<PoiModel> get(String key) {
        List<PoiModel> pois = cache.get(key);
        return pois == null ? null : new ArrayList<>(pois);
    }

    public synchronized void put(String key, List<PoiModel> pois) {
        cache.put(key, new ArrayList<>(pois));
    }

    public synchronized void clearCache() {
        cache.clear();
    }
}
