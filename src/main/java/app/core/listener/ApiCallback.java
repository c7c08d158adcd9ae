/*
 * Implemented by each caller of ApiClient to get back the answer of one request.
 */
package app.core.listener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives what ApiClient gets back: the parsed JSON body, or an error text.
 */
public interface ApiCallback {
    /**
     * May throw JSONException, so implementations can read fields without catching it themselves.
     */
    void onSuccess(JSONObject response) throws JSONException;

    void onError(String error);
}
