/*
 * bindViews fills the title, balance and button, then hands showCachedOrFetch the file name, the
 * list type and a fetch action. When that action runs, it starts a GiftStoreCacheRequest whose
 * result reaches onFetched. Rows and the button do different things here: a row tap reports that
 * gift at once, and the button always opens the top-up and ignores the selected gift.
 */
package com.belvinex.shejiao.fragment;

import android.app.Dialog;
import android.text.TextUtils;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.GiftStoreModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.core.SyncManager;

/**
 * The gift store (SyncManager's cache, else the server) for the chat partner: a tapped gift goes
 * to the caller, which sends it through the server (paid from the coin balance); the button opens
 * the coin top-up.
 */
public class GiftStoreBottomSheetDialogFragment extends PriceSheetFragment<GiftStoreModel> {

    public interface GiftStoreListener {
        void onTopupClick(Dialog dialog);

        void onGiftSelected(Dialog dialog, GiftStoreModel gift);

        void onGiftStoreOpened(Dialog dialog);

        void onHeightChanged(Dialog dialog, int height);

        void onDismissed(Dialog dialog);
    }

    public String avatarUrl;
    public String nickname;
    public boolean hideBalance;
    public GiftStoreListener listener;

    public static GiftStoreBottomSheetDialogFragment newInstance(String avatarUrl, String nickname, boolean hideBalance,
                                                                 GiftStoreListener listener) {
        GiftStoreBottomSheetDialogFragment fragment = new GiftStoreBottomSheetDialogFragment();
        fragment.avatarUrl = avatarUrl;
        fragment.nickname = nickname;
        fragment.hideBalance = hideBalance;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    protected void bindViews() {
        // An empty or null nickname is formatted as an empty string, so the title still shows.
        showText(titleView, getString(R.string.sheet_gift_title, TextUtils.isEmpty(nickname) ? "" : nickname));
        showText(tipsView, null);
        // With hideBalance the balance line gets null instead of the formatted coin balance.
        showText(balanceView, hideBalance ? null : getString(R.string.sheet_coin_balance, coinBalance()));
        button.setText(R.string.sheet_gift_topup);
        showCachedOrFetch("gift_store.json", new TypeToken<List<GiftStoreModel>>() {
        }.getType(), () -> new SyncManager.GiftStoreCacheRequest() {
            @Override
            public void onPostExecute(List<GiftStoreModel> models) {
                // The request's own post-processing runs first, and only then does the sheet get
                // the list.
                super.onPostExecute(models);
                onFetched(models);
            }
        }.request());
    }

    @Override
    protected CharSequence rowText(GiftStoreModel gift) {
        return getString(R.string.sheet_gift_item, gift.name, gift.price);
    }

    @Override
    public void select(int position) {
        // This overrides whatever enabled state the base select set, so the button stays usable
        // even when no gift is selected.
        super.select(position);
        // The button is the top-up, usable without a gift.
        button.setEnabled(true);
    }

    @Override
    protected void onRowClick(int position) {
        if (listener != null && getDialog() != null) {
            // The gift is reported on the tap itself, using the tapped position, and only while
            // the dialog exists.
            listener.onGiftSelected(getDialog(), items.get(position));
        }
    }

    @Override
    protected void onButtonClick(GiftStoreModel selectedGift) {
        if (listener != null && getDialog() != null) {
            // selectedGift is not used: the button only asks the caller to open the top-up.
            listener.onTopupClick(getDialog());
        }
    }

    @Override
    protected void onOpened(Dialog dialog) {
        if (listener != null) {
            listener.onGiftStoreOpened(dialog);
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
