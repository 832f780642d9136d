/*
 * Posts a dynamicId and content to dynamic/comment/send and delivers the answer's data parsed as a
 * DynamicCommentModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.DynamicCommentModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class SendDynamicCommentRequest extends BaseRequest<DynamicCommentModel> {
    public Call request(int dynamicId, String content) {
        return send("dynamic/comment/send", params("dynamicId", dynamicId, "content", content));
    }
}
