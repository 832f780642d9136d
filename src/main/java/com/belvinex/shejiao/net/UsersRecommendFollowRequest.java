/*
 * Posts page and size to users/recommend_follow and delivers that page as a list of
 * UsersRecommendFollowModel through BaseRequest's callbacks.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.UsersRecommendFollowModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class UsersRecommendFollowRequest extends BaseRequest<List<UsersRecommendFollowModel>> {
    public Call request(int page, int size) {
        return send("users/recommend_follow", params("page", page, "size", size));
    }
}
