/*
 * A string request that accepts a TransferFragment but stores nothing from it. It therefore
 * behaves exactly as StringRequest with the given method, URL and listeners.
 */
package app.beneficiary;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class WalletRequest extends StringRequest {

  public WalletRequest(TransferFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
  }
}
