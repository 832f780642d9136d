/*
 * Sends replyId to dynamic/comment/reply/delete; the reply is a DeleteDynamicCommentReplyModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.DeleteDynamicCommentReplyModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class DynamicCommentReplyDeleteRequest extends BaseRequest<DeleteDynamicCommentReplyModel> {
    public Call request(int replyId) {
        return send("dynamic/comment/reply/delete", params("replyId", replyId));
    }
}
