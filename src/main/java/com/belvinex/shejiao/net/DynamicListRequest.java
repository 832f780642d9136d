package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.DynamicModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

/**
 * A page (from 0) of posts: type 0 everyone's, type 1 of those followed and one's own; uid above 0
 * narrows it to that user's posts.
 */
public class DynamicListRequest extends BaseRequest<List<DynamicModel>> {
    public Call request(int type, int uid, int page, int size) {
        return send("dynamic/list", params("type", type, "uid", uid, "page", page, "size", size));
    }
}
