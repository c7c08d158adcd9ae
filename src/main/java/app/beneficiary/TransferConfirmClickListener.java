/*
 * Second step of a transfer, run from the PIN dialog. It checks that the re-entered amount equals
 * the fragment's transferAmount, then posts the beneficiary, amount, PIN and channel. It registers
 * PaymentResponseListener with a fresh progress dialog.
 */
package app.beneficiary;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.peltevel.in.R;

import java.util.HashMap;

import app.core.callback.ApiClient;
import app.core.net.ApiEndpoints;
import f.f.a.a.AppUtils;

public final class TransferConfirmClickListener implements View.OnClickListener {
  public final TransferFragment fragment;
  public final EditText amountField;
  public final Dialog pinDialog;

  public TransferConfirmClickListener(TransferFragment fragment, EditText amountField, Dialog pinDialog) {
    this.fragment = fragment;
    this.amountField = amountField;
    this.pinDialog = pinDialog;
  }

  @Override
  public final void onClick(View v) {
    final String totalString = amountField.getText().toString();
    // The comparison is on raw text, so "100" and "100.0" count as different amounts.
    if (totalString.equals(fragment.transferAmount)) {
      ProgressDialog progressDialog = AppUtils.createProgressDialog(fragment.getActivity(), fragment.requireContext().getString(R.string.transaction_title), fragment.requireContext().getString(R.string.transaction_message));
      progressDialog.show();
      // amountValue and pinValue are the values TransferSubmitClickListener read from the inputs;
      // the amount typed in this dialog is only used for the match check.
      HashMap<String, String> params = new HashMap<>();
      params.put("benename", fragment.beneficiary.name);
      params.put("ifsc", fragment.beneficiary.ifscCode);
      params.put("bank_account", fragment.beneficiary.accountNumber);
      params.put("mobile_number", fragment.senderMobile);
      params.put("beneficiary_id", fragment.beneficiary.beneficiaryId);
      params.put("amount", fragment.amountValue);
      params.put("txnPin", fragment.pinValue);
      params.put("txnchannel", fragment.transferMode);
      ApiClient.postRequest(fragment.requireActivity(), ApiEndpoints.moneyTransferPasswordUrl, params);
      // The progress dialog is handed to the handler, which dismisses it on every outcome.
      ApiClient.responseHandler = new PaymentResponseListener(fragment, progressDialog);
      // The PIN dialog closes only after a matching amount; on a mismatch it stays open for
      // another try.
      pinDialog.dismiss();
    } else {
      AppUtils.showToastMessage(fragment.getActivity(), "Amount does not matched!");
    }
  }
}
