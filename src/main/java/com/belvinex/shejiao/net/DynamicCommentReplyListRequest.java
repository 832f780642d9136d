/*
 * Requests one page of replies for commentId from dynamic/comment/reply/list; the reply is typed
 * as a single DynamicCommentModel, not a list.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.DynamicCommentModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class DynamicCommentReplyListRequest extends BaseRequest<DynamicCommentModel> {
    public Call request(int commentId, int page, int size) {
        return send("dynamic/comment/reply/list", params("commentId", commentId, "page", page, "size", size));
    }
}
