/*
 * Posts a LocationModel's latitude, longitude and cityCode to users/location and delivers the
 * answer's data as a Boolean.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.LocationModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class UsersLocationReportRequest extends BaseRequest<Boolean> {
    public Call request(LocationModel location) {
        // A null cityCode is sent as an empty string; a null location throws before anything is
        // sent.
        return send("users/location", params("latitude", location.latitude, "longitude", location.longitude,
                "cityCode", location.cityCode == null ? "" : location.cityCode));
    }
}
