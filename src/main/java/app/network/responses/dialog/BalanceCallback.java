/*
 * Handles a balance response. It closes the dialog, stores the wallet and AEPS balances in the
 * session, and hands the balances, both news texts and the bank-down list to the caller as a
 * string map. The dialog is dismissed first on both paths, so it closes whether the request fails
 * or succeeds.
 */
package app.network.responses.dialog;

import android.app.Dialog;
import android.content.Context;

import app.core.SessionManager;
import app.core.listener.ApiCallback;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class BalanceCallback implements ApiCallback {
    public final Dialog dialog;
    public final Context context;
    public final Function1 callback;

    public BalanceCallback(Dialog dialog, Context context, Function1 callback) {
        this.dialog = dialog;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onError(String message) {
        dialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject response) {
        dialog.dismiss();

        // A null response leaves the stored balances unchanged and never reaches the callback.
        if (response != null) {
            try {
                HashMap<String, String> result = new HashMap<>();

                SessionManager userPref = SessionManager.from(context);
                String walletBalance = response.getString("remainingBalance");
                String aepsBalance = response.getString("aepsBalance");
                // The balances are saved before the other fields are read. A body without
                // retailerNews still updates them, but the callback is not invoked, because the
                // exception is swallowed below.
                userPref.setWalletBalance(walletBalance);
                userPref.setAepsBalance(aepsBalance);

                String retailerNews = response.getString("retailerNews");
                String distributorNews = response.getString("distributorNews");

                String bankDownList = response.getString("bankDownList");

                // The map keys are snake_case forms of the JSON names, except that
                // remainingBalance is exposed as wallet_balance.
                result.put("retailer_news", retailerNews);

                result.put("distributor_news", distributorNews);

                result.put("bank_down_list", bankDownList);

                result.put("aeps_balance", aepsBalance);

                result.put("wallet_balance", walletBalance);

                // The callback runs only after all five fields were read, so the map it gets
                // always holds every key.
                callback.invoke(result);
            } catch (Exception ignore) {
            }
        }
    }
}
