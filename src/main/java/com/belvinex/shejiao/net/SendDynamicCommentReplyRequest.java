/*
 * Posts commentId, content and pid to dynamic/comment/reply/send and delivers the answer's data as
 * a DynamicCommentReplyModel on the main thread.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.DynamicCommentReplyModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class SendDynamicCommentReplyRequest extends BaseRequest<DynamicCommentReplyModel> {
    public Call request(int commentId, String content, int pid) {
        return send("dynamic/comment/reply/send", params("commentId", commentId, "content", content, "pid", pid));
    }
}
