/*
 * Volley calls getParams when it builds the POST body, so the token, user id, mobile and
 * beneficiary id are read at send time, not when the request is created.
 */
package app.beneficiary;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.core.SessionManager;
import app.core.net.ApiEndpoints;

/**
 * Asks to delete the beneficiary at position in the fragment's list; the server answers by sending
 * an OTP.
 */
public class DeleteBeneficiaryRequest extends StringRequest {
    public final BeneficiaryListFragment fragment;
    public final int position;

    public DeleteBeneficiaryRequest(BeneficiaryListFragment fragment, int method, String url, Response.Listener<String> listener,
                                    Response.ErrorListener errorListener, int position) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put(ApiEndpoints.TOKEN_KEY, SessionManager.getInstance(fragment.getActivity()).getToken());
        params.put(ApiEndpoints.USER_ID_KEY, String.valueOf(SessionManager.getInstance(fragment.getActivity()).getUserId()));
        params.put("mobile", fragment.mobile);
        // Throws IndexOutOfBoundsException if the list shrank below position after the click, for
        // example position 3 after a reload that left three entries.
        params.put("beneficiary_id", fragment.beneficiaries.get(position).beneficiaryId);
        return params;
    }
}
