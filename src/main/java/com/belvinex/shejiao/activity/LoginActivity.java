/*
 * Start screen for signing in. A logged-in user goes straight to MainActivity and this screen
 * closes; otherwise the user enters a zone and phone number and is sent to AccountPwdLoginActivity
 * with both. A separate button opens SmsCaptchaRequestActivity for SMS login.
 */
package com.belvinex.shejiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;

import app.core.LoginManager;

/**
 * 登录入口（启动页）：已登录直接进入主页，否则输入手机号后进入密码登录
 */
public class LoginActivity extends BaseActivity {
    public EditText zoneInput;
    public EditText phoneInput;
    public Button nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so a logged-in user never sees the form.
        if (LoginManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(getLayoutInflater().inflate(R.layout.activity_login, null));
        zoneInput = findViewById(R.id.zone_input);
        phoneInput = findViewById(R.id.phone_input);
        nextButton = findViewById(R.id.next_button);
        bindListeners();
    }

    public final void bindListeners() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only while the phone field has some text other than spaces.
                nextButton.setEnabled(s.toString().trim().length() > 0);
            }
        });
        nextButton.setOnClickListener(this::onNextClick);
        findViewById(R.id.sms_login_button).setOnClickListener(v -> startActivity(new Intent(this, SmsCaptchaRequestActivity.class).putExtra("captcha_type", 1)));
    }

    // 区号去掉"+"，与 AccountPwdLoginActivity 的 "+{zone}" 显示一致
    public final String getZone() {
        // Spaces and every plus sign are removed; an empty field falls back to "86", e.g. " +44 "
        // becomes "44".
        String zone = zoneInput.getText().toString().trim().replace("+", "");
        return TextUtils.isEmpty(zone) ? "86" : zone;
    }

    private void onNextClick(View view) {
        String phone = phoneInput.getText().toString().trim();
        // Empty numbers are stopped here as well, in addition to the disabled button.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(this, AccountPwdLoginActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("phone_zone", getZone());
        startActivity(intent);
    }
}
