/*
 * Lets the user close their account after entering the password. Submit hides the keyboard, checks
 * that the password field is not empty, and then asks for confirmation. Confirming sends the
 * password through DestroyAccountRequestHandler, which shows a loading dialog while the call runs.
 * A non-null result is shown in an alert carrying the server's tips, and dismissing that alert
 * calls logout(). An error dismisses the loading dialog and shows its message as a toast.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.AccountDestroyResultModel;
import com.belvinex.shejiao.net.DestroyAccountRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import databinding.AccountDestroyBinding;

import app.dialog.LoadingDialog;

import app.ui.ConfirmDialogs;

import okhttp3.Call;

/**
 * 账号注销页面
 */
public class AccountDestroyActivity extends BaseActivity {

    public AccountDestroyBinding viewBinding;

    private void onSubmitClick(View view) {
        KeyboardUtils.hideSoftInput(this);
        // Validation runs before the dialog, so an empty field shows the input_pwd_tips toast and
        // no confirmation appears.
        if (isInputValid())
            showDestroyConfirmDialog();
    }

    private void onResultDialogConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // logout() runs only after the user acknowledges the result alert, not as soon as the
        // request returns.
        logout();
    }

    private void onDestroyConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The password is read again from the field rather than saved by onSubmitClick; a null
        // Editable sends no request.
        if (viewBinding.passwordInput.getText() != null) {
            new DestroyAccountRequestHandler()
                    .request(viewBinding.passwordInput.getText().toString());
        }
    }

    public final void bindClickListeners() {
        viewBinding.submitButton.setOnClickListener(this::onSubmitClick);
    }

    public final boolean isInputValid() {
        // TextUtils.isEmpty is true only for null or zero length, so whitespace-only input passes
        // this check.
        boolean valid = viewBinding.passwordInput.getText() != null
                && !TextUtils.isEmpty(viewBinding.passwordInput.getText().toString());
        if (!valid)
            ToastUtils.showShort(R.string.input_pwd_tips);
        return valid;
    }

    public final void showDestroyConfirmDialog() {
        // Exceptions from building or showing the dialog are printed and swallowed, leaving the
        // page unchanged with no dialog.
        try {
            ConfirmDialogs.showConfirm(this, R.string.important_tips, R.string.destory_tips_content
                    , R.string.ok_destroy, this::onDestroyConfirmed
                    , R.string.cancel, AccountDestroyActivity::dismissDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static bridge the inner handler uses to reach the outer instance's result dialog.
     */
    public static void showDestroyResultFor(AccountDestroyActivity target, AccountDestroyResultModel res) {
        target.showDestroyResultDialog(res);
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public final void showDestroyResultDialog(AccountDestroyResultModel res) {
        try {
            KeyboardUtils.hideSoftInput(this);
            // res.dialogTips becomes the alert message, and its OK button leads to
            // onResultDialogConfirmed and so to logout.
            ConfirmDialogs.showAlert(this, getString(R.string.tips), res.dialogTips
                    , getString(R.string.ok), this::onResultDialogConfirmed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = AccountDestroyBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        // Listeners are bound after viewBinding is inflated and set, so click handlers can use it.
        bindClickListeners();
    }

    public class DestroyAccountRequestHandler extends DestroyAccountRequest {
        @Override
        public void onPostExecute(AccountDestroyResultModel result) {
            // Dismisses the loading dialog shown in request(). A null result only dismisses it and
            // shows nothing else.
            LoadingDialog.getInstance().dismiss();
            if (result != null)
                showDestroyResultFor(AccountDestroyActivity.this, result);
        }

        @Override
        public void onErrorResult(ErrorResult error) {
            LoadingDialog.getInstance().dismiss();
            // The page stays open after an error, so the user can submit again.
            ToastUtils.showShort(error.msg);
        }

        @Override
        public Call request(String pwd) {
            // Shown before super.request starts the call, so the loading dialog covers the whole
            // request.
            LoadingDialog.getInstance().showMessage(AccountDestroyActivity.this
                    , R.string.dialog_request_submit);
            return super.request(pwd);
        }
    }
}
