/*
 * Posts reportId, commentId and replyId to report/dynamic_comment and delivers the answer's data
 * as a Boolean.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class ReportDynamicCommentRequest extends BaseRequest<Boolean> {
    public Call request(int reportId, int commentId, int replyId) {
        return send("report/dynamic_comment", params("reportId", reportId, "commentId", commentId, "replyId", replyId));
    }
}
