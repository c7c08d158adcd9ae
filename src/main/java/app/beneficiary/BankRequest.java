package app.beneficiary;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import app.core.SessionManager;
import app.core.net.ApiEndpoints;

/**
 * Sends only the session token and user id, under the keys ApiEndpoints.TOKEN_KEY and
 * ApiEndpoints.USER_ID_KEY. The user id goes out as a decimal string.
 */
public class BankRequest extends StringRequest {

    public final AddAccountFragment owner;

    public BankRequest(AddAccountFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        owner = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put(ApiEndpoints.TOKEN_KEY, SessionManager.getInstance(owner.getActivity()).getToken());
        params.put(ApiEndpoints.USER_ID_KEY, String.valueOf(SessionManager.getInstance(owner.getActivity()).getUserId()));

        return params;
    }
}
