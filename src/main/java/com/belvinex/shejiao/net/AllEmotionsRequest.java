/*
 * Fetches catalog/emotions with null parameters, expecting a List of EmotionModel entries.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.EmotionModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class AllEmotionsRequest extends BaseRequest<List<EmotionModel>> {
    public Call request() {
        return send("catalog/emotions", null);
    }
}
