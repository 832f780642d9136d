/*
 * Sets or changes the password in one of three modes given by the from_type extra. Mode 0 shows
 * and requires the old password, while the other modes hide that field. onSubmitClick validates
 * through checkInput, then sends ResetPasswordRequest in mode 2 and ModifyPasswordRequest
 * otherwise. A successful change saves the new password level to the cached user and posts a
 * UsersInfoEvent; a reset only shows success and closes.
 */
package com.belvinex.shejiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.net.ModifyPasswordRequest;
import com.belvinex.shejiao.net.ResetPasswordRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import app.core.LoginManager;
import app.dialog.LoadingDialog;
import event.UsersInfoEvent;

/**
 * 修改密码（from_type：0 安全中心修改，需原密码；1 首次设置密码；2 短信验证后重置，带 phone、phone_zone、captcha）
 */
public class ModifyPasswordActivity extends BaseActivity {
    /**
     * Read once in onCreate; it is 0 when the extra is absent.
     */
    public int fromType;
    public EditText oldPasswordInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        fromType = getIntent().getIntExtra("from_type", 0);
        // Every mode other than 0 uses the setting-password title.
        if (fromType != 0) getTitleView().setText(R.string.title_setting_pwd);
        oldPasswordInput = findViewById(R.id.old_password_input);
        passwordInput = findViewById(R.id.password_input);
        confirmPasswordInput = findViewById(R.id.confirm_password_input);
        oldPasswordInput.setVisibility(fromType == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.submit_button).setOnClickListener(this::onSubmitClick);
    }

    /** The first empty or wrong field's tip, or 0 when all are filled in right. */
    public final int checkInput(String oldPwd, String pwd, String confirmPwd) {
        // The order of checks decides which tip wins, e.g. a 4-character password that also
        // differs from its confirmation reports the length tip.
        if (fromType == 0 && oldPwd.isEmpty()) return R.string.input_old_pwd_tips;
        if (pwd.isEmpty()) return R.string.input_pwd_tips;
        // Length counts characters as typed, so six spaces pass this check.
        if (pwd.length() < 6) return R.string.pwd_length_tips;
        return pwd.equals(confirmPwd) ? 0 : R.string.pwd_not_same_tips;
    }

    private void onSubmitClick(View view) {
        KeyboardUtils.hideSoftInput(this);
        // The password is not trimmed, so leading and trailing spaces become part of it.
        String pwd = passwordInput.getText().toString();
        int tips = checkInput(oldPasswordInput.getText().toString(), pwd, confirmPasswordInput.getText().toString());
        if (tips != 0) {
            ToastUtils.showShort(tips);
            return;
        }
        LoadingDialog.getInstance().showMessage(this, R.string.dialog_request_submit);
        // Mode 2 sends the phone, zone and captcha from the intent extras instead of an old
        // password.
        if (fromType == 2) {
            new ResetPasswordRequest() {
                @Override
                public void onPostExecute(Boolean result) {
                    LoadingDialog.getInstance().dismiss();
                    ToastUtils.showShort(R.string.reset_pwd_success);
                    finish();
                }

                @Override
                public void onErrorResult(ErrorResult error) {
                    showError(error);
                }
            }.request(getIntent().getStringExtra("phone"), getIntent().getStringExtra("phone_zone"),
                    getIntent().getStringExtra("captcha"), pwd);
        } else {
            // Modes 0 and 1 go here; in mode 1 the hidden old-password field is sent as it stands.
            new ModifyPasswordRequest() {
                @Override
                public void onPostExecute(Integer pwdLevel) {
                    LoadingDialog.getInstance().dismiss();
                    UsersLoginModel user = LoginManager.getInstance().getUser();
                    // A returned pwdLevel updates the cached user and clears isToSettingPwd. The
                    // event is posted with a null user whether or not anything was saved.
                    if (user != null && pwdLevel != null) {
                        user.pwdLevel = pwdLevel;
                        user.isToSettingPwd = false;
                        LoginManager.getInstance().saveUserInfo(user);
                    }
                    EventBus.getDefault().post(new UsersInfoEvent(null));
                    ToastUtils.showShort(R.string.modify_pwd_success);
                    finish();
                }

                @Override
                public void onErrorResult(ErrorResult error) {
                    showError(error);
                }
            }.request(oldPasswordInput.getText().toString(), pwd);
        }
    }

    /**
     * Shared error path for both requests: closes the dialog and shows the server message, leaving
     * the form open for another try.
     */
    public final void showError(ErrorResult error) {
        LoadingDialog.getInstance().dismiss();
        ToastUtils.showShort(error.msg);
    }
}
