/*
 * Adapts ApiCallback to two function callbacks: error messages go to errorCallback as text, and a
 * non-null JSON object goes to successCallback.
 */
package app.network.responses.dialog;

import app.core.listener.ApiCallback;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class DelegatingCallback implements ApiCallback {
    public final Function1 successCallback;
    public final Function1 errorCallback;

    /**
     * The constructor takes the error callback before the success callback.
     */
    public DelegatingCallback(Function1 errorCallback, Function1 successCallback) {
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;
    }

    @Override
    public void onError(String message) {
        // String.valueOf turns a null message into the text "null", so errorCallback always gets a
        // non-null string.
        errorCallback.invoke(String.valueOf(message));
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        if (jsonObject != null) {
            successCallback.invoke(jsonObject);
        } else {
            // A null body counts as a failure rather than an empty success.
            errorCallback.invoke("No Response");
        }
    }
}
