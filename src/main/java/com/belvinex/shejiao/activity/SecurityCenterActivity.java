/*
 * Shows the account security screen, filled from the user held by LoginManager. It shows the
 * password strength label, the phone, WeChat and Alipay binding states and an overall security
 * level. Each row opens its own screen, and the WeChat and Alipay rows share
 * AccountBindStatusActivity. While registered with EventBus, user-info and bind-account events
 * recompute the labels on the main thread, so changes made on those screens show when the user
 * comes back.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.UsersSsoModel;

import databinding.SecurityCenterBinding;

import event.UsersInfoEvent;
import event.BindAccountEvent;

import core.FeatureConfig;
import app.core.LoginManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.ThreadMode;

public class SecurityCenterActivity extends BaseActivity {
    public SecurityCenterBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SecurityCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Row visibility is set before the labels are filled and before the click listeners are
        // attached.
        refreshFeatureVisibility();
        refreshSecurityInfo();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the register call made in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so isRegistered guards against
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * A pwdLevel outside 1 to 3 leaves the password label as it was. An exception in any step is
     * printed and skips the steps after it.
     */
    public final void refreshSecurityInfo() {
        try {
            refreshPhoneBindStatus();
            refreshSocialBindStatus();
            refreshSecurityLevel();
            if (LoginManager.getInstance().getUser() != null) {
                if (LoginManager.getInstance().getUser().pwdLevel == 1) {
                    binding.passwordItem.setRightText(getString(R.string.pwd_level1));
                } else if (LoginManager.getInstance().getUser().pwdLevel == 2) {
                    binding.passwordItem.setRightText(getString(R.string.pwd_level2));
                } else if (LoginManager.getInstance().getUser().pwdLevel == 3) {
                    binding.passwordItem.setRightText(getString(R.string.pwd_level3));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void refreshFeatureVisibility() {
        // Only the WeChat row depends on the feature flag. Its label is still computed while it is
        // hidden.
        binding.wechatItem.setVisibility(FeatureConfig.getInstance().isWechatEnabled() ? View.VISIBLE : View.GONE);
    }

    public final void initListeners() {
        binding.passwordItem.setOnClickListener(this::openModifyPassword);
        binding.phoneItem.setOnClickListener(this::openPhoneBindStatus);
        binding.wechatItem.setOnClickListener(this::openWechatBind);
        binding.alipayItem.setOnClickListener(this::openAlipayBind);
        binding.destroyAccountItem.setOnClickListener(this::openAccountDestroy);
    }

    /**
     * Each social row reads bound when its id in sso is non-empty. A null sso marks both rows not
     * bound, and a null user leaves both rows untouched.
     */
    public final void refreshSocialBindStatus() {
        try {
            if (LoginManager.getInstance().getUser() != null) {
                UsersSsoModel sso = LoginManager.getInstance().getUser().sso;
                if (sso != null && !TextUtils.isEmpty(sso.wechatOpenid)) {
                    binding.wechatItem.setRightText(getString(R.string.already_bind));
                } else {
                    binding.wechatItem.setRightText(getString(R.string.not_bind));
                }
                if (sso != null && !TextUtils.isEmpty(sso.alipayUserid)) {
                    binding.alipayItem.setRightText(getString(R.string.already_bind));
                } else {
                    binding.alipayItem.setRightText(getString(R.string.not_bind));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void refreshSecurityLevel() {
        try {
            // Without a user or without sso the level label is left unchanged, even if a phone is
            // bound.
            if (LoginManager.getInstance().getUser() != null && LoginManager.getInstance().getUser().sso != null) {
                UsersSsoModel sso = LoginManager.getInstance().getUser().sso;
                // 绑定手机、绑定微信和密码强度累加成安全分
                int level = 0;
                if (!TextUtils.isEmpty(LoginManager.getInstance().getUser().phone)) {
                    level += 40;
                }
                if (sso != null && !TextUtils.isEmpty(sso.wechatOpenid)) {
                    level += 15;
                }
                if (LoginManager.getInstance().getUser().pwdLevel == 2) {
                    level += 20;
                } else if (LoginManager.getInstance().getUser().pwdLevel == 3) {
                    level += 30;
                }
                // The scores are phone 40, WeChat 15 and password level 2 or 3 worth 20 or 30, for
                // at most 85. Phone alone gives 40, the lowest text. Phone with level 3 gives 70,
                // the middle text. All three with level 3 give 85, the highest text.
                if (level < 60) {
                    binding.securityLevelText.setText(R.string.security_level_01);
                } else if (level < 80) {
                    binding.securityLevelText.setText(R.string.security_level_02);
                } else {
                    binding.securityLevelText.setText(R.string.security_level_03);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openPhoneBindStatus(View view) {
        startActivity(new Intent(this, AccountPhoneBindStatusActivity.class));
    }

    public final void refreshPhoneBindStatus() {
        // An empty or null phone marks the row not bound.
        if (LoginManager.getInstance().getUser() != null && TextUtils.isEmpty(LoginManager.getInstance().getUser().phone)) {
            binding.phoneItem.setRightText(getString(R.string.not_bind));
        } else {
            binding.phoneItem.setRightText(getString(R.string.already_bind));
        }
    }

    private void openModifyPassword(View view) {
        startActivity(new Intent(this, ModifyPasswordActivity.class));
    }

    /**
     * threadMode MAIN is requested because the handler updates views. Both handlers also recompute
     * the level, since it depends on the phone, on WeChat and on the password strength, whose
     * label a user-info change refreshes too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUsersInfoChangeEvent(UsersInfoEvent event) {
        refreshSecurityInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindAccountChangeEvent(BindAccountEvent event) {
        // A bind change can alter only the social rows and the score, so the phone and password
        // labels are not refreshed.
        refreshSocialBindStatus();
        refreshSecurityLevel();
    }

    private void openWechatBind(View view) {
        Intent intent = new Intent(this, AccountBindStatusActivity.class);
        // AccountBindStatusActivity is opened for WeChat with bind_social_type 1 and for Alipay
        // with 3.
        intent.putExtra("bind_social_type", 1);
        startActivity(intent);
    }

    private void openAlipayBind(View view) {
        Intent intent = new Intent(this, AccountBindStatusActivity.class);
        intent.putExtra("bind_social_type", 3);
        startActivity(intent);
    }

    private void openAccountDestroy(View view) {
        startActivity(new Intent(this, AccountDestroyActivity.class));
    }
}
