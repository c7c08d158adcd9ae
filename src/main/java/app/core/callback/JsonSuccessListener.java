package app.core.callback;

import android.content.Context;

import app.core.listener.ApiCallback;

import f.f.a.a.AppUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success listener for GET requests: parses the body as JSON and passes it to its own handler, or
 * without one to whatever ApiClient.responseHandler holds when the response arrives.
 */
public final class JsonSuccessListener implements Response.Listener<String> {
    public final Context context;
    private final ApiCallback handler;

    public JsonSuccessListener(Context context, ApiCallback handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        ApiCallback handler = this.handler != null ? this.handler : ApiClient.responseHandler;
        try {
            JSONObject json = new JSONObject(response);

            handler.onSuccess(json);

        } catch (JSONException err) {
            // Malformed JSON reaches the handler as an error, and a status dialog is then shown.
            handler.onError(err.getMessage());

            AppUtils.showTransactionStatusDialog(context, "Json Parse Error", 2);
        }
    }
}
