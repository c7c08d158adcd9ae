/*
 * Handles a successful response by parsing the body as JSON and passing it to whatever
 * ApiClient.responseHandler holds when the response arrives. A body that is not valid JSON goes to
 * that handler as an error and is also shown to the user as a toast.
 */
package app.core.callback;

import android.content.Context;

import f.f.a.a.AppUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonToastListener implements Response.Listener<String> {
    public final Context context;

    public JsonToastListener(Context context) {
        this.context = context;
    }


    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            ApiClient.responseHandler.onSuccess(json);
        } catch (JSONException e) {
            ApiClient.responseHandler.onError(e.getMessage());
            AppUtils.showToastMessage(context, "Exception : " + e.getMessage());
        }
    }
}
