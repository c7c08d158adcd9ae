/*
 * Volley form request whose body carries the session token, the user id as a decimal string and
 * the chosen bank id under "bank_id". The session values are read from SessionManager each time
 * getParams runs, not in the constructor.
 */
package app.beneficiary;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import app.core.SessionManager;
import app.core.net.ApiEndpoints;

public class BankIdRequest extends StringRequest {

    public final AddAccountFragment owner;
    public final String bankId;

    public BankIdRequest(AddAccountFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String bankId) {
        super(method, url, listener, errorListener);
        owner = fragment;
        this.bankId = bankId;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<String, String>();

        // The owning fragment's activity is the Context handed to SessionManager, so the fragment
        // needs to be attached when the body is built.
        params.put(ApiEndpoints.TOKEN_KEY, SessionManager.getInstance(owner.getActivity()).getToken());
        params.put(ApiEndpoints.USER_ID_KEY, String.valueOf(SessionManager.getInstance(owner.getActivity()).getUserId()));

        params.put("bank_id", bankId);

        return params;
    }
}
