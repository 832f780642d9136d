/*
 * Builds a new AMap location client on the application context, set to high-accuracy mode, a
 * single fix and a reverse-geocoded address. Each call returns a fresh client. The caller must
 * attach a listener and start it, and may get the constructor's exception instead.
 */
package location;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.blankj.utilcode.util.Utils;

/**
 * Source of fixes: AMap's location client, set for one fix with its address.
 */
public class LocationProvider {

    public AMapLocationClient createClient() throws Exception {
        AMapLocationClient client = new AMapLocationClient(Utils.getApp());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        return client;
    }
}
