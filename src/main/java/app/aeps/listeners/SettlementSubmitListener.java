/*
 * Checks the settlement bank form and, when it is complete, posts the beneficiary's bank details
 * to the bank details endpoint along with the session token and user id. The typed name, account
 * number and IFSC are copied into activity fields before the checks run. The response handler is
 * an AepsSettlementCallback that receives the progress dialog.
 */
package app.aeps.listeners;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.peltevel.in.R;
import com.peltevel.in.activity.aeps.AepsSettlementActivity;

import app.core.callback.ApiClient;
import app.core.net.ApiEndpoints;
import app.core.SessionManager;
import f.f.a.a.AppUtils;

import java.util.HashMap;

public final class SettlementSubmitListener implements View.OnClickListener {
    private final AepsSettlementActivity activity;
    private final EditText nameField;
    private final EditText accountNumberField;
    private final EditText ifscField;

    public SettlementSubmitListener(AepsSettlementActivity activity, EditText nameField, EditText accountNumberField, EditText ifscField) {
        this.activity = activity;
        this.nameField = nameField;
        this.accountNumberField = accountNumberField;
        this.ifscField = ifscField;
    }

    @Override
    public final void onClick(View view) {
        activity.holderName = nameField.getText().toString();
        activity.accountNumber = accountNumberField.getText().toString();
        activity.ifscCode = ifscField.getText().toString();
        String message;
        // selectedBankCode is set only by picking a bank from the list. Until then the user is
        // told to refresh and choose again.
        if (!activity.selectedBankCode.isEmpty()) {
            // Fields are checked only for emptiness, so the formats of the account number and IFSC
            // are not checked, and whitespace counts as filled.
            if (!activity.selectedBankName.isEmpty() && !activity.accountNumber.isEmpty() && !activity.holderName.isEmpty() && !activity.ifscCode.isEmpty()) {
                // The progress dialog is shown before the request and is handed to the callback
                // set below.
                ProgressDialog progressDialog = AppUtils.createProgressDialog(activity, activity.getResources().getString(R.string.transaction_title), activity.getResources().getString(R.string.transaction_message));
                progressDialog.show();
                HashMap params = new HashMap();
                // The token goes under the key ApiEndpoints.TOKEN_KEY and the user id under
                // ApiEndpoints.USER_ID_KEY.
                params.put(ApiEndpoints.TOKEN_KEY, SessionManager.getInstance(activity).getToken());
                params.put(ApiEndpoints.USER_ID_KEY, String.valueOf(SessionManager.getInstance(activity).getUserId()));
                params.put("account_number", activity.accountNumber);
                params.put("ifsc", activity.ifscCode);
                params.put("name", activity.holderName);
                params.put("bankName", activity.selectedBankName);
                ApiClient.postRequest(activity, ApiEndpoints.aepsBankDetailsUrl, params);
                // responseHandler is assigned statically on ApiClient right after posting,
                // replacing any handler an earlier request left there.
                ApiClient.responseHandler = new AepsSettlementCallback(activity, progressDialog);
                return;
            }
            // Reached when a bank was picked but another field is empty.
            message = "Please fill all field";
        } else {
            message = "Refresh and select correct bank";
        }
        AppUtils.showToastMessage(activity, message);
    }
}
