/*
 * Posts an empty JSON object to feedback/list and delivers the data as a list of FeedbackModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.FeedbackModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class MyFeedbackListRequest extends BaseRequest<List<FeedbackModel>> {
    public Call request() {
        return send("feedback/list", null);
    }
}
