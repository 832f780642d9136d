/*
 * Builds the dynamic/publish body from content, picture keys, mood, poiSelect, publicType and
 * tags, adds POI fields only when a PoiModel is given, and delivers the answer as an Integer.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.PoiModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Creates a post from pictures already in object storage (their keys); answers the new post's id.
 */
public class PublishDynamicRequest extends BaseRequest<Integer> {
    public Call request(String content, List<String> pictures, int moodId, PoiModel poi, int poiSelect,
                        int publicType, List<String> tags) {
        Map<String, Object> params = params("content", content, "pictures", pictures, "moodId", moodId,
                "poiSelect", poiSelect, "publicType", publicType, "tags", tags);
        // Without a poi the body has no poiTitle, poiAddress, latitude or longitude keys, while
        // poiSelect is still sent; the LinkedHashMap places these four after tags.
        if (poi != null) {
            params.put("poiTitle", poi.title);
            params.put("poiAddress", poi.snippet);
            params.put("latitude", poi.latitude);
            params.put("longitude", poi.longitude);
        }
        return send("dynamic/publish", params);
    }
}
