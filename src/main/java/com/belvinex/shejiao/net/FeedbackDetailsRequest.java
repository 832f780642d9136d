/*
 * Posts a single id to feedback/details and delivers the answer's data parsed as one
 * FeedbackModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.FeedbackModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class FeedbackDetailsRequest extends BaseRequest<FeedbackModel> {
    public Call request(int id) {
        return send("feedback/details", params("id", id));
    }
}
