/*
 * Reads the captcha purpose, phone and zone from the intent, shows where the code was sent, and on
 * submit sends the trimmed captcha to one of three requests chosen by captchaType. Type 2 checks
 * the code and opens ModifyPasswordActivity with phone, zone and captcha. Type 3 binds the phone,
 * updates the cached user and announces the change over EventBus. Any other value, including the
 * default 0 when the extra is missing, performs SMS login, which may detour through
 * RegisterSubmitActivity. Every error callback goes through showError, so the loading dialog shown
 * before the request is dismissed on both outcomes.
 */
package com.belvinex.shejiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.net.BindPhoneRequest;
import com.belvinex.shejiao.net.SmsCaptchaCheckRequest;
import com.belvinex.shejiao.net.SmsLoginRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import app.core.LoginManager;
import app.dialog.LoadingDialog;
import event.UsersInfoEvent;

/**
 * 输入短信验证码（captcha_type 验证码用途：1 验证码登录/注册，2 忘记密码，3 绑定手机号；phone 手机号，phone_zone 区号）
 */
public class SmsCaptchaSubmitActivity extends BaseActivity {
    /**
     * Defaults to 0 when the extra is absent, which falls into the login branch.
     */
    public int captchaType;
    public String phone;
    public String phoneZone;
    public EditText captchaInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.plain_screen, null));
        captchaType = getIntent().getIntExtra("captcha_type", 0);
        phone = getIntent().getStringExtra("phone");
        phoneZone = getIntent().getStringExtra("phone_zone");
        getTitleView().setText(R.string.title_sms_captcha);
        TextView tipsText = findViewById(R.id.plain_text);
        // The zone and phone are formatted in that order exactly as the intent gave them.
        tipsText.setText(getString(R.string.sms_captcha_sent_to, phoneZone, phone));
        captchaInput = findViewById(R.id.plain_input);
        captchaInput.setHint(R.string.input_captcha_hint);
        captchaInput.setVisibility(View.VISIBLE);
        Button submitButton = findViewById(R.id.plain_button);
        submitButton.setText(R.string.next_step);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View view) {
        KeyboardUtils.hideSoftInput(this);
        // Captured in a local so the password screen receives the value that was checked, whatever
        // the input holds later.
        String captcha = captchaInput.getText().toString().trim();
        if (captcha.isEmpty()) {
            ToastUtils.showShort(R.string.input_captcha_hint);
            return;
        }
        LoadingDialog.getInstance().showMessage(this, R.string.dialog_request_submit);
        if (captchaType == 2) {
            new SmsCaptchaCheckRequest() {
                @Override
                public void onPostExecute(Boolean valid) {
                    LoadingDialog.getInstance().dismiss();
                    Intent intent = new Intent(SmsCaptchaSubmitActivity.this, ModifyPasswordActivity.class);
                    intent.putExtra("from_type", 2);
                    intent.putExtra("phone", phone);
                    intent.putExtra("phone_zone", phoneZone);
                    intent.putExtra("captcha", captcha);
                    startActivity(intent);
                    // Finishing removes the captcha screen, so going back from the password screen
                    // skips it.
                    finish();
                }

                @Override
                public void onErrorResult(ErrorResult error) {
                    showError(error);
                }
            }.request(phone, phoneZone, captchaType, captcha);
        } else if (captchaType == 3) {
            new BindPhoneRequest() {
                @Override
                public void onPostExecute(Boolean bound) {
                    LoadingDialog.getInstance().dismiss();
                    UsersLoginModel user = LoginManager.getInstance().getUser();
                    // With no cached user nothing is saved, but the event and toast below still
                    // follow.
                    if (user != null) {
                        user.phone = phone;
                        LoginManager.getInstance().saveUserInfo(user);
                    }
                    // Posted with a null payload on every successful bind, including when no
                    // cached user was updated.
                    EventBus.getDefault().post(new UsersInfoEvent(null));
                    ToastUtils.showShort(R.string.bind_phone_success);
                    // Forwarded by SmsCaptchaRequestActivity to AccountPhoneBindStatusActivity.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onErrorResult(ErrorResult error) {
                    showError(error);
                }
            }.request(phone, phoneZone, captcha);
        } else {
            new SmsLoginRequest() {
                @Override
                public void onPostExecute(UsersLoginModel model) {
                    LoadingDialog.getInstance().dismiss();
                    // A new account has no nickname yet: sign-up is finished first.
                    if (model != null && TextUtils.isEmpty(model.nickname) && !model.isFreeze && model.destroyStatus == 0) {
                        Intent intent = new Intent(SmsCaptchaSubmitActivity.this, RegisterSubmitActivity.class);
                        // The new account's session is carried to the registration screen, which
                        // sends it with the nickname.
                        intent.putExtra("session_id", model.sessionId);
                        startActivity(intent);
                        finish();
                    } else {
                        LoginManager.getInstance().handleLoginResult(SmsCaptchaSubmitActivity.this, model);
                    }
                }

                @Override
                public void onErrorResult(ErrorResult error) {
                    showError(error);
                }
            }.request(phone, phoneZone, captcha);
        }
    }

    /**
     * Shared by all three branches so each failure both closes the dialog and shows the server's
     * message.
     */
    public final void showError(ErrorResult error) {
        LoadingDialog.getInstance().dismiss();
        ToastUtils.showShort(error.msg);
    }
}
