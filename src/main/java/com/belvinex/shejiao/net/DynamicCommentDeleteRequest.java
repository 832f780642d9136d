/*
 * Sends commentId to dynamic/comment/delete; the reply is typed as an Integer.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class DynamicCommentDeleteRequest extends BaseRequest<Integer> {
    public Call request(int commentId) {
        return send("dynamic/comment/delete", params("commentId", commentId));
    }
}
