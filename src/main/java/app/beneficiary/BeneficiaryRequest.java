/*
 * Builds the body for saving a beneficiary from state held on AddAccountFragment. It takes the
 * session token and user id from SessionManager, the name typed in nameEdit, and the bank, IFSC,
 * search number, account number and verification values already stored on the fragment. Everything
 * is read when getParams runs, so those fields must be set before Volley builds the body.
 */
package app.beneficiary;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import app.core.SessionManager;
import app.core.net.ApiEndpoints;

/**
 * Form request for saving a beneficiary. Callers pass Volley's POST.
 */
public class BeneficiaryRequest extends StringRequest {

    public final AddAccountFragment owner;

    public BeneficiaryRequest(AddAccountFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        owner = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put(ApiEndpoints.TOKEN_KEY, SessionManager.getInstance(owner.getActivity()).getToken());
        params.put(ApiEndpoints.USER_ID_KEY, String.valueOf(SessionManager.getInstance(owner.getActivity()).getUserId()));

        // Read straight from the text box, not from the fragment's beneficiaryName field that
        // SaveBeneficiaryClickListener fills from the same box.
        params.put("beniName", owner.nameEdit.getText().toString());
        params.put("ifsc", owner.ifscCode);

        params.put("bankName", owner.bankName);
        params.put("bankCode", owner.bankCode);
        params.put("searchNnumber", owner.searchNumber);
        params.put("accountNumber", owner.accountNumber);
        // Turned into text with String.valueOf; VerifyResponseHandler sets this field from the
        // reply's "isVerified" integer.
        params.put("isBankVerified", String.valueOf(owner.isBankVerified));

        return params;
    }
}
