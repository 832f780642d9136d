/*
 * Sends a FeedbackModel as the JSON body of feedback/submit; the answer's data arrives as a
 * Boolean.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.FeedbackModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class FeedbackRequest extends BaseRequest<Boolean> {
    public Call request(FeedbackModel model) {
        return send("feedback/submit", model);
    }
}
