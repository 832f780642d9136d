/*
 * Runs a purchase screen: it reads a product and its payment options from the launching intent,
 * lets the user pick one, asks the server to create an order, then pays through WeChat, Alipay or
 * the wallet, depending on the platform the server returns. WeChat results arrive as EventBus
 * events and Alipay results through PayResultHandler. Both then poll the server for the order
 * status, up to MAX_QUERY_RETRY requests spaced 1500 ms apart. A paid order triggers a wallet
 * reload, after which the screen finishes. orderSn, prepayId, payType and the two retry counters
 * are the state these steps share.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.alipay.PayResult;
import com.belvinex.shejiao.model.PayMethodModel;
import com.belvinex.shejiao.model.PayModel;
import com.belvinex.shejiao.model.PayOrderModel;
import com.belvinex.shejiao.model.PayQueryModel;
import com.belvinex.shejiao.model.WalletModel;
import com.belvinex.shejiao.net.BalancePayMemberRequest;
import com.belvinex.shejiao.net.PayOrderCreateRequest;
import com.belvinex.shejiao.net.PayOrderQueryRequest;
import com.belvinex.shejiao.net.UsersWalletBalanceRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Map;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import adapter.PayMethodAdapter;

import app.databinding.PayActivityBinding;

import app.ui.ConfirmDialogs;

import events.WechatPayEvent;

import app.core.LoginManager;
import app.core.WxApiManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import app.dialog.LoadingDialog;

import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity {

  /**
   * Value of Message.what for the result map that the Alipay worker thread posts back to the
   * handler.
   */
  public static final int MSG_ALIPAY_RESULT = 1;
  /**
   * Caps both the status requests counted by queryRetryCount and the wallet reloads counted by
   * walletRetryCount.
   */
  public static final int MAX_QUERY_RETRY = 5;
  /**
   * Created while the activity is constructed on the main thread, so Alipay results posted from
   * the worker thread are handled on the main thread.
   */
  public final PayResultHandler handler = new PayResultHandler(this);
  public PayMethodAdapter payMethodAdapter;
  public PayModel payModel;
  /**
   * Read from the intent, defaulting to -1, and passed unchanged to every order, query and
   * balance-pay request.
   */
  public int payType;
  public PayActivityBinding binding;
  /**
   * Set when a WeChat or Alipay payment starts, then reused by every status query for that
   * payment.
   */
  public String orderSn;
  /**
   * Compared with each WeChat response so that only the response for the order started here is
   * acted on.
   */
  public String prepayId;
  /**
   * Incremented in PayStatusQuery.request for every query, the first included, and reset to 0 once
   * polling ends in success or failure.
   */
  public int queryRetryCount = 0;
  /**
   * Counts wallet reload retries; nothing in this class resets it.
   */
  public int walletRetryCount = 0;

  public final void loadPayInfo() {
    payModel = getIntent().getParcelableExtra("pay_info");
    payType = getIntent().getIntExtra("pay_type", -1);
    // With no pay_info extra, no adapter is attached and the method list stays empty.
    if (payModel != null) {
      // 更新一下余额
      LoginManager.getInstance().getUser().wallet.walletBalance = payModel.walletBalance;
      refreshPriceViews();
      payMethodAdapter = new PayMethodAdapter(payModel.payConfigs);
      binding.payMethodList.setAdapter(payMethodAdapter);
      payMethodAdapter.setOnItemClickListener(this::onPayMethodSelected);
    }
  }

  /**
   * Confirming closes the screen through onExitConfirmed; cancelling only dismisses the dialog.
   */
  public final void showBackConfirm() {
    try {
      ConfirmDialogs.show(
          PayActivity.this,
          R.string.tips, R.string.back_tips_04,
          R.string.ok, this::onExitConfirmed,
          R.string.cancel, PayActivity::onExitCancelled);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void applyStrikeThrough() {
    // 添加删除效果
    binding.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    // “抗锯齿”处理
    binding.originalPriceText.getPaint().setAntiAlias(true);
  }

  public final void bindClickListeners() {
    binding.payButton.setOnClickListener(this::onPayClicked);
  }

  /**
   * PayTask.payV2 blocks until the payment finishes, so it runs on a new thread and hands its
   * result to the handler.
   */
  public final void startAlipay(PayOrderModel orderInfo) {
    try {
      orderSn = orderInfo.orderSn;
      new Thread(() -> runAlipayTask(orderInfo)).start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void refreshPriceViews() {
    try {
      if (payModel != null) {
        // "##0.00" always prints two decimals and at least one integer digit, e.g. 5 gives "5.00"
        // and 0.5 gives "0.50".
        DecimalFormat df = new DecimalFormat("##0.00");
        binding.priceText.setText(df.format(payModel.price));
        binding.productNameText.setText(payModel.productName);
        binding.originalPriceText.setText(getString(R.string.rmb_symbol_format, df.format(payModel.price)));
        // Only the first method flagged defaultSelect is applied. For example, a base price of 30
        // and a default method at 25 show "25.00", with the original 30.00 shown struck through.
        for (PayMethodModel pay: payModel.payConfigs) {
          if (pay.defaultSelect) {
            binding.priceText.setText(df.format(pay.price));
            updateDiscountVisibility(pay);
            break;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void updateDiscountVisibility(PayMethodModel pay) {
    // The struck-through original price appears only when the method is strictly cheaper; at an
    // equal price it is hidden.
    if (payModel.price > pay.price) {
      binding.originalPriceText.setVisibility(View.VISIBLE);
    } else {
      binding.originalPriceText.setVisibility(View.GONE);
    }
  }

  /**
   * Under the cap this posts another query 1500 ms later. At the cap it reports failure, hides the
   * loading dialog and resets the counter. For example, the fifth request makes the count 5, and 5
   * < 5 fails, so no sixth request is sent.
   */
  public final void scheduleQuery(boolean showSuccess) {
    if (queryRetryCount < MAX_QUERY_RETRY) {
      new Handler().postDelayed(() -> queryPayStatus(showSuccess), 1500);
    } else {
      ToastUtils.showShort(R.string.pay_failure);
      LoadingDialog.getInstance().dismiss();
      queryRetryCount = 0;
    }
  }

  private void queryPayStatus(boolean showSuccess) {
    new PayStatusQuery(showSuccess).request(orderSn, payType);
  }

  public final void payWithWechat(PayOrderModel orderInfo) {
    try {
      orderSn = orderInfo.orderSn;
      // payInfo is a JSON object of strings, and its lower-case keys are copied one by one into
      // the WeChat PayReq fields.
      Map<String, String> payParams = new Gson().fromJson(orderInfo.payInfo, new TypeToken<Map<String, String>>() {
      }.getType());
      PayReq req = new PayReq();
      req.appId = payParams.get("appid");
      req.partnerId = payParams.get("partnerid");
      req.prepayId = payParams.get("prepayid");
      req.packageValue = payParams.get("package");
      req.nonceStr = payParams.get("noncestr");
      req.timeStamp = payParams.get("timestamp");
      req.sign = payParams.get("sign");
      // Kept before sending so that onWechatPayEvent can match the response to this order.
      prepayId = req.prepayId;
      WxApiManager.getInstance().registerApp(req.appId);
      WxApiManager.getInstance().getApi().sendReq(req);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void onPayClicked(View view) {
    // Takes the payCode of the method at the adapter's selected position; PayOrderCreator shows
    // the loading dialog while the order is created.
    new PayOrderCreator().request(payModel.productId, payMethodAdapter.getData().get(payMethodAdapter.getSelectedPosition()).payCode, payType);
  }

  private void onPayMethodSelected(BaseQuickAdapter adapter, View view, int position) {
    try {
      PayMethodModel item = (PayMethodModel) adapter.getItem(position);
      if (item != null) {
        // A balance method costing more than the wallet holds is ignored and the previous
        // selection stays; for example, a balance of 10 and a price of 12 leaves the tap with no
        // effect.
        if (item.payCode.equals("balance")
            && LoginManager.getInstance().getUser().wallet.walletBalance < item.price) {
          return;
        }
        updateDiscountVisibility(item);
        payMethodAdapter.setSelectedPosition(position);
        DecimalFormat df = new DecimalFormat("##0.00");
        binding.priceText.setDuration(400);
        // Animates over 400 ms from the price currently shown to the chosen method's price.
        binding.priceText.setNumberString(binding.priceText.getText().toString(), df.format(item.price));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void onExitConfirmed(DialogInterface di, int i) {
    di.dismiss();
    finish();
  }

  /**
   * Runs on the worker thread started by startAlipay; the result map is passed back in msg.obj.
   */
  private void runAlipayTask(PayOrderModel orderInfo) {
    PayTask alipay = new PayTask(PayActivity.this);
    Map<String, String> result = alipay.payV2(orderInfo.payInfo, true);
    Message msg = new Message();
    msg.what = MSG_ALIPAY_RESULT;
    msg.obj = result;
    handler.sendMessage(msg);
  }

  @Override
  public void onBackPressed() {
    showBackConfirm();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = PayActivityBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    applyStrikeThrough();
    loadPayInfo();
    bindClickListeners();
  }

  @Override
  public void onDestroy() {
    // Registration happens in onStart, which can run many times, hence the isRegistered guard
    // there; this matching unregister runs once here.
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      showBackConfirm();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onStart() {
    super.onStart();
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  public static void onExitCancelled(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onWechatPayEvent(WechatPayEvent event) {
    try {
      // Responses with no resp, no stored prepayId, or a different prepayId are dropped.
      if (event.resp != null && prepayId != null && prepayId.equals(event.resp.prepayId)) {
        switch (event.resp.errCode) {
          // Only success starts polling with retries; failure and cancel only show a toast, and
          // other codes are ignored.
          case BaseResp.ErrCode.ERR_OK:
            // 显示加载动画
            LoadingDialog.getInstance().showMessage(PayActivity.this, R.string.dialog_request_submit);
            new PayStatusQuery(true).request(orderSn, payType);
            break;
          case BaseResp.ErrCode.ERR_COMM:
            ToastUtils.showShort("支付失败");
            break;
          case BaseResp.ErrCode.ERR_USER_CANCEL:
            ToastUtils.showShort("取消支付");
            break;
          default:
            break;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Static and holding only a weak reference, so a pending Alipay message does not keep a finished
   * activity alive.
   */
  public static class PayResultHandler extends Handler {
    public final WeakReference<PayActivity> activityRef;

    public PayResultHandler(PayActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      PayActivity activity = activityRef.get();
      // The screen may be gone by the time the Alipay result arrives.
      if (activity == null) {
        return;
      }
      switch (msg.what) {
        case MSG_ALIPAY_RESULT:
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          String resultStatus = payResult.getResultStatus();
          // Both branches ask the server. Only this status enables retries, while any other status
          // gets a single query whose failure ends the flow at once.
          if (TextUtils.equals(resultStatus, "9000")) {
            // 显示加载动画
            LoadingDialog.getInstance().showMessage(activity, R.string.dialog_request_submit);
            activity.new PayStatusQuery(true).request(activity.orderSn, activity.payType);
          } else {
            // 显示加载动画
            LoadingDialog.getInstance().showMessage(activity, R.string.dialog_request_submit);
            activity.new PayStatusQuery(false).request(activity.orderSn, activity.payType);
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * A query for the order's status. retryOnFail decides whether an unpaid result or an error
   * schedules another query; a null model reschedules either way, still within the cap.
   */
  public class PayStatusQuery extends PayOrderQueryRequest {

    public boolean retryOnFail;

    public PayStatusQuery(boolean retryOnFail) {
      this.retryOnFail = retryOnFail;
    }

    @Override
    public void onPostExecute(PayQueryModel model) {
      if (model != null) {
        // Status 1 is the only value treated as paid. The loading dialog stays up, and
        // WalletBalanceLoader later dismisses it and closes the screen.
        if (model.orderStatus == 1) {
          ToastUtils.showShort(R.string.pay_success);
          queryRetryCount = 0;
          new WalletBalanceLoader().request();
        } else {
          if (retryOnFail) {
            scheduleQuery(retryOnFail);
          } else {
            LoadingDialog.getInstance().dismiss();
            ToastUtils.showShort(R.string.pay_failure);
            queryRetryCount = 0;
          }
        }
      } else {
        scheduleQuery(retryOnFail);
      }
    }

    @Override
    public void onErrorResult(ErrorResult result) {
      if (retryOnFail) {
        scheduleQuery(retryOnFail);
      } else {
        LoadingDialog.getInstance().dismiss();
        ToastUtils.showShort(R.string.pay_failure);
        queryRetryCount = 0;
      }
    }

    @Override
    public okhttp3.Call request(String orderSn, int payType) {
      // Counting before sending makes the cap apply to total requests, not only to retries.
      queryRetryCount++;
      return super.request(orderSn, payType);
    }
  }

  /**
   * Pays the order from the wallet; on success the wallet reload dismisses the loading dialog and
   * finishes the screen.
   */
  public class BalancePayRequest extends BalancePayMemberRequest {

    @Override
    public void onPostExecute(PayQueryModel result) {
      if (result != null && result.orderStatus == 1) {
        ToastUtils.showShort(R.string.pay_success);
        new WalletBalanceLoader().request();
      } else {
        // 关闭加载动画
        LoadingDialog.getInstance().dismiss();
        ToastUtils.showShort(R.string.pay_failure);
      }
    }

    @Override
    public void onErrorResult(ErrorResult result) {
      // 关闭加载动画
      LoadingDialog.getInstance().dismiss();
      ToastUtils.showShort(result.msg);
    }

    @Override
    public okhttp3.Call request(String orderSn, int payType) {
      // 显示加载动画
      LoadingDialog.getInstance().showMessage(PayActivity.this, R.string.dialog_request_submit);
      return super.request(orderSn, payType);
    }
  }

  public class PayOrderCreator extends PayOrderCreateRequest {

    @Override
    public void onPostExecute(PayOrderModel result) {
      // 关闭加载动画
      LoadingDialog.getInstance().dismiss();
      if (result != null) {
        // A null result or an unrecognised platform string leaves the screen open with nothing
        // further done.
        switch (result.payPlatform) {
          case "wxpay":
            payWithWechat(result);
            break;
          case "alipay":
            startAlipay(result);
            break;
          case "balance":
            new BalancePayRequest().request(result.orderSn, payType);
            break;
          default:
            break;
        }
      }
    }

    @Override
    public void onErrorResult(ErrorResult result) {
      // 关闭加载动画
      LoadingDialog.getInstance().dismiss();
      ToastUtils.showShort(result.msg);
    }

    @Override
    public okhttp3.Call request(int productId, String payCode, int payType) {
      // 显示加载动画
      LoadingDialog.getInstance().showMessage(PayActivity.this, R.string.dialog_request_submit);
      return super.request(productId, payCode, payType);
    }
  }

  /**
   * Fetches the wallet after a successful payment and stores it in LoginManager. The screen
   * finishes whether or not the reload succeeds: after success, after MAX_QUERY_RETRY failed
   * retries, or on an exception.
   */
  public class WalletBalanceLoader extends UsersWalletBalanceRequest {

    @Override
    public void onPostExecute(WalletModel result) {
      try {
        if (result != null) {
          // 关闭加载动画
          LoadingDialog.getInstance().dismiss();
          LoginManager.getInstance().updateWallet(result);
          finish();
        } else {
          // Each retry is a fresh loader sharing the activity's walletRetryCount, so the total
          // stays bounded across instances.
          if (walletRetryCount < MAX_QUERY_RETRY) {
            walletRetryCount++;
            new WalletBalanceLoader().request();
          } else {
            // 关闭加载动画
            LoadingDialog.getInstance().dismiss();
            finish();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        finish();
      }
    }

    @Override
    public void onErrorResult(ErrorResult result) {
      if (walletRetryCount < MAX_QUERY_RETRY) {
        walletRetryCount++;
        new WalletBalanceLoader().request();
      } else {
        // 关闭加载动画
        LoadingDialog.getInstance().dismiss();
        ToastUtils.showShort(result.msg);
        finish();
      }
    }
  }
}
