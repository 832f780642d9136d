/*
 * Wraps the shared price sheet for member plans and adapts its events to three listener
 * interfaces. Each newInstance overload builds a Callbacks adapter that forwards only the events
 * its listener has, and the rest fall to the no-op defaults. bindViews fills the sheet, then shows
 * plans from the member_price.json cache or from a SyncManager request, with onFetched refilling
 * the rows when that request returns. Row taps, the pay button, opening, height changes, cancel
 * and close all go out through the single callbacks field.
 */
package com.belvinex.shejiao.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.MemberPriceModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.core.SyncManager;

/**
 * Offers membership: the member price plans (SyncManager's cache, else the server), a tip saying
 * what membership unlocks, and a pay button that hands the chosen plan to the caller, which pays
 * through PayManager. Nothing here grants membership.
 */
public class MemberBottomSheetDialogFragment extends PriceSheetFragment<MemberPriceModel> {

    // The three listener shapes the callers implement (ChatActivity, UsersHomeActivity, ChatSettingActivity).
    public interface MemberDialogListener {
        /**
         * Called at most once per sheet, from the base class's onStart the first time the dialog
         * exists.
         */
        void onMemberDialogOpened(Dialog dialog);

        /**
         * Receives the plan only when it has payInfo; the sheet closes right after this call.
         */
        void onPayClick(MemberPriceModel item);

        /**
         * Height in pixels of the sheet's root view, reported only when it differs from the
         * previous layout.
         */
        void onHeightChanged(Dialog dialog, int height);

        /**
         * Reported from onDestroyView with the dialog read before the fragment released it.
         */
        void onDismissed(Dialog dialog);
    }

    /**
     * Gets no open or height events, and a row tap is reduced to the plan's productId.
     */
    public interface OnMemberPayListener {
        void onDismiss(Dialog dialog);

        /**
         * memberId is payInfo.productId, or 0 when the tapped plan has no payInfo.
         */
        void onMemberSelected(Dialog dialog, int memberId);

        void onPay(MemberPriceModel item);

        /**
         * Fires when the dialog is cancelled, ahead of onDismiss for the same close.
         */
        void onCancel(Dialog dialog);
    }

    /**
     * Gets no close event; onMemberSelected is the pay button and onDialogClick is a row tap.
     */
    public interface MemberActionListener {
        void onMemberSelected(MemberPriceModel item);

        void onDialogShow(Dialog dialog);

        void onDialogCancel(Dialog dialog);

        void onDialogClick(Dialog dialog, int memberId);
    }

    // What the sheet reports, whichever listener the caller gave.
    private interface Callbacks {
        /**
         * Every default is a no-op, so an adapter overrides only the events its listener can take.
         */
        default void opened(Dialog dialog) {
        }

        default void selected(Dialog dialog, MemberPriceModel item) {
        }

        default void pay(MemberPriceModel item) {
        }

        default void heightChanged(Dialog dialog, int height) {
        }

        default void cancelled(Dialog dialog) {
        }

        default void dismissed(Dialog dialog) {
        }
    }

    /**
     * The tip shows only when showTips is true and tips is non-empty.
     */
    public boolean showTips;
    public String tips;
    /**
     * Starts as a no-op adapter, so every event can be fired without a null check even when create
     * got null.
     */
    private Callbacks callbacks = new Callbacks() {
    };

    /**
     * Routes opened, pay, height changes and closing; row taps and cancel are not reported.
     */
    public static MemberBottomSheetDialogFragment newInstance(boolean showTips, String tips, MemberDialogListener listener) {
        return create(showTips, tips, new Callbacks() {
            public void opened(Dialog dialog) {
                listener.onMemberDialogOpened(dialog);
            }

            public void pay(MemberPriceModel item) {
                listener.onPayClick(item);
            }

            public void heightChanged(Dialog dialog, int height) {
                listener.onHeightChanged(dialog, height);
            }

            public void dismissed(Dialog dialog) {
                listener.onDismissed(dialog);
            }
        });
    }

    /**
     * Routes row taps as productId, pay, cancel and closing; opening and height changes are not
     * reported.
     */
    public static MemberBottomSheetDialogFragment newInstance(boolean showTips, String tips, OnMemberPayListener listener) {
        return create(showTips, tips, new Callbacks() {
            public void selected(Dialog dialog, MemberPriceModel item) {
                listener.onMemberSelected(dialog, item.payInfo != null ? item.payInfo.productId : 0);
            }

            public void pay(MemberPriceModel item) {
                listener.onPay(item);
            }

            public void cancelled(Dialog dialog) {
                listener.onCancel(dialog);
            }

            public void dismissed(Dialog dialog) {
                listener.onDismiss(dialog);
            }
        });
    }

    /**
     * Routes opening, row taps as productId, pay and cancel; closing is not reported.
     */
    public static MemberBottomSheetDialogFragment newInstance(boolean showTips, String tips, MemberActionListener listener) {
        return create(showTips, tips, new Callbacks() {
            public void opened(Dialog dialog) {
                listener.onDialogShow(dialog);
            }

            public void selected(Dialog dialog, MemberPriceModel item) {
                listener.onDialogClick(dialog, item.payInfo != null ? item.payInfo.productId : 0);
            }

            public void pay(MemberPriceModel item) {
                listener.onMemberSelected(item);
            }

            public void cancelled(Dialog dialog) {
                listener.onDialogCancel(dialog);
            }
        });
    }

    /**
     * Sets the fields bindViews reads; a null callbacks keeps the no-op default.
     */
    private static MemberBottomSheetDialogFragment create(boolean showTips, String tips, Callbacks callbacks) {
        MemberBottomSheetDialogFragment fragment = new MemberBottomSheetDialogFragment();
        fragment.showTips = showTips;
        fragment.tips = tips;
        if (callbacks != null) {
            fragment.callbacks = callbacks;
        }
        return fragment;
    }

    @Override
    protected void bindViews() {
        titleView.setText(R.string.sheet_member_title);
        // With showTips false the tip view is hidden whatever tips holds.
        showText(tipsView, showTips ? tips : null);
        // The coin balance row is not used on this sheet.
        balanceView.setVisibility(View.GONE);
        button.setText(R.string.sheet_member_pay);
        // Cached plans are shown at once; the request runs only when the cache gives null or an
        // empty list.
        showCachedOrFetch("member_price.json", new TypeToken<List<MemberPriceModel>>() {
        }.getType(), () -> new SyncManager.MemberPriceCacheRequest() {
            @Override
            public void onPostExecute(List<MemberPriceModel> models) {
                // super runs first, then the plans replace the rows if the sheet still has its
                // views.
                super.onPostExecute(models);
                onFetched(models);
            }
        }.request());
    }

    @Override
    protected CharSequence rowText(MemberPriceModel item) {
        // A plan without payInfo gets a blank row; otherwise productName and price fill the
        // sheet_price_item string.
        return item.payInfo == null ? "" : getString(R.string.sheet_price_item, item.payInfo.productName, item.payInfo.price);
    }

    @Override
    protected void onRowClick(int position) {
        // super highlights the row and enables the button before the tap is reported.
        super.onRowClick(position);
        // getDialog() can be null once the dialog is gone, and the report is skipped then.
        if (getDialog() != null) {
            callbacks.selected(getDialog(), items.get(position));
        }
    }

    @Override
    protected void onButtonClick(MemberPriceModel item) {
        // No selection or a plan without payInfo reports nothing, but the base class still
        // dismisses the sheet.
        if (item != null && item.payInfo != null) {
            callbacks.pay(item);
        }
    }

    @Override
    protected void onOpened(Dialog dialog) {
        // The base class calls this at most once per fragment instance.
        callbacks.opened(dialog);
    }

    @Override
    protected void onHeightChanged(Dialog dialog, int height) {
        callbacks.heightChanged(dialog, height);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the dialog is cancelled, by back press or an outside tap; the DialogInterface
        // here is the fragment's Dialog, so the cast holds.
        super.onCancel(dialog);
        callbacks.cancelled((Dialog) dialog);
    }

    @Override
    protected void onDismissed(Dialog dialog) {
        callbacks.dismissed(dialog);
    }
}
