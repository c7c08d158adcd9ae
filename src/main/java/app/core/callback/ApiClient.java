package app.core.callback;

import android.content.Context;

import app.core.RequestManager;
import app.core.SessionManager;
import app.core.listener.ApiCallback;
import app.core.net.ApiEndpoints;
import f.f.a.a.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.peltevel.in.activity.login.ForgetPasswordActivity;
import com.peltevel.in.activity.login.ForgotPasswordActivityT;
import com.peltevel.in.activity.login.LoginActivity;
import com.peltevel.in.activity.login.OTPLoginActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Every response without a handler of its own goes to the single static responseHandler, which
 * listeners read only when a response arrives. Assign it before each call, since a later
 * assignment also receives responses still pending.
 */
public class ApiClient {
    public static ApiCallback responseHandler;

    public static void getRequest(Context context, String api) {
        getRequest(context, api, null);
    }

    /** As above, with this request's answer going to handler rather than to responseHandler. */
    public static void getRequest(Context context, String api, ApiCallback handler) {
        // User id and token are appended as query parameters, named by ApiEndpoints.USER_ID_KEY and
        // ApiEndpoints.TOKEN_KEY. A URL ending in '?' gets them directly; any other URL gets a
        // leading '&'.
        StringBuilder urlBuilder = (api.charAt(api.length() - 1) == '?')
                ? new StringBuilder(api)
                : new StringBuilder(api).append("&");
        urlBuilder.append(ApiEndpoints.USER_ID_KEY)
                .append("=")
                .append(SessionManager.from(context).getUserId())
                .append("&")
                .append(ApiEndpoints.TOKEN_KEY)
                .append("=")
                .append(SessionManager.from(context).getToken());
        api = urlBuilder.toString();

        // When offline nothing is queued, so neither listener runs and responseHandler is never
        // called; only a toast appears.
        if (AppUtils.isNetworkConnected(context)) {
            Request<String> request = new StringRequest(Request.Method.GET, api,
                    new JsonSuccessListener(context, handler),
                    new ErrorLogListener(handler)
            ) {
            };

            RequestManager.getInstance(context).addToRequestQueue(request);
            request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(0), 0, 1));
        } else {
            AppUtils.showToastMessage(context, "No internet connection is available");
        }
    }

    public static void postRequest(Context context, String url, HashMap<String, String> param) {
        // Credentials are added only for a logged-in user (id above zero), never from the login
        // and forgot-password screens. The caller's map is changed in place and then sent as the body.
        if (SessionManager.from(context).getUserId() > 0) {
            if (!(context instanceof LoginActivity) && !(context instanceof OTPLoginActivity)
                    && !(context instanceof ForgetPasswordActivity) && !(context instanceof ForgotPasswordActivityT)) {
                param.put("token", SessionManager.from(context).getToken());
                param.put("userId", String.valueOf(SessionManager.from(context).getUserId()));
            }
        }

        if (AppUtils.isNetworkConnected(context)) {
            Request<String> request = new StringRequest(Request.Method.POST, url,
                    new JsonToastListener(context),
                    new ToastErrorListener(context)
            ) {
                // Volley form-encodes this map as the POST body.
                @Override
                public Map<String, String> getParams() {
                    return param;
                }
            };

            RequestManager.getInstance(context).addToRequestQueue(request);
            request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(0), 0, 1));
        } else {
            AppUtils.showToastMessage(context, "No internet connection is available");
        }
    }
}
