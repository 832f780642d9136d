/*
 * Sends a song id to love/music/add; the reply is typed as the full List of LoveMusicModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.LoveMusicModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class AddLoveMusicRequest extends BaseRequest<List<LoveMusicModel>> {
    public Call request(int id) {
        return send("love/music/add", params("id", id));
    }
}
