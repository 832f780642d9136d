/*
 * Handles password login for a phone number passed in through the intent extras "phone" and
 * "phone_zone". The login button is enabled only while the trimmed password is non-empty. Tapping
 * it sends phone, zone and password through LoginRequestHandler, which shows a loading dialog and
 * hands a success to LoginManager.handleLoginResult. "Forget password" asks for confirmation, then
 * calls sendSmsCaptcha with this class name as the target. A MessageEvent with a matching
 * targetName and a send success opens SmsCaptchaSubmitActivity with the same phone data and
 * captcha type 2. EventBus registration happens in onStart and is removed in onDestroy.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.net.LoginRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import java.text.MessageFormat;

import databinding.AccountPwdLoginBinding;

import app.ui.ConfirmDialogs;

import event.MessageEvent;

import app.core.LoginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util.MessageEventUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;

import app.dialog.LoadingDialog;

public class AccountPwdLoginActivity extends BaseActivity {

    /**
     * The same type is sent with the SMS request and passed to the submit screen, so both sides
     * agree on the captcha flow.
     */
    public final int captchaType = 2;
    public AccountPwdLoginBinding viewBinding;
    public String phone;
    public String phoneZone;

    private void onForgetPasswordClick(View view) {
        ConfirmDialogs.showConfirm(this, R.string.tips, R.string.foget_pwd_send_sms_tips
                , R.string.ok, this::onSendSmsConfirmed
                , R.string.cancel, AccountPwdLoginActivity::dismissDialog);
    }

    private void onKeyboardHeightChanged(int height) {
        // A height of 0 means the keyboard has closed, so the password field loses focus along
        // with it.
        if (height == 0)
            viewBinding.passwordInput.clearFocus();
    }

    private void onSendSmsConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The class name is the target tag; onSendSmsEvent acts only on events carrying the same
        // name.
        sendSmsCaptcha(phoneZone, phone, getClass().getName(), captchaType);
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onLoginClick(View view) {
        KeyboardUtils.hideSoftInput(this);
        // The password is sent untrimmed; only the button's enabled state keeps blank input out.
        if (viewBinding.passwordInput.getText() != null)
            new LoginRequestHandler().request(phone, phoneZone
                    , viewBinding.passwordInput.getText().toString());
    }

    public final void initPhoneInfo() {
        // Both values come only from the intent; phone.length() below requires the "phone" extra
        // to be present.
        phone = getIntent().getStringExtra("phone");
        phoneZone = getIntent().getStringExtra("phone_zone");
        // An 11-digit number is grouped 3-4-4, e.g. zone "86" and "12345678901" give "+86 123 4567
        // 8901". Any other length is shown unsplit, e.g. "+1 5551234".
        if (phone.length() == 11)
            viewBinding.phoneText.setText(getString(R.string.phone_number_phone_number
                    , MessageFormat.format("+{0} {1} {2} {3}"
                            , phoneZone, phone.substring(0, 3), phone.substring(3, 7), phone.substring(7, 11))));
        else
            viewBinding.phoneText.setText(getString(R.string.phone_number_phone_number
                    , MessageFormat.format("+{0} {1}", phoneZone, phone)));
    }

    public final void bindListeners() {
        KeyboardUtils.registerSoftInputChangedListener(this, this::onKeyboardHeightChanged);
        viewBinding.passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button's state changes only after the first edit; before that it keeps
                // whatever the layout sets.
                viewBinding.loginButton.setEnabled(viewBinding.passwordInput.getText() != null
                        && viewBinding.passwordInput.getText().toString().trim().length() > 0);
            }
        });
        viewBinding.forgetPasswordButton.setOnClickListener(this::onForgetPasswordClick);
        viewBinding.loginButton.setOnClickListener(this::onLoginClick);
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = AccountPwdLoginBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // Hides the action bar title, keeping the bar itself if one exists.
        if (actionBar != null) actionBar.setDisplayShowTitleEnabled(false);
        initPhoneInfo();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onStop keeps events arriving while another screen
        // is on top, such as the captcha screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendSmsEvent(MessageEvent event) {
        try {
            // Events aimed at other screens are ignored by comparing targetName with this class's
            // name.
            if (getClass().getName().equals(event.targetName)) {
                if (MessageEventUtils.isSendSmsSuccess(event)) {
                    Intent intent = new Intent(this, SmsCaptchaSubmitActivity.class);
                    intent.putExtra("captcha_type", captchaType);
                    intent.putExtra("phone", phone);
                    intent.putExtra("phone_zone", phoneZone);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground. The isRegistered check prevents a second
        // registration, which EventBus does not allow.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public class LoginRequestHandler extends LoginRequest {

        @Override
        public void onPostExecute(UsersLoginModel result) {
            LoadingDialog.getInstance().dismiss();
            // LoginManager decides what follows a successful login; this handler only dismisses
            // the loading dialog first.
            LoginManager.getInstance().handleLoginResult(AccountPwdLoginActivity.this, result);
        }

        @Override
        public void onErrorResult(ErrorResult error) {
            LoadingDialog.getInstance().dismiss();
            // On failure the page stays open with the password kept, so the user can retry.
            ToastUtils.showShort(error.msg);
        }

        @Override
        public Call request(String account, String area, String pwd) {
            // Shown before super.request starts the call; both callbacks dismiss it.
            LoadingDialog.getInstance().showMessage(AccountPwdLoginActivity.this
                    , R.string.dialog_request_submit);
            return super.request(account, area, pwd);
        }
    }
}
