/*
 * Serializes the whole FeedbackMessageModel as the JSON body of feedback/message/send and parses
 * the answer back into that type.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.FeedbackMessageModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class FeedbackMessageRequest extends BaseRequest<FeedbackMessageModel> {
    public Call request(FeedbackMessageModel model) {
        return send("feedback/message/send", model);
    }
}
