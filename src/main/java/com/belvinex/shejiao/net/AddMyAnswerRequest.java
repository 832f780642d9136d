/*
 * Sends problemId and content to users/answer/add, passed to params as name and value pairs; the
 * reply is typed as a List of MyAnswerModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.MyAnswerModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class AddMyAnswerRequest extends BaseRequest<List<MyAnswerModel>> {
    public Call request(int problemId, String content) {
        return send("users/answer/add", params("problemId", problemId, "content", content));
    }
}
