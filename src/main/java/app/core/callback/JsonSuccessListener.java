package app.core.callback;

import android.content.Context;

import f.f.a.a.AppUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success listener for GET requests: parses the body as JSON and passes it to whatever
 * ApiClient.responseHandler holds when the response arrives.
 */
public final class JsonSuccessListener implements Response.Listener<String> {
    public final Context context;

    public JsonSuccessListener(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);

            ApiClient.responseHandler.onSuccess(json);

        } catch (JSONException err) {
            // Malformed JSON reaches the handler as an error, and a status dialog is then shown.
            ApiClient.responseHandler.onError(err.getMessage());

            AppUtils.showTransactionStatusDialog(context, "Json Parse Error", 2);
        }
    }
}
