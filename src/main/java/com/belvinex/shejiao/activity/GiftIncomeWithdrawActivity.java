/*
 * Shows the logged-in user's gift income balance and total, and submits a withdrawal when the
 * button is tapped. A WithdrawRequest shows a loading dialog before the call starts. On success it
 * dismisses the dialog, shows a toast, stores the returned wallet through LoginManager and closes
 * the screen. On error it dismisses the dialog and shows the server's message.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.WalletModel;
import com.belvinex.shejiao.net.UsersGiftWithdrawRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import databinding.GiftIncomeWithdrawBinding;

import app.core.LoginManager;

import app.dialog.LoadingDialog;

import okhttp3.Call;

public class GiftIncomeWithdrawActivity extends BaseActivity {

    public GiftIncomeWithdrawBinding binding;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GiftIncomeWithdrawBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        showIncome();
        setupListeners();
    }

    private void onWithdrawClick(View view) {
        new WithdrawRequest().request();
    }

    public final void showIncome() {
        // Nothing is shown unless both the user and the wallet exist. The pattern keeps exactly
        // two decimals without grouping, so 5 shows as 5.00 and 1234.5 as 1234.50. The total is
        // also passed into a currency format string.
        try {
            if (LoginManager.getInstance().getUser() != null
                    && LoginManager.getInstance().getUser().wallet != null) {
                NumberFormat formatter = new DecimalFormat("##0.00");
                binding.balanceText.setText(formatter.format(LoginManager.getInstance()
                        .getUser().wallet.giftIncome));
                binding.totalIncomeText.setText(getString(R.string.sun_rmb_format,
                        formatter.format(LoginManager.getInstance().getUser().wallet.giftIncomeTotal)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupListeners() {
        binding.withdrawButton.setOnClickListener(this::onWithdrawClick);
    }

    /**
     * The loading dialog is opened before super.request() starts the call. Both result callbacks
     * dismiss it, so the dialog closes whether the withdrawal succeeds or fails.
     */
    public class WithdrawRequest extends UsersGiftWithdrawRequest {
        @Override
        public void onPostExecute(WalletModel walletModel) {
            LoadingDialog.getInstance().dismiss();
            ToastUtils.showShort(R.string.withdraw_success);
            LoginManager.getInstance().updateWallet(walletModel);
            finish();
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            LoadingDialog.getInstance().dismiss();
            ToastUtils.showShort(errorResult.msg);
        }

        @Override
        public Call request() {
            LoadingDialog.getInstance().showMessage(GiftIncomeWithdrawActivity.this,
                    R.string.dialog_request_submit);
            return super.request();
        }
    }
}
