/*
 * Holds the views, item list and selection shared by the price sheets. onCreateView inflates the
 * layout, wires the button and layout listener, then calls the subclass's bindViews, which fills
 * rows through setItems or showCachedOrFetch, with onFetched for late results. selected indexes
 * items, and rowText labels each row. The button passes the selected item or null to onButtonClick
 * and then dismisses. onStart, layout changes and onDestroyView become the onOpened,
 * onHeightChanged and onDismissed hooks.
 */
package com.belvinex.shejiao.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvinex.shejiao.R;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.core.LoginManager;

/**
 * The member, coin top-up and gift store sheets: a title, a tip, the coin balance, one row per
 * item (the tapped one is selected) and one button. Opening, height changes and closing are
 * reported to the subclass, which passes them on to its caller's listener.
 */
public abstract class PriceSheetFragment<T> extends BottomSheetDialogFragment {
    public TextView titleView;
    public TextView tipsView;
    public TextView balanceView;
    public Button button;
    public LinearLayout listView;
    /**
     * setItems rebuilds items and the rows in listView together, so row i shows items.get(i).
     */
    public final List<T> items = new ArrayList<>();
    /**
     * Index into items; -1 means nothing is selected and the button is disabled.
     */
    public int selected = -1;
    /**
     * Limits onOpened to one call per instance, since onStart runs again each time the sheet
     * returns to the foreground.
     */
    private boolean opened;

    /**
     * Called at the end of onCreateView, when every view field is already set.
     */
    protected abstract void bindViews();

    protected abstract CharSequence rowText(T item);

    /**
     * Gets null when no valid item is selected.
     */
    protected abstract void onButtonClick(T selectedItem);

    /**
     * Overrides should call super to keep the highlight and selected index in step.
     */
    protected void onRowClick(int position) {
        select(position);
    }

    protected void onOpened(Dialog dialog) {
    }

    protected void onHeightChanged(Dialog dialog, int height) {
    }

    protected void onDismissed(Dialog dialog) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.bottom_sheet_price, container, false);
        titleView = root.findViewById(R.id.sheet_title);
        tipsView = root.findViewById(R.id.sheet_tips);
        balanceView = root.findViewById(R.id.sheet_balance);
        button = root.findViewById(R.id.sheet_button);
        listView = root.findViewById(R.id.sheet_list);
        button.setOnClickListener(v -> {
            // The bounds check passes null for -1 or an index past the list; with 3 items and
            // selected 2 it passes items.get(2).
            onButtonClick(selected >= 0 && selected < items.size() ? items.get(selected) : null);
            // The sheet closes after every button tap, whether or not the subclass acted on it.
            dismiss();
        });
        root.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            // Only real height changes are reported: a first layout from 0 to 820 px reports 820,
            // and a relayout that keeps 820 reports nothing.
            if (b - t != ob - ot && getDialog() != null) {
                onHeightChanged(getDialog(), b - t);
            }
        });
        // Runs after the view fields are found, so subclasses can use them.
        bindViews();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!opened && getDialog() != null) {
            opened = true;
            onOpened(getDialog());
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is read before super.onDestroyView(), which releases it, so onDismissed gets
        // the instance rather than null.
        Dialog dialog = getDialog();
        super.onDestroyView();
        onDismissed(dialog);
    }

    public void setItems(List<T> list) {
        // Old items and rows are cleared first; a null list leaves the sheet empty.
        items.clear();
        listView.removeAllViews();
        if (list != null) {
            items.addAll(list);
        }
        for (int i = 0; i < items.size(); i++) {
            // Each row's listener captures its own position.
            final int position = i;
            BottomSheetDialogListFragment.addRow(listView, rowText(items.get(i)), v -> onRowClick(position));
        }
        // The first item is selected by default; an empty list selects -1, which disables the
        // button.
        select(items.isEmpty() ? -1 : 0);
    }

    public void select(int position) {
        selected = position;
        for (int i = 0; i < listView.getChildCount(); i++) {
            View row = listView.getChildAt(i);
            row.setSelected(i == position);
            // A color of 0 is transparent, clearing the highlight on unselected rows.
            row.setBackgroundColor(i == position ? getResources().getColor(R.color.sheet_row_selected, null) : 0);
        }
        button.setEnabled(position >= 0);
    }

    // Shows the list SyncManager cached under key; with none cached, the list stays empty and fetch runs.
    protected void showCachedOrFetch(String key, Type type, Runnable fetch) {
        List<T> list = cached(key, type);
        setItems(list);
        // A cached empty list also triggers the fetch.
        if (list == null || list.isEmpty()) {
            fetch.run();
        }
    }

    // A fetched list is shown while the sheet still has its views.
    protected void onFetched(List<T> list) {
        // A result that arrives after the view is destroyed is dropped.
        if (getView() != null) {
            setItems(list);
        }
    }

    // The list SyncManager cached under key, or null.
    protected List<T> cached(String key, Type type) {
        try {
            String json = CacheDiskUtils.getInstance().getString(key);
            // A missing or empty string, or any read or parse failure, gives null, so
            // showCachedOrFetch falls back to fetching.
            return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void showText(TextView view, CharSequence text) {
        view.setText(text);
        // Null or empty text hides the view.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    protected int coinBalance() {
        try {
            // Any failure along this chain, such as a null user or wallet, yields 0.
            return LoginManager.getInstance().getUser().wallet.coinNum;
        } catch (Exception e) {
            return 0;
        }
    }
}
