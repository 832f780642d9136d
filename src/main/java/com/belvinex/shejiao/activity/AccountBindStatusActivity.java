package com.belvinex.shejiao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.UsersLoginModel;

import app.core.LoginManager;

/**
 * 第三方账号绑定状态（bind_social_type：1 微信，3 支付宝）
 */
public class AccountBindStatusActivity extends BaseActivity {
    public int bindSocialType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.plain_screen, null));
        bindSocialType = getIntent().getIntExtra("bind_social_type", 1);
        getTitleView().setText(bindSocialType == 3 ? R.string.title_bind_alipay : R.string.title_bind_wechat);
        UsersLoginModel user = LoginManager.getInstance().getUser();
        String openId = null;
        if (user != null && user.sso != null) {
            openId = bindSocialType == 3 ? user.sso.alipayUserid : user.sso.wechatOpenid;
        }
        TextView statusText = findViewById(R.id.plain_text);
        statusText.setText(TextUtils.isEmpty(openId) ? R.string.not_bind : R.string.already_bind);
    }
}
