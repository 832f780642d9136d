package com.belvinex.shejiao.fragment;

import android.app.Dialog;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.CoinPriceModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.core.SyncManager;

/**
 * Coin top-up: the coin price plans (SyncManager's cache, else the server), the coins still
 * needed when opened for a refused send or gift, the balance, and a pay button that hands the
 * chosen plan to the caller, which pays through PayManager. Nothing here adds coins.
 */
public class CoinTopupBottomSheetDialogFragment extends PriceSheetFragment<CoinPriceModel> {

    public interface CoinTopupListener {
        void onCoinTopupOpened(Dialog dialog);

        void onPayClick(Dialog dialog, CoinPriceModel item);

        void onHeightChanged(Dialog dialog, int height);

        void onDismissed(Dialog dialog);
    }

    public int needCoins;
    // True when the user asked to top up (no "coins needed" line).
    public boolean topupOnly;
    public CoinTopupListener listener;

    public static CoinTopupBottomSheetDialogFragment newInstance(int needCoins, boolean topupOnly, CoinTopupListener listener) {
        CoinTopupBottomSheetDialogFragment fragment = new CoinTopupBottomSheetDialogFragment();
        fragment.needCoins = needCoins;
        fragment.topupOnly = topupOnly;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    protected void bindViews() {
        titleView.setText(R.string.sheet_coin_title);
        showText(tipsView, !topupOnly && needCoins > 0 ? getString(R.string.sheet_coin_needed, needCoins) : null);
        showText(balanceView, getString(R.string.sheet_coin_balance, coinBalance()));
        button.setText(R.string.sheet_coin_pay);
        showCachedOrFetch("coin_price.json", new TypeToken<List<CoinPriceModel>>() {
        }.getType(), () -> new SyncManager.CoinPriceCacheRequest() {
            @Override
            public void onPostExecute(List<CoinPriceModel> models) {
                super.onPostExecute(models);
                onFetched(models);
            }
        }.request());
    }

    @Override
    protected CharSequence rowText(CoinPriceModel item) {
        return item.payInfo == null ? "" : getString(R.string.sheet_price_item, item.payInfo.productName, item.payInfo.price);
    }

    @Override
    protected void onButtonClick(CoinPriceModel item) {
        if (listener != null && item != null && item.payInfo != null && getDialog() != null) {
            listener.onPayClick(getDialog(), item);
        }
    }

    @Override
    protected void onOpened(Dialog dialog) {
        if (listener != null) {
            listener.onCoinTopupOpened(dialog);
        }
    }

    @Override
    protected void onHeightChanged(Dialog dialog, int height) {
        if (listener != null) {
            listener.onHeightChanged(dialog, height);
        }
    }

    @Override
    protected void onDismissed(Dialog dialog) {
        if (listener != null) {
            listener.onDismissed(dialog);
        }
    }
}
