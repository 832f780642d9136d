/*
 * Sends replyId to dynamic/comment/reply/praise; the reply is a DynamicCommentReplyPraiseModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.DynamicCommentReplyPraiseModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class DynamicCommentReplyPraiseRequest extends BaseRequest<DynamicCommentReplyPraiseModel> {
    public Call request(int replyId) {
        return send("dynamic/comment/reply/praise", params("replyId", replyId));
    }
}
