/*
 * Posts page and size to users/same_city and delivers that page as a list of UsersRecommendModel
 * on the main thread.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.UsersRecommendModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class UsersSameCityRequest extends BaseRequest<List<UsersRecommendModel>> {
    public Call request(int page, int size) {
        return send("users/same_city", params("page", page, "size", size));
    }
}
