/*
 * Posts page and size to users/follow/list and delivers that page as a FollowModel list through
 * BaseRequest's callbacks.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.FollowModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class FollowListRequest extends BaseRequest<List<FollowModel>> {
    public Call request(int page, int size) {
        return send("users/follow/list", params("page", page, "size", size));
    }
}
