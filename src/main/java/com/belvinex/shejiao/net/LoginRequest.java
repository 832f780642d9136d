/*
 * Posts account, area and pwd as JSON to account/login; on code 0 the data reaches onPostExecute
 * as a UsersLoginModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class LoginRequest extends BaseRequest<UsersLoginModel> {
    public Call request(String account, String area, String pwd) {
        return send("account/login", params("account", account, "area", area, "pwd", pwd));
    }
}
