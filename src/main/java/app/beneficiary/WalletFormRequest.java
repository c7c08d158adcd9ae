package app.beneficiary;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.core.SessionManager;
import app.core.net.ApiEndpoints;

/**
 * Builds its parameters from the fragment's fields each time getParams() is called, not when constructed.
 */
public class WalletFormRequest extends StringRequest {
  public final WalletFragment fragment;

  public WalletFormRequest(WalletFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
    this.fragment = fragment;
  }

  @Override
  public Map<String, String> getParams() {
    final HashMap<String, String> params = new HashMap<>();
    params.put(ApiEndpoints.TOKEN_KEY, SessionManager.getInstance(fragment.getActivity()).getToken());
    // The user id is sent as a string under the key held in ApiEndpoints.USER_ID_KEY.
    params.put(ApiEndpoints.USER_ID_KEY, String.valueOf(SessionManager.getInstance(fragment.getActivity()).getUserId()));
    params.put("fname", fragment.firstName);
    params.put("lname", fragment.lastName);
    params.put("mobile", fragment.mobileNumber);
    params.put("wallet", fragment.walletType);
    return params;
  }
}
