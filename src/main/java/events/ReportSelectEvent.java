package events;

import com.belvinex.shejiao.model.ReportModel;

// A report reason was picked in the sheet opened with requestCode.
public class ReportSelectEvent {
    public ReportModel report;
    public int requestCode;

    public ReportSelectEvent(ReportModel report, int requestCode) {
        this.report = report;
        this.requestCode = requestCode;
    }
}
