/*
 * Shows whether the logged-in user has a phone number bound and lets them bind one or replace it.
 * Both the view state and the click action decide from LoginManager's current user. A non-empty
 * phone means replace, which first asks the server through AllowBindPhoneRequestHandler. With no
 * user or no phone, the click goes straight to SmsCaptchaRequestActivity with captcha_type 3.
 * Either path starts that activity with bindPhoneRequestCode, and a RESULT_OK return for that code
 * closes this page. Server errors appear in an alert that must be acknowledged, and other errors
 * as toasts.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.net.AllowBindPhoneRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import databinding.AccountPhoneBindStatusBinding;

import app.dialog.LoadingDialog;

import app.ui.ConfirmDialogs;

import app.core.LoginManager;

import okhttp3.Call;

/**
 * 手机号绑定状态页面
 */
public class AccountPhoneBindStatusActivity extends BaseActivity {

    /**
     * Links the captcha flow's result back to onActivityResult; both launch sites use this code.
     */
    public static final int bindPhoneRequestCode = 101;
    public AccountPhoneBindStatusBinding viewBinding;

    private void onBindPhoneClick(View view) {
        // Uses the same test as refreshBindStatusView, so the button's action matches the label
        // set in onCreate.
        if (LoginManager.getInstance().getUser() != null
                && !TextUtils.isEmpty(LoginManager.getInstance().getUser().phone)) {
            // Replacing an existing phone needs the server's permission first; the captcha screen
            // opens only if the response allows it.
            new AllowBindPhoneRequestHandler().request();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, SmsCaptchaRequestActivity.class);
            // captcha_type 3 is the same value the handler passes once permission is granted, so
            // both paths open the same captcha flow.
            intent.putExtra("captcha_type", 3);
            startActivityForResult(intent, bindPhoneRequestCode);
        }
    }

    public final void bindClickListeners() {
        viewBinding.actionButton.setOnClickListener(this::onBindPhoneClick);
    }

    /**
     * Called only from onCreate here; a successful bind flow finishes the page rather than
     * refreshing this view.
     */
    public final void refreshBindStatusView() {
        if (LoginManager.getInstance().getUser() != null
                && !TextUtils.isEmpty(LoginManager.getInstance().getUser().phone)) {
            viewBinding.statusIcon.setImageResource(R.mipmap.bind_phone_success_icon);
            viewBinding.actionButton.setText(getString(R.string.replace_phone));
            // bind_phone_info is formatted with the current phone as its argument.
            viewBinding.statusText.setText(String.format(getString(R.string.bind_phone_info)
                    , LoginManager.getInstance().getUser().phone));
        } else {
            viewBinding.statusIcon.setImageResource(R.mipmap.not_bing_phone_icon);
            viewBinding.actionButton.setText(getString(R.string.bind_phone));
            viewBinding.statusText.setText(R.string.not_bind_phone_info);
        }
    }

    /**
     * Static bridge the inner handler uses to reach the outer instance's alert.
     */
    public static void showErrorDialogFor(AccountPhoneBindStatusActivity target, String error) {
        target.showErrorDialog(error);
    }

    public final void showErrorDialog(String error) {
        try {
            // Failures while showing the alert are printed and swallowed, so the user sees no
            // error message at all.
            ConfirmDialogs.showAlert(this, getString(R.string.tips), error
                    , getString(R.string.ok), AccountPhoneBindStatusActivity::dismissDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = AccountPhoneBindStatusBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        refreshBindStatusView();
        bindClickListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, such as a cancel, leaves the page open and unchanged.
        if (resultCode == RESULT_OK) {
            try {
                switch (requestCode) {
                    case bindPhoneRequestCode: {
                        // The page closes instead of refreshing, so the new binding is shown only
                        // when the page is opened again.
                        finish();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class AllowBindPhoneRequestHandler extends AllowBindPhoneRequest {

        @Override
        public void onPostExecute(Boolean allowBind) {
            try {
                LoadingDialog.getInstance().dismiss();
                // allowBind is a Boolean; a null value throws NullPointerException on unboxing,
                // the catch below prints it, and no screen opens. A false value likewise opens
                // nothing.
                if (allowBind) {
                    Intent intent = new Intent();
                    intent.setClass(AccountPhoneBindStatusActivity.this
                            , SmsCaptchaRequestActivity.class);
                    intent.putExtra("captcha_type", 3);
                    startActivityForResult(intent, bindPhoneRequestCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResult(ErrorResult error) {
            try {
                LoadingDialog.getInstance().dismiss();
                if (error != null) {
                    // Server errors get a modal alert that must be acknowledged, and other
                    // types get a toast. A null error only dismisses the loading dialog.
                    if (error.type == ErrorResult.TYPE_SERVER) {
                        showErrorDialogFor(AccountPhoneBindStatusActivity.this, error.msg);
                    } else {
                        ToastUtils.showShort(error.msg);
                    }
                }
            } catch (Exception e) {
                // Any exception here is printed; the loading dialog may already be dismissed by
                // then.
                e.printStackTrace();
            }
        }

        @Override
        public Call request() {
            // Shown before super.request starts the call; both callbacks dismiss it.
            LoadingDialog.getInstance().showMessage(AccountPhoneBindStatusActivity.this
                    , R.string.dialog_request_submit);
            return super.request();
        }
    }
}
