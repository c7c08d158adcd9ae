/*
 * Opens the PIN dialog for one payment report row. The dialog is built from dialog_pin and kept on
 * the fragment's pinDialog field, and its dismiss and submit buttons get listeners that are given
 * the fragment.
 */
package app.report.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import app.core.model.PaymentReport;
import app.report.ui.PaymentReportFragment;
import app.report.ui.DialogDismissListener;
import app.report.ui.PinSubmitClickListener;
import f.f.a.a.AppUtils;

import com.peltevel.in.R;

public final class PinDialogListener implements View.OnClickListener {

    public final PaymentReportAdapter adapter;
    public final int position;
    public final PaymentReport item;

    @Override
    public final void onClick( View view) {
        PaymentReportFragment fragment = this.adapter.listener.fragment;
        // fragment.pinDialog is assigned inside this expression, before any view lookup, and the
        // following lookups read it back from the fragment.
        EditText pinEdit = (EditText) (fragment.pinDialog = AppUtils.createLayoutDialog(fragment.getActivity(), R.layout.dialog_pin)).findViewById(R.id.edPin);
        EditText remarkEdit = (EditText) fragment.pinDialog.findViewById(R.id.edRemark);
        Button pinButton = (Button) fragment.pinDialog.findViewById(R.id.btnPin);
        ((ImageButton) fragment.pinDialog.findViewById(R.id.btn_dismiss)).setOnClickListener(new DialogDismissListener(fragment));
        // The EditTexts themselves are passed, not their text, so nothing typed is read at this
        // point.
        pinButton.setOnClickListener(new PinSubmitClickListener(fragment, pinEdit, remarkEdit, this.item, view));
    }

    public PinDialogListener( PaymentReportAdapter adapter, int position,  PaymentReport item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }
}
