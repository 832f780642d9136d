/*
 * Posts an empty JSON object to users/notify_setting and delivers the data as a
 * UsersNotifySettingModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.UsersNotifySettingModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class UsersNotifySettingGetRequest extends BaseRequest<UsersNotifySettingModel> {
    public Call request() {
        return send("users/notify_setting", null);
    }
}
