/*
 * Posts an empty JSON object to dynamic/tag/recommend, since the params are null, and delivers a
 * list of DynamicTagModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.DynamicTagModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class DynamicTagRecommendRequest extends BaseRequest<List<DynamicTagModel>> {
    public Call request() {
        return send("dynamic/tag/recommend", null);
    }
}
