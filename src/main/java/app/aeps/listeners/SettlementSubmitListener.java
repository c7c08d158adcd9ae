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

/**
 * Sends bank details for settlement after checking that every field is filled.
 */
public final class SettlementSubmitListener implements View.OnClickListener {
    private final AepsSettlementActivity activity;
    private final EditText nameField;
    private final EditText accountNumberField;
    private final EditText ifscField;

    public SettlementSubmitListener(AepsSettlementActivity activity, EditText editText, EditText editText2, EditText editText3) {
        this.activity = activity;
        this.nameField = editText;
        this.accountNumberField = editText2;
        this.ifscField = editText3;
    }

    @Override
    public final void onClick(View view) {
        AepsSettlementActivity activity = this.activity;
        EditText nameField = this.nameField;
        EditText accountNumberField = this.accountNumberField;
        EditText ifscField = this.ifscField;
        // Field names do not match their contents. selectedStatus holds the name, selectedIfsc the
        // account number, and selectedHolderName the IFSC.
        activity.selectedStatus = nameField.getText().toString();
        activity.selectedIfsc = accountNumberField.getText().toString();
        activity.selectedHolderName = ifscField.getText().toString();
        String message;
        // selectedBankName is set only by picking a bank from the list. Until then the user is
        // told to refresh and choose again.
        if (!activity.selectedBankName.isEmpty()) {
            if (!activity.selectedAccountNumber.isEmpty() && !activity.selectedIfsc.isEmpty() && !activity.selectedStatus.isEmpty() && !activity.selectedHolderName.isEmpty()) {
                ProgressDialog createProgressDialog = AppUtils.createProgressDialog(activity, activity.getResources().getString(R.string.transaction_title), activity.getResources().getString(R.string.transaction_message));
                createProgressDialog.show();
                HashMap hashMap = new HashMap();
                // The token goes under the key ApiEndpoints.TOKEN_KEY and the user id under
                // ApiEndpoints.USER_ID_KEY.
                hashMap.put(ApiEndpoints.TOKEN_KEY, SessionManager.getInstance(activity).getToken());
                hashMap.put(ApiEndpoints.USER_ID_KEY, String.valueOf(SessionManager.getInstance(activity).getUserId()));
                // The values map back to their inputs: account number field, IFSC field, name
                // field. bankName is the bank text chosen in the list.
                hashMap.put("account_number", activity.selectedIfsc);
                hashMap.put("ifsc", activity.selectedHolderName);
                hashMap.put("name", activity.selectedStatus);
                hashMap.put("bankName", activity.selectedAccountNumber);
                ApiClient.postRequest(activity, ApiEndpoints.aepsBankDetailsUrl, hashMap);
                // The callback gets the progress dialog, which stays open here.
                ApiClient.responseHandler = new AepsSettlementCallback(activity, createProgressDialog);
                return;
            }
            message = "Please fill all field";
        } else {
            message = "Refresh and select correct bank";
        }
        AppUtils.showToastMessage(activity, message);
    }
}
