/*
 * Requests one page of comments for dynamicId from dynamic/comment/list, with page and size as
 * parameters, typed as a List of DynamicCommentModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.DynamicCommentModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class DynamicCommentListRequest extends BaseRequest<List<DynamicCommentModel>> {
    public Call request(int dynamicId, int page, int size) {
        return send("dynamic/comment/list", params("dynamicId", dynamicId, "page", page, "size", size));
    }
}
