package app.network.responses.dialog;

import app.core.listener.ApiCallback;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Forwards ApiCallback events to two functions: each error message, as text, to errorCallback, and
 * each non-null JSON body to successCallback.
 */
public final class ForwardingCallback implements ApiCallback {
    public final Function1 successCallback;
    public final Function1 errorCallback;

    /**
     * Arguments run error first, then success, in reverse of the field order.
     */
    public ForwardingCallback(Function1 errorCallback, Function1 successCallback) {
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;
    }

    @Override
    public void onError(String message) {
        // A null message reaches errorCallback as the string "null" through String.valueOf.
        errorCallback.invoke(String.valueOf(message));
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        if (jsonObject != null) {
            successCallback.invoke(jsonObject);
        } else {
            // A missing body is reported as the fixed text "No Response".
            errorCallback.invoke("No Response");
        }
    }
}
