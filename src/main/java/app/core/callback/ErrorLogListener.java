package app.core.callback;

import app.core.listener.ApiCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener that only reports to its own handler, or without one to the shared handler, and
 * shows no UI.
 */
public final class ErrorLogListener implements Response.ErrorListener {
    private final ApiCallback handler;

    public ErrorLogListener(ApiCallback handler) {
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        final String message;
        // A null message is replaced with fixed text, so onError never receives null.
        if (error.getMessage() == null) {
            message = "Undefined Error";
        } else {
            message = error.getMessage();
        }
        (handler != null ? handler : ApiClient.responseHandler).onError(message);
    }
}
