package pay;

import android.app.Activity;
import android.content.Intent;

import com.belvinex.shejiao.model.PayModel;
import com.belvinex.shejiao.model.WalletModel;
import com.belvinex.shejiao.net.UsersWalletBalanceRequest;

import app.core.LoginManager;
import events.WechatPayEvent;

/**
 * Starts a purchase: PayActivity shows the product and its pay methods, creates the order on the
 * server and pays. Nothing here marks anything paid; the wallet is only re-read from the server.
 */
public class PayManager {
    public static final int TYPE_MEMBER = 0;
    public static final int TYPE_COIN = 1;

    private static PayManager instance;

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    // payType: TYPE_MEMBER or TYPE_COIN, passed on to the order.
    public void pay(Activity activity, PayModel payInfo, int payType) {
        if (activity == null || payInfo == null) {
            return;
        }
        // By name, so this helper does not pull PayActivity into every screen that sells something.
        Intent intent = new Intent().setClassName(activity, "com.belvinex.shejiao.activity.PayActivity");
        intent.putExtra("pay_info", payInfo);
        intent.putExtra("pay_type", payType);
        activity.startActivity(intent);
    }

    // A WeChat Pay answer reached a selling screen: the wallet (coins, membership) is re-read from the server.
    public void onWechatPayResult(WechatPayEvent event) {
        new UsersWalletBalanceRequest() {
            @Override
            public void onPostExecute(WalletModel wallet) {
                LoginManager.getInstance().updateWallet(wallet);
            }
        }.request();
    }
}
