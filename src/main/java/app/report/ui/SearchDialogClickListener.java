/*
 * Drives the report search dialog and its controls through one listener class. The fragment form
 * inflates dialog_report_search and gives each control a listener: the start and end date fields,
 * the cancel button, and a search button that applies the filter using this fragment and dialog.
 * The keyed form sets the ReportFragment's dateType and makes it AppUtils's static dateListener
 * before opening the date picker.
 */
package app.report.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.peltevel.in.R;

import app.core.net.model.DateField;
import f.f.a.a.AppUtils;

/**
 * Built with a PaymentReportFragment: builds a new search dialog on every click of the search
 * button. Built with a key: keys 0 and 1 pick the start or end date for the ReportFragment passed
 * as value; key 2 dismisses the dialog passed as value.
 */
public final class SearchDialogClickListener implements View.OnClickListener {
    public final PaymentReportFragment fragment;
    /**
     * Is -1 for the fragment form; otherwise 0, 1 or 2. Any other key makes onClick do nothing.
     */
    private final int key;
    /**
     * Cast according to key: a ReportFragment for 0 and 1, a Dialog for 2. Any other type throws a
     * ClassCastException on click.
     */
    private final Object target;

    public SearchDialogClickListener(final PaymentReportFragment paymentReportFragment) {
        this.fragment = paymentReportFragment;
        this.key = -1;
        this.target = null;
    }

    public SearchDialogClickListener(int key, Object value) {
        this.fragment = null;
        this.key = key;
        this.target = value;
    }

    @Override
    public final void onClick(final View view) {
        // The two forms are told apart by whether fragment is null, not by key.
        if (this.fragment == null) {
            switch (key) {
                case 0:
                    ((ReportFragment) target).dateType = DateField.START_DATE;
                    AppUtils.dateListener = (ReportFragment) target;
                    AppUtils.showDatePicker(((ReportFragment) target).getActivity());
                    break;
                case 1:
                    ((ReportFragment) target).dateType = DateField.END_DATE;
                    AppUtils.dateListener = (ReportFragment) target;
                    AppUtils.showDatePicker(((ReportFragment) target).getActivity());
                    break;
                case 2:
                    ((Dialog) target).dismiss();
                    break;
            }
            return;
        }
        // A new dialog is built on every click, so its listeners are never shared with an earlier
        // dialog.
        final Dialog layoutDialog = AppUtils.createLayoutDialog(this.fragment.getActivity(), R.layout.dialog_report_search);
        final TextView startDateView = layoutDialog.findViewById(R.id.tv_start_date);
        final TextView endDateView = layoutDialog.findViewById(R.id.tv_end_date);
        final Button searchButton = layoutDialog.findViewById(R.id.btn_search);
        final ImageButton cancelButton = layoutDialog.findViewById(R.id.btn_cancel);
        startDateView.setOnClickListener(new StartDatePickerListener(this.fragment, startDateView));
        endDateView.setOnClickListener(new EndDatePickerListener(this.fragment, endDateView));
        cancelButton.setOnClickListener(new CloseSearchDialogListener(layoutDialog));
        searchButton.setOnClickListener(new ApplyFilterClickListener(this.fragment, layoutDialog));
        layoutDialog.show();
    }
}
