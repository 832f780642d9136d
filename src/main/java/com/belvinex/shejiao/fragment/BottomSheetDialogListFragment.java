/*
 * Builds its rows in code from the parcelled items each time the view is created, and hides the
 * layout's title. The cancel button only dismisses, with no callback. addRow is package-visible,
 * so the other sheets in this package build their rows the same way.
 */
package com.belvinex.shejiao.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.BottomSheetItemModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu sheet: one row per item (icon, text in its colour). A tapped row closes the sheet and
 * reports the item's id to the listener, or to the host activity when no listener was given.
 */
public class BottomSheetDialogListFragment extends BottomSheetDialogFragment {

    public interface OnItemClickListener {
        void onBottomSheetItemClick(int type);
    }

    public OnItemClickListener listener;

    public static BottomSheetDialogListFragment newInstance(List<BottomSheetItemModel> items, OnItemClickListener listener) {
        BottomSheetDialogListFragment fragment = new BottomSheetDialogListFragment();
        Bundle args = new Bundle();
        // A Bundle takes only an ArrayList, so the items are copied into one, and null becomes an
        // empty list; onCreateView therefore never reads a null list. The listener lives in a
        // field, not in the arguments, so a fragment rebuilt from its arguments has a null
        // listener and reports to the activity.
        args.putParcelableArrayList("items", items == null ? new ArrayList<>() : new ArrayList<>(items));
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.bottom_sheet_list, container, false);
        root.findViewById(R.id.sheet_title).setVisibility(View.GONE);
        root.findViewById(R.id.sheet_cancel).setOnClickListener(v -> dismiss());
        LinearLayout list = root.findViewById(R.id.sheet_list);
        List<BottomSheetItemModel> items = requireArguments().getParcelableArrayList("items");
        for (BottomSheetItemModel item : items) {
            TextView row = addRow(list, item.text, v -> onItemClick(item));
            // A colour or icon of 0 means none: the row keeps addRow's grey text and gets no
            // drawable. So a fully transparent colour, which is also 0, can't be chosen.
            if (item.color != 0) {
                row.setTextColor(item.color);
            }
            if (item.iconRes != 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
            }
        }
        return root;
    }

    private void onItemClick(BottomSheetItemModel item) {
        // The target is picked before dismiss, and the callback runs only after the sheet has been
        // told to close. If there is neither a listener nor an activity implementing the
        // interface, the tap just closes the sheet.
        OnItemClickListener target = listener;
        if (target == null && getActivity() instanceof OnItemClickListener) {
            target = (OnItemClickListener) getActivity();
        }
        dismiss();
        if (target != null) {
            target.onBottomSheetItemClick(item.id);
        }
    }

    // A tappable text row at the end of list; the sheets share it.
    static TextView addRow(LinearLayout list, CharSequence text, View.OnClickListener onClick) {
        TextView row = new TextView(list.getContext());
        // 14dp is turned into pixels for this screen, and the cast drops any fraction. For
        // example, at density 2.75 this gives 38.5, so 38 px on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                list.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(16);
        row.setTextColor(0xFF333333);
        row.setText(text);
        row.setOnClickListener(onClick);
        list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
