/*
 * Asks for a phone number and requests an SMS captcha for it; once sending succeeds, it moves on
 * to SmsCaptchaSubmitActivity. The submit button is enabled only while the input passes a simple
 * mobile-number check. Captcha type 3 first runs a phone-binding check and sends the SMS when that
 * check returns. The result of the send comes back as an EventBus MessageEvent, so the page
 * registers in onStart, unregisters in onDestroy, and only acts on events whose targetName is this
 * class.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.net.BindPhoneCheckRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import databinding.ActivitySmsCaptchaRequestBinding;

import app.dialog.LoadingDialog;

import event.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import util.MessageEventUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;

public class SmsCaptchaRequestActivity extends BaseActivity {

    public ActivitySmsCaptchaRequestBinding binding;
    /**
     * Read from the "captcha_type" extra, defaulting to 0, and passed both to the send call and to
     * the next page.
     */
    public int captchaType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySmsCaptchaRequestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        readCaptchaType();
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onStart, so events stop arriving once the page is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendSmsEvent(MessageEvent event) {
        // Events sent for other pages are skipped by comparing targetName with this class name,
        // which is the value passed as the target in sendSmsCaptcha.
        try {
            // 只执行当前页面触发的事件
            if (!getClass().getName().equals(event.targetName)) {
                return;
            }

            // 判断结果
            if (MessageEventUtils.isSendSmsSuccess(event) && binding.phoneInput.getText() != null) {
                // 接口执行成功
                Intent intent = new Intent(this, SmsCaptchaSubmitActivity.class);
                intent.putExtra("captcha_type", captchaType);
                intent.putExtra("phone", binding.phoneInput.getText().toString());
                intent.putExtra("phone_zone", "86");
                // FLAG_ACTIVITY_FORWARD_RESULT hands this page's result target to the submit page,
                // so its result goes straight back to whoever started this page.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                // This page finishes so that back from the submit page does not return here.
                finish();
            }
        } catch (Exception e) {
            ToastUtils.showShort(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run several times; the check keeps the subscriber from being registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 读取验证码类型，用于发送验证码接口验证类型
     */
    public final void readCaptchaType() {
        captchaType = getIntent().getIntExtra("captcha_type", 0);
    }

    /**
     * 设置布局
     */
    public final void setupViews() {
        // Keyboard height changes are routed to onKeyboardStateChanged, where a height of 0 means
        // the keyboard has closed.
        KeyboardUtils.registerSoftInputChangedListener(this, this::onKeyboardStateChanged);

        // 根据输入内容启用提交按钮
        binding.phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs after every edit, so deleting a digit of a valid number disables
                // the button again.
                binding.submitButton.setEnabled(binding.phoneInput.getText() != null && RegexUtils.isMobileSimple(binding.phoneInput.getText().toString()));
            }
        });

        binding.submitButton.setOnClickListener(this::onSubmitClicked);
    }

    /**
     * 点击提交
     */
    private void onSubmitClicked(View v) {
        // 收起键盘
        KeyboardUtils.hideSoftInput(this);

        // 检查手机号是否为空
        if (binding.phoneInput.getText() == null) {
            return;
        }

        // Type 3 goes through CaptchaRequest, which checks the phone binding before sending; every
        // other type sends at once with zone "86".
        if (captchaType == 3) {
            CaptchaRequest captchaRequest = new CaptchaRequest();
            captchaRequest.request(binding.phoneInput.getText().toString());
        } else {
            // 发送验证码
            sendSmsCaptcha("86", binding.phoneInput.getText().toString(), getClass().getName(), captchaType);
        }
    }

    /**
     * 键盘收起时清除输入框焦点
     */
    private void onKeyboardStateChanged(int height) {
        // 清除输入框焦点
        if (height == 0) {
            // Focus is dropped only when the reported height is 0, meaning the keyboard was
            // closed.
            binding.phoneInput.clearFocus();
        }
    }

    /**
     * 检查手机号绑定后发送验证码
     */
    public class CaptchaRequest extends BindPhoneCheckRequest {

        @Override
        public Call request(String phone) {
            // The loading dialog opens before the request is sent, and both result callbacks below
            // close it.
            LoadingDialog.getInstance().showMessage(SmsCaptchaRequestActivity.this, R.string.dialog_request_submit);
            return super.request(phone);
        }

        @Override
        public void onErrorResult(ErrorResult error) {
            // On an error the server message is shown as a toast and no SMS is sent.
            LoadingDialog.getInstance().dismiss();
            ToastUtils.showShort(error.msg);
        }

        @Override
        public void onPostExecute(Boolean bindPhone) {
            // The SMS is sent whatever value bindPhone holds, using the same zone and target as
            // the direct path.
            LoadingDialog.getInstance().dismiss();
            // 发送验证码
            if (binding.phoneInput.getText() != null) {
                sendSmsCaptcha("86", binding.phoneInput.getText().toString(), SmsCaptchaRequestActivity.this.getClass().getName(), captchaType);
            }
        }
    }

}
