/*
 * Posts an empty JSON object to users/stickers and delivers the answer's data as a list of
 * StickerPacksTable.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.db.table.StickerPacksTable;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class UserStickerRequest extends BaseRequest<List<StickerPacksTable>> {
    public Call request() {
        return send("users/stickers", null);
    }
}
