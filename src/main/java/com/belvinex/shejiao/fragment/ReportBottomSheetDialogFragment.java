/*
 * Builds the sheet from its arguments alone. newInstance stores a copy of the reasons and the
 * request code in the Bundle, and onCreateView adds one row per reason. onReportClick dismisses
 * the sheet and then posts the event. Keeping both values in arguments lets a recreated sheet
 * rebuild the same rows.
 */
package com.belvinex.shejiao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.ReportModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import events.ReportSelectEvent;

/**
 * The report reasons the caller loaded. A tapped reason closes the sheet and is posted as
 * ReportSelectEvent with the caller's requestCode, so only the screen that opened it acts on it.
 */
public class ReportBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public static ReportBottomSheetDialogFragment newInstance(List<ReportModel> reports, int requestCode) {
        ReportBottomSheetDialogFragment fragment = new ReportBottomSheetDialogFragment();
        Bundle args = new Bundle();
        // A null list becomes an empty one, so onCreateView always has a list to loop over and the
        // sheet shows no rows.
        args.putParcelableArrayList("reports", reports == null ? new ArrayList<>() : new ArrayList<>(reports));
        args.putInt("request_code", requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.bottom_sheet_list, container, false);
        ((TextView) root.findViewById(R.id.sheet_title)).setText(R.string.sheet_report_title);
        // Cancel only closes the sheet; no event is posted.
        root.findViewById(R.id.sheet_cancel).setOnClickListener(v -> dismiss());
        LinearLayout list = root.findViewById(R.id.sheet_list);
        List<ReportModel> reports = requireArguments().getParcelableArrayList("reports");
        for (ReportModel report : reports) {
            // Each row passes its own report to the click handler.
            BottomSheetDialogListFragment.addRow(list, report.name, v -> onReportClick(report));
        }
        return root;
    }

    private void onReportClick(ReportModel report) {
        // The sheet closes before the event is posted.
        dismiss();
        EventBus.getDefault().post(new ReportSelectEvent(report, requireArguments().getInt("request_code")));
    }
}
