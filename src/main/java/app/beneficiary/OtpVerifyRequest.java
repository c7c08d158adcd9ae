package app.beneficiary;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.core.SessionManager;
import app.core.net.ApiEndpoints;

/**
 * Reads the auth key, user id, mobile and OTP when getParams() runs, not at construction.
 */
public class OtpVerifyRequest extends StringRequest {
  public final OtpFragment fragment;

  public OtpVerifyRequest(OtpFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
    this.fragment = fragment;
  }

  @Override
  public Map<String, String> getParams() {
    final HashMap<String, String> params = new HashMap<>();
    params.put(ApiEndpoints.TOKEN_KEY, SessionManager.getInstance(fragment.getActivity()).getToken());
    params.put(ApiEndpoints.USER_ID_KEY, String.valueOf(SessionManager.getInstance(fragment.getActivity()).getUserId()));
    // mobileNumber is sent under the "mobile" key.
    params.put("mobile", fragment.mobileNumber);
    params.put("otp", fragment.otp);
    return params;
  }
}
