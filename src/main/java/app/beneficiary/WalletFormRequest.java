package app.beneficiary;

import java.util.HashMap;
import java.util.Map;

import app.core.SessionManager;
import app.core.net.ApiEndpoints;

/**
 * Builds its parameters from the fragment's fields each time h() is called, not when constructed.
 */
public class WalletFormRequest extends f.c.b.v.h {
  public final WalletFragment fragment;

  public WalletFormRequest(WalletFragment fragment, int method, String url, f.c.b.p_2.b listener, f.c.b.p_2.a errorListener) {
    super(method, url, listener, errorListener);
    this.fragment = fragment;
  }

  @Override
  public Map<String, String> h() {
    final HashMap<String, String> params = new HashMap<>();
    params.put(ApiEndpoints.appCode, SessionManager.getInstance(fragment.d()).getAuthKey());
    // The user id is sent as a string under the key held in ApiEndpoints.baseUrl.
    params.put(ApiEndpoints.baseUrl, String.valueOf(SessionManager.getInstance(fragment.d()).getUserId()));
    params.put("fname", fragment.firstName);
    params.put("lname", fragment.lastName);
    params.put("mobile", fragment.mobileNumber);
    params.put("wallet", fragment.walletType);
    return params;
  }
}
