/*
 * Sends commentId to dynamic/comment/praise; the reply is a DynamicCommentPraiseModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.DynamicCommentPraiseModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class DynamicCommentPraiseRequest extends BaseRequest<DynamicCommentPraiseModel> {
    public Call request(int commentId) {
        return send("dynamic/comment/praise", params("commentId", commentId));
    }
}
