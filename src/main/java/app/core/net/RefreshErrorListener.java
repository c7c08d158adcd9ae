/*
 * On any Volley error it reports failure to AppUtils.refreshListener with every value null; no
 * stored balance is touched, and with no listener set the error is dropped.
 */
package app.core.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import f.f.a.a.AppUtils;

/**
 * A failed page refresh leaves the screen as it was, and tells the listener so.
 */
public final class RefreshErrorListener implements Response.ErrorListener {
    public static final RefreshErrorListener INSTANCE = new RefreshErrorListener();

    @Override
    public void onErrorResponse(VolleyError error) {
        if (AppUtils.refreshListener != null) {
            AppUtils.refreshListener.onResult(false, null, null, null, null, null);
        }
    }
}
