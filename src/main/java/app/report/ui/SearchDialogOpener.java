package app.report.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.peltevel.in.R;

import f.f.a.a.AppUtils;

/**
 * Builds the report search dialog: two date fields, a close button and a search button.
 */
public final class SearchDialogOpener implements View.OnClickListener {

    public final SummaryReportFragment fragment;

    public SearchDialogOpener(SummaryReportFragment summaryReportFragment) {
        this.fragment = summaryReportFragment;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = AppUtils.createLayoutDialog(fragment.getActivity(), R.layout.dialog_report_search);
        TextView tvStartDate = (TextView) dialog.findViewById(R.id.tv_start_date);
        TextView tvEndDate = (TextView) dialog.findViewById(R.id.tv_end_date);
        Button btnSearch = (Button) dialog.findViewById(R.id.btn_search);
        ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btn_cancel);
        // Each date field gets its own listener, so each one stores its own callback in
        // AppUtils.dateListener when tapped. Search does the validation and dismisses the dialog
        // only when both dates are set.
        tvStartDate.setOnClickListener(new StartDateClickListener(fragment, tvStartDate));
        tvEndDate.setOnClickListener(new EndDateClickListener(fragment, tvEndDate));
        btnClose.setOnClickListener(new SummaryDialogDismissListener(dialog));
        btnSearch.setOnClickListener(new SearchClickListener(fragment, dialog));
        dialog.show();
    }
}
