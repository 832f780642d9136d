/*
 * Shows whether the logged-in user has a WeChat or Alipay id bound and offers to unbind it. The
 * type comes from the intent. getBoundId reads the matching id from the stored user, and
 * refreshStatus sets the text and button from it. Unbinding sends the request, then blanks the
 * local id, saves the user, posts BindAccountEvent and refreshes, so the screen turns to the
 * unbound state.
 */
package com.belvinex.shejiao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.net.UnbindSocialRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import app.core.LoginManager;
import app.dialog.LoadingDialog;
import event.BindAccountEvent;

/**
 * 第三方账号绑定状态（bind_social_type：1 微信，3 支付宝）：已绑定可解除；绑定要经微信/支付宝授权，这里没有
 */
public class AccountBindStatusActivity extends BaseActivity {
    public int bindSocialType;
    public TextView statusText;
    public Button actionButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.plain_screen, null));
        // A missing extra defaults to 1. Only 3 selects Alipay; any other value is treated as
        // WeChat.
        bindSocialType = getIntent().getIntExtra("bind_social_type", 1);
        getTitleView().setText(bindSocialType == 3 ? R.string.title_bind_alipay : R.string.title_bind_wechat);
        statusText = findViewById(R.id.plain_text);
        actionButton = findViewById(R.id.plain_button);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this::onActionClick);
        refreshStatus();
    }

    public final String getBoundId() {
        UsersLoginModel user = LoginManager.getInstance().getUser();
        // Returns null when there is no user or no sso data, which refreshStatus and onActionClick
        // treat the same as an empty id.
        if (user == null || user.sso == null) return null;
        return bindSocialType == 3 ? user.sso.alipayUserid : user.sso.wechatOpenid;
    }

    public final void refreshStatus() {
        String boundId = getBoundId();
        if (TextUtils.isEmpty(boundId)) {
            statusText.setText(R.string.not_bind);
            actionButton.setText(bindSocialType == 3 ? R.string.title_bind_alipay : R.string.title_bind_wechat);
        } else {
            statusText.setText(getString(R.string.bind_social_info, boundId));
            actionButton.setText(R.string.unbind);
        }
    }

    private void onActionClick(View view) {
        // With nothing bound, the button only shows a toast and no binding starts here.
        if (TextUtils.isEmpty(getBoundId())) {
            ToastUtils.showShort(R.string.bind_social_unavailable);
            return;
        }
        LoadingDialog.getInstance().showMessage(this, R.string.dialog_request_submit);
        new UnbindSocialRequest() {
            @Override
            public void onPostExecute(Boolean result) {
                LoadingDialog.getInstance().dismiss();
                UsersLoginModel user = LoginManager.getInstance().getUser();
                // Setting the id to empty makes getBoundId report unbound, so the refreshStatus
                // below shows the not-bound text.
                if (bindSocialType == 3) user.sso.alipayUserid = "";
                else user.sso.wechatOpenid = "";
                LoginManager.getInstance().saveUserInfo(user);
                // Posted after the user is saved, so EventBus subscribers that read the stored
                // user see the cleared id.
                EventBus.getDefault().post(new BindAccountEvent());
                ToastUtils.showShort(R.string.unbind_success);
                refreshStatus();
            }

            @Override
            public void onErrorResult(ErrorResult error) {
                LoadingDialog.getInstance().dismiss();
                ToastUtils.showShort(error.msg);
            }
        }.request(bindSocialType);
    }
}
