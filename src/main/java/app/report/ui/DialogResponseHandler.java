/*
 * Handles the answer to a request made from PaymentReportFragment. Both outcomes first dismiss the
 * fragment's progressDialog. An error shows a generic toast and makes the given view visible. A
 * successful answer shows a transaction status dialog built from the response's message, with the
 * mode picked by the integer status: 1 for status 1, 2 for status 0, and 4 for any other value.
 * The failure and other-status branches also make the view visible, while status 1 leaves it
 * unchanged.
 */
package app.report.ui;

import android.app.Dialog;
import android.view.View;

import com.peltevel.in.R;

import org.json.JSONObject;

import app.core.listener.ApiCallback;
import f.f.a.a.AppUtils;

public class DialogResponseHandler implements ApiCallback {
    public final PaymentReportFragment fragment;
    public final View view;

    public DialogResponseHandler(final PaymentReportFragment paymentReportFragment, final View view) {
        this.fragment = paymentReportFragment;
        this.view = view;
    }

    @Override
    public void onError(String message) {
        view.setVisibility(View.VISIBLE);
        fragment.progressDialog.dismiss();
        AppUtils.showToastMessage(fragment.getActivity(), "Something went wrong!\nplease try again");

    }

    @Override
    public void onSuccess(JSONObject response) {
        fragment.progressDialog.dismiss();
        // A missing message or status key, or a status that is not an integer, jumps to the catch
        // block and shows the exception text as a toast.
        try {
            String infoMessage = response.getString("message");
            int responseStatus = response.getInt("status");

            if (responseStatus == 1) {
                Dialog successDialog = AppUtils.showTransactionStatusDialog(fragment.getActivity(), infoMessage, 1);
                successDialog.show();
                successDialog.findViewById(R.id.btn_ok).setOnClickListener(new CancelDialogListener(successDialog));
            } else if (responseStatus == 0) {
                Dialog failureDialog = AppUtils.showTransactionStatusDialog(fragment.getActivity(), infoMessage, 2);
                failureDialog.show();
                failureDialog.findViewById(R.id.btn_ok).setOnClickListener(new CloseDialogListener(failureDialog));
                view.setVisibility(View.VISIBLE);
                failureDialog.setOnDismissListener(new ReopenOnDismissListener(this));
            } else {
                Dialog inDoubtDialog = AppUtils.showTransactionStatusDialog(fragment.getActivity(), infoMessage, 4);
                inDoubtDialog.show();
                inDoubtDialog.findViewById(R.id.btn_ok).setOnClickListener(new DismissDialogListener(inDoubtDialog));
                view.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {
            AppUtils.showToastMessage(fragment.getActivity(), "exception : " + ex.getMessage());
        }
    }
}
