/*
 * Receives the result of a bill payment request and turns it into on-screen feedback and a local
 * record of the recharge. onSuccess reads status and message and then takes one of three paths. It
 * shows a transaction-status dialog whose OK or cancel restarts MainActivity on a fresh task, or
 * it opens the in-progress screen for "200" or "300", or it shows a failure dialog that only
 * closes. For the success statuses, the action string given by the caller decides whether a local
 * database row is updated or inserted. The progress dialog passed in is closed at the end of both
 * onError and onSuccess.
 */
package app.core.ui.billpay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.MainActivity;
import com.peltevel.in.activity.recharge_and_billpayment.BillPayActivity;

import app.core.listener.ApiCallback;
import f.f.a.a.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentResultCallback implements ApiCallback {
    public final BillPayActivity activity;
    public final String action;
    /**
     * Dismissed here after the error dialog, or after the success handling, including when the
     * reply cannot be parsed.
     */
    public final ProgressDialog progressDialog;

    public PaymentResultCallback(BillPayActivity activity, String action, ProgressDialog progressDialog) {
        this.activity = activity;
        this.action = action;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        this.progressDialog.dismiss();
        // Code 0 here, and code 1 for a JSON parse failure in onSuccess; both go to the same
        // helper.
        AppUtils.showVolleyErrorDialog(activity, 0);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        String status;

        try {
            status = jsonObject.getString("status");
            // message is read before any branch, so a reply without it goes to the catch even when
            // status is "1".
            String message = jsonObject.getString("message");

            // Only these four digit strings reach Integer.parseInt, so it cannot fail; for example
            // "18" becomes dialog code 18.
            if (status.equalsIgnoreCase("1") || status.equalsIgnoreCase("2") ||
                    status.equalsIgnoreCase("3") || status.equalsIgnoreCase("18")) {
                Dialog dialog = AppUtils.showTransactionStatusDialog(this.activity, message, Integer.parseInt(status));
                dialog.show();
                Button btnOk = dialog.findViewById(R.id.btn_ok);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        dialog.dismiss();
                        Intent intent = new Intent(PaymentResultCallback.this.activity, MainActivity.class);
                        // NEW_TASK with CLEAR_TASK drops the existing back stack, so going back
                        // from MainActivity cannot return to this payment.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        PaymentResultCallback.this.activity.startActivity(intent);
                    }
                });

                // Cancelling the dialog leads to MainActivity the same way as OK, but without OK's
                // explicit dismiss call.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public final void onCancel(DialogInterface it) {
                        Intent intent = new Intent(PaymentResultCallback.this.activity, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        PaymentResultCallback.this.activity.startActivity(intent);
                    }
                });

                // The database write runs right after the dialog is shown, while it is still open;
                // an action other than update or insert writes nothing.
                if (action.equalsIgnoreCase("update")) {
                    if (activity.dbHelper == null) {
                        // This helper throws, so the throw null after it never runs; it only ends
                        // the path for flow analysis.
                        Intrinsics.throwUninitializedPropertyAccessException("dbHelper");
                        throw null;
                    }

                    // if update action, then do only update the database with new time
                    boolean updated = activity.dbHelper.updateRecharge(activity.number,
                            AppUtils.getDateTwoMinutesLater().toString(), activity.amount);

                    // A failed write only shows a toast; the payment result dialog is unaffected.
                    if (updated) {
                        // do nothing
                    } else {

                        // failed to update database
                        AppUtils.showToastMessage(activity, "failed to insert record into database, but\nyou don't have to be worry!\nplease once contact to developer thankyou");
                    }

                } else if (action.equalsIgnoreCase("insert")) {
                    // if insert action then insert the number with amount
                    if (activity.dbHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dbHelper");
                        throw null;
                    }
                    if (activity.provider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("provider");
                        throw null;
                    }
                    // The record stores the number, provider name, the fixed type "mobile", a time
                    // two minutes ahead of now, and the amount.
                    boolean inserted = activity.dbHelper.insertRecharge(activity.number,
                            activity.provider.name,
                            "mobile",
                            AppUtils.getDateTwoMinutesLater().toString(),
                            activity.amount);

                    if (inserted) {
                        // success record insert into the database
                        // do nothing
                    } else {
                        // failed to insert record into the database
                        AppUtils.showToastMessage(activity, "failed to insert record into database, but\nyou don't have to be worry!\nplease once contact to developer thankyou");
                    }
                }

            } else if (status.equalsIgnoreCase("200")) {

                Intent intent = new Intent(this.activity, AppInProgressActivity.class);

                intent.putExtra("message", message);
                intent.putExtra("type", 0);
                // Type 0 for "200" and type 1 for "300"; both pass the server message through
                // unchanged.
                activity.startActivity(intent);

            } else if (status.equalsIgnoreCase("300")) {

                Intent intent = new Intent(this.activity, AppInProgressActivity.class);

                intent.putExtra("message", message);
                intent.putExtra("type", 1);
                activity.startActivity(intent);

            } else {
                // for failure case (default)

                Dialog dialog = AppUtils.showTransactionStatusDialog(this.activity, message, 3);
                // Any unlisted status is shown with code 3, the same code as status "3", and this
                // dialog's OK only dismisses it without leaving the screen.
                dialog.show();

                Button btnOk = dialog.findViewById(R.id.btn_ok);
                btnOk.setOnClickListener(new PaymentDialogDismissListener(dialog));
            }

        } catch (JSONException e) {
            // A missing status or message key ends up here, so the status dialogs and database
            // writes are skipped.
            AppUtils.showVolleyErrorDialog(this.activity, 1);
        }

        // Placed after the try so it runs for parsed and unparseable replies alike.
        this.progressDialog.dismiss();
    }
}
