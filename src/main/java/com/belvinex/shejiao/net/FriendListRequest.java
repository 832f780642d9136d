/*
 * Posts page and size to users/friend/list and delivers that page of results as a list of
 * FriendModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.FriendModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class FriendListRequest extends BaseRequest<List<FriendModel>> {
    public Call request(int page, int size) {
        return send("users/friend/list", params("page", page, "size", size));
    }
}
