package app.core.callback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Stateless error listener that only reports to the shared handler and shows no UI, so one
 * instance serves every GET request.
 */
public final class ErrorLogListener implements Response.ErrorListener {
    public static final ErrorLogListener INSTANCE = new ErrorLogListener();

    @Override
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
        final String findMsg;
        // A null message is replaced with fixed text, so onError never receives null.
        if (error.getMessage() == null) {
            findMsg = "Undefined Error";
        } else {
            findMsg = error.getMessage();
        }
        ApiClient.responseHandler.onError(findMsg);
    }
}
