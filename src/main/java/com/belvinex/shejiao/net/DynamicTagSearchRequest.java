/*
 * Posts the keyword to dynamic/tag/search and delivers the matching DynamicTagModel list through
 * BaseRequest's main-thread callbacks.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.DynamicTagModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class DynamicTagSearchRequest extends BaseRequest<List<DynamicTagModel>> {
    public Call request(String keyword) {
        return send("dynamic/tag/search", params("keyword", keyword));
    }
}
