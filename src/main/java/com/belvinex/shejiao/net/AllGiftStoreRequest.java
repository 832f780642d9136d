/*
 * Fetches catalog/gifts with null parameters, expecting a List of GiftStoreModel entries.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.GiftStoreModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class AllGiftStoreRequest extends BaseRequest<List<GiftStoreModel>> {
    public Call request() {
        return send("catalog/gifts", null);
    }
}
