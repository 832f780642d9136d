/*
 * Posts the keyword to love/music/search and delivers the answer's data as a list of MusicModel
 * through BaseRequest.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.MusicModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class SearchMusicRequest extends BaseRequest<List<MusicModel>> {
    public Call request(String keyword) {
        return send("love/music/search", params("keyword", keyword));
    }
}
