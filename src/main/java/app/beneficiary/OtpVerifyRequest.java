package app.beneficiary;

import java.util.HashMap;
import java.util.Map;

import app.core.SessionManager;
import app.core.net.ApiEndpoints;

/**
 * Reads the auth key, user id, mobile and OTP when h() runs, not at construction.
 */
public class OtpVerifyRequest extends f.c.b.v.h {
  public final OtpFragment fragment;

  public OtpVerifyRequest(OtpFragment fragment, int method, String url, f.c.b.p_2.b listener, f.c.b.p_2.a errorListener) {
    super(method, url, listener, errorListener);
    this.fragment = fragment;
  }

  @Override
  public Map<String, String> h() {
    final HashMap<String, String> params = new HashMap<>();
    params.put(ApiEndpoints.appCode, SessionManager.getInstance(fragment.d()).getAuthKey());
    params.put(ApiEndpoints.baseUrl, String.valueOf(SessionManager.getInstance(fragment.d()).getUserId()));
    // paramValue is sent under the "mobile" key.
    params.put("mobile", fragment.paramValue);
    params.put("otp", fragment.otp);
    return params;
  }
}
