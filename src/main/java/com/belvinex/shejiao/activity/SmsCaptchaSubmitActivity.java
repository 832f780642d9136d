package com.belvinex.shejiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;

/**
 * 输入短信验证码（captcha_type 验证码用途，phone 手机号，phone_zone 区号）
 */
public class SmsCaptchaSubmitActivity extends BaseActivity {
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
        tipsText.setText(getString(R.string.sms_captcha_sent_to, phoneZone, phone));
        captchaInput = findViewById(R.id.plain_input);
        captchaInput.setHint(R.string.input_captcha_hint);
        captchaInput.setVisibility(View.VISIBLE);
    }
}
