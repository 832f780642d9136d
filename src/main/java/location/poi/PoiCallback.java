package location.poi;

import com.belvinex.shejiao.model.PoiModel;

import java.util.List;

/**
 * Hears one place search on the main thread.
 */
public interface PoiCallback {
    void onSearchSucceeded(List<PoiModel> pois);

    void onSearchFailed(String message);
}
