package app.report.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.peltevel.in.R;

import f.f.a.a.AppUtils;

/**
 * Builds a new search dialog on every click of the search button.
 */
public final class SearchDialogClickListener implements View.OnClickListener {
    public final PaymentReportFragment fragment;

    public SearchDialogClickListener(final PaymentReportFragment paymentReportFragment) {
        this.fragment = paymentReportFragment;
    }

    @Override
    public final void onClick(final View view) {
        final Dialog layoutDialog = AppUtils.createLayoutDialog(this.fragment.d(), R.layout.dialog_report_search);
        final TextView textView = layoutDialog.findViewById(R.id.tv_start_date);
        final TextView textView2 = layoutDialog.findViewById(R.id.tv_end_date);
        final Button button = layoutDialog.findViewById(R.id.btn_search);
        final ImageButton imageButton = layoutDialog.findViewById(R.id.btn_cancel);
        // Each date field gets its own picker listener bound to that TextView. Cancel only
        // dismisses the dialog. Search passes the dialog itself to ApplyFilterClickListener.
        textView.setOnClickListener(new StartDatePickerListener(this.fragment, textView));
        textView2.setOnClickListener(new EndDatePickerListener(this.fragment, textView2));
        imageButton.setOnClickListener(new CloseDialogListener2(layoutDialog));
        button.setOnClickListener(new ApplyFilterClickListener(this.fragment, layoutDialog));
        layoutDialog.show();
    }
}
