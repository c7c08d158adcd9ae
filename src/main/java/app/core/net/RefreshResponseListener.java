/*
 * Reads the refresh reply, saves both balances to SessionManager only when status is 1, and
 * forwards the values, even on failure, to AppUtils.refreshListener if one is set.
 */
package app.core.net;

import android.content.Context;

import com.android.volley.Response;

import app.core.SessionManager;
import f.f.a.a.AppUtils;

import org.json.JSONObject;

/**
 * Page refresh answer: stores both balances and hands them with the news to
 * AppUtils.refreshListener.
 */
public final class RefreshResponseListener implements Response.Listener<JSONObject> {
    public final Context context;

    public RefreshResponseListener(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject response) {
        // optInt gives 0 for a missing or non-numeric status, so such a reply counts as failure;
        // optString gives empty text for missing keys.
        boolean success = response.optInt("status") == 1;
        String walletBalance = response.optString("remainingBalance");
        String aepsBalance = response.optString("aepsBalance");
        if (success) {
            SessionManager.getInstance(context).setWalletBalance(walletBalance);
            SessionManager.getInstance(context).setAepsBalance(aepsBalance);
        }
        if (AppUtils.refreshListener != null) {
            AppUtils.refreshListener.onResult(success, walletBalance, aepsBalance,
                    response.optString("retailerNews"), response.optString("distributorNews"),
                    response.optString("bankDownList"));
        }
    }
}
