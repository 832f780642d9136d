/*
 * Sends a film id to love/movie/add; the reply is typed as the full List of LoveMovieModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.LoveMovieModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class AddLoveMovieRequest extends BaseRequest<List<LoveMovieModel>> {
    public Call request(int id) {
        return send("love/movie/add", params("id", id));
    }
}
