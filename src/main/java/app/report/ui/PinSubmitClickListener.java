/*
 * Submits the PIN dialog for a PaymentReportFragment row. It checks that the PIN and remark are
 * non-empty, shows a progress dialog, hides the given content view and posts the row id, PIN and
 * remark to the pull-back endpoint. A DialogResponseHandler is then installed as
 * ApiClient.responseHandler to receive the reply, and the PIN dialog is dismissed.
 */
package app.report.ui;

import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

import app.core.callback.ApiClient;
import app.core.model.PaymentReport;
import app.core.net.ApiEndpoints;
import f.f.a.a.AppUtils;

public final class PinSubmitClickListener implements View.OnClickListener {
    public final PaymentReportFragment fragment;
    public final EditText pinField;
    public final EditText remarkField;
    /**
     * Held as Object and cast to PaymentReport on submit, so any other type throws
     * ClassCastException at that point.
     */
    public final Object report;
    public final View contentView;

    public PinSubmitClickListener(PaymentReportFragment fragment, EditText pinField, EditText remarkField, Object report, View contentView) {
        this.fragment = fragment;
        this.pinField = pinField;
        this.remarkField = remarkField;
        this.report = report;
        this.contentView = contentView;
    }

    @Override
    public final void onClick(View v) {
        String securePin = pinField.getText().toString().trim();
        String remark = remarkField.getText().toString().trim();
        // The PIN is checked first, so with both fields empty only the PIN toast shows and the
        // dialog stays open.
        if (securePin.isEmpty())
            AppUtils.showToastMessage(fragment.getActivity(), "Enter valid pin!");
        else if (remark.isEmpty())
            AppUtils.showToastMessage(fragment.getActivity(), "Enter remark");
        else {
            PaymentReport paymentReport = (PaymentReport) report;
            (fragment.progressDialog = AppUtils.createProgressDialog(fragment.getActivity(), "Processing...", "showInputPinDialog is processing, please wait.")).show();
            contentView.setVisibility(View.GONE);
            String id = String.valueOf(paymentReport.id);
            // The request and its handler are set only when getActivity() is non-null.
            if (fragment.getActivity() != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", id);
                params.put("securityPin", securePin);
                params.put("pullBackRemark", remark);
                ApiClient.postRequest(fragment.getActivity(), ApiEndpoints.pullBackUrl, params);
                ApiClient.responseHandler = new DialogResponseHandler(fragment, contentView);
            }
            fragment.pinDialog.dismiss();
        }
    }
}
