/*
 * Posts an empty JSON object to catalog/moods and delivers the data as a DynamicMoodModel list.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.DynamicMoodModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class MoodListRequest extends BaseRequest<List<DynamicMoodModel>> {
    public Call request() {
        return send("catalog/moods", null);
    }
}
