/*
 * Posts the keyword to love/movie/search and delivers the answer's data as a list of MovieModel
 * through BaseRequest.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.MovieModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class SearchMovieRequest extends BaseRequest<List<MovieModel>> {
    public Call request(String keyword) {
        return send("love/movie/search", params("keyword", keyword));
    }
}
