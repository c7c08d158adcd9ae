/*
 * Finishes the view-bill request for BillPayActivity: on success it parses the reply and either
 * fills the bill fields, opens AppInProgressActivity or shows a toast, and in every handled case
 * restores the view-bill button, hides the inline progress bar and closes the progress dialog.
 * onError does the same restoring at once. All view access goes through
 * BillPayActivity.getBinding, so the activity's binding must already exist when either method
 * runs.
 */
package app.core.ui.billpay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.recharge_and_billpayment.BillPayActivity;

import app.core.listener.ApiCallback;
import app.databinding.BillPaymentBaseBinding;
import f.f.a.a.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the bill fetch response. Status "1" fills the bill details, "200" or "300" opens the
 * in-progress screen, and anything else shows a toast.
 */
public final class BillPayFetchCallback implements ApiCallback {
    public final BillPayActivity activity;
    public final ProgressDialog progressDialog;

    public BillPayFetchCallback(BillPayActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(String message) {
        // Kotlin's null check throws at once if the message is null, before any view is touched.
        Intrinsics.checkParameterIsNotNull(message, "message");
        Button btnViewBill = BillPayActivity.getBinding(this.activity).btnViewBill;
        AppUtils.showView(btnViewBill);
        ProgressBar progressBar = BillPayActivity.getBinding(this.activity).progressViewBill;
        AppUtils.hideView(progressBar);
        // The dialog is dismissed here too, because the cleanup at the end of onSuccess does not
        // run on error.
        progressDialog.dismiss();
        AppUtils.showToastMessage(this.activity, "Unable to fetch bill\ntry it manually");
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // Same check for the reply; a null reply throws here, outside the try, so the cleanup at
        // the end does not run.
        Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        try {
            // Status is compared as text, ignoring case. A missing status or content field throws
            // JSONException, which the catch below handles.
            String status = jsonObject.getString("status");
            String message = jsonObject.optString("message");

            // org.json returns the text "null" for JSON null values, so each field is checked
            // against it and given a default: amount "0.0", bill number "0", all others empty.
            String na = "null";
            // Status is matched against the texts "1", "200", "300", "0" and "523" in that order;
            // one with spaces, such as " 1", falls to the unknown branch.
            if (status.equalsIgnoreCase("1")) {
                JSONObject content = jsonObject.getJSONObject("content");
                // All five fields are read before any view changes, so a missing one throws to the
                // catch and leaves the details section untouched.
                String dueAmount = content.getString("dueAmount");
                String dueDate = content.getString("dueDate");
                String name = content.getString("customerName");
                String billNumber = content.getString("billNumber");
                String billDate = content.getString("billDate");

                // For example dueAmount "null" becomes "0.0", while "450.00" is kept as it is.
                String amount = Intrinsics.areEqual(dueAmount, na) ? "0.0" : dueAmount;

                dueDate = Intrinsics.areEqual(dueDate, na)? "" : dueDate;
                name = Intrinsics.areEqual(name, na) ? "" : name;
                billNumber = Intrinsics.areEqual(billNumber, na) ? "0" : billNumber;
                billDate = Intrinsics.areEqual(billDate, na) ? "" : billDate;

                BillPaymentBaseBinding binding = BillPayActivity.getBinding(this.activity);

                LinearLayout llDetails = binding.llDetails;

                // The details section is made visible only on status 1; the other branches leave
                // it as it was.
                AppUtils.showView(llDetails);

                TextView tvBillNumber = binding.tvBillNumber;
                tvBillNumber.setText(billNumber);

                TextView tvBillDate = binding.tvBillDate;
                tvBillDate.setText(billDate);

                binding.edBillerName.setText(name);

                TextView tvDueDate = binding.tvDueDate;
                tvDueDate.setText(dueDate);

                // The amount field gets the fetched or default amount, replacing any earlier text.
                binding.edAmount.setText(amount);

                // The due date is shown read-only once it is filled from the fetched bill.
                tvDueDate.setEnabled(false);

            } else if (status.equalsIgnoreCase("200")) {

                String msg;
                // Falls back to the "content" field when "message" is empty or absent, since
                // optString gives "" for a missing key.
                msg = Intrinsics.areEqual(message, "") ? jsonObject.optString("content") : message;

                // This screen is not finished, so AppInProgressActivity opens on top of it and
                // back returns here.
                Intent intent = new Intent(this.activity, AppInProgressActivity.class);

                intent.putExtra("message", msg);
                // Type 0 is used for status "200" and type 1 for "300". Both pass the message
                // along.
                intent.putExtra("type", 0);
                activity.startActivity(intent);

            } else if (status.equalsIgnoreCase("300")) {

                String msg;
                // Same message fallback as for "200"; only the type extra differs.
                msg = Intrinsics.areEqual(message, "") ? jsonObject.optString("content") : message;

                Intent intent = new Intent(this.activity, AppInProgressActivity.class);

                intent.putExtra("message", msg);
                intent.putExtra("type", 1);
                activity.startActivity(intent);

            } else if (status.equalsIgnoreCase("0")) {

                String msg;
                msg = Intrinsics.areEqual(message, "") ? jsonObject.optString("content") : message;

                // Status "0" shows the message alone, without the status code prefix used for
                // unknown codes.
                AppUtils.showToastMessage(activity, msg);

            } else {

                String msg;
                msg = Intrinsics.areEqual(message, "") ? jsonObject.optString("content") : message;

                // Only status "523" shows the server message. Any other unknown status gets the
                // generic text.
                if (status.equalsIgnoreCase("523")) {
                    // For example status "523" with message "Biller down" gives "status code :
                    // 523" and the message on the next line.
                    AppUtils.showToastMessage(activity, "status code : " + status + '\n' + msg);
                } else {
                    // For example status "404" gives its code with the fixed retry text; the
                    // computed msg is not shown.
                    AppUtils.showToastMessage(activity, "status code : " + status + "\nUnable to fetch bill, try it manually");
                }
            }
        } catch (JSONException exception) {

            // Two toasts are shown: first the parse error text, then the generic retry prompt.
            AppUtils.showToastMessage(activity, "exception : " + exception.getMessage());
            AppUtils.showToastMessage(activity, "Unable to fetch bill\ntry it manually");
        }

        // Runs after every branch, including a JSON error. It shows the view-bill button again,
        // hides the progress bar and closes the dialog.
        Button btnViewBill = BillPayActivity.getBinding(this.activity).btnViewBill;
        AppUtils.showView(btnViewBill);

        ProgressBar progressBar = BillPayActivity.getBinding(this.activity).progressViewBill;
        AppUtils.hideView(progressBar);

        // Dismissed last, after any activity start or toast above, so the dialog covers the screen
        // until the reply is fully handled.
        this.progressDialog.dismiss();
    }
}
