/*
 * Reports a failed request to the shared ApiClient.responseHandler, substituting "Undefined Error"
 * when the error carries no message, and also shows it as a toast.
 */
package app.core.callback;

import android.content.Context;

import f.f.a.a.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ToastErrorListener implements Response.ErrorListener {
    public final Context context;

    public ToastErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        final String message;
        if (error.getMessage() == null) {
            message = "Undefined Error";
        } else {
            message = error.getMessage();
        }

        ApiClient.responseHandler.onError(message);

        // The toast uses the raw message, so a missing one shows as "error : null" while the
        // handler receives the substitute text.
        AppUtils.showToastMessage(context, "error : " + error.getMessage());
    }
}
