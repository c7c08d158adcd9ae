/*
 * Subclasses Volley's JsonObjectRequest and always sends no body; the caller gives the method, URL
 * and listeners.
 */
package app.core.net;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * A JSON request without a body, answered with a JSON object.
 */
public class ApiRequest extends JsonObjectRequest {
    public ApiRequest(int method, String url, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        // The null request body means only the URL carries data.
        super(method, url, null, listener, errorListener);
    }
}
