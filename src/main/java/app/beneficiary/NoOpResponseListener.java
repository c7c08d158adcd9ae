/*
 * One shared, stateless error listener, used where a failed request needs no UI response, as with
 * the IFSC lookup in BankSelectListener.
 */
package app.beneficiary;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Ignores request errors
 */
public final class NoOpResponseListener implements Response.ErrorListener {
  public static final NoOpResponseListener instance = new NoOpResponseListener();

  @Override
  public final void onErrorResponse(VolleyError error) {
  }
}
