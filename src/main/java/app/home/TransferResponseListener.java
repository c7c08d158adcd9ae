/*
 * Handles the list reply for FundTransferFragment and hides its progress bar on every path. It
 * then acts on the "status" string: "1" hands the "member" array to showMembers, while "200" and
 * "300" open AppInProgressActivity with the server's message and type 0 or 1.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.peltevel.in.activity.AppInProgressActivity;

import app.core.listener.ApiCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransferResponseListener implements ApiCallback {
    public final FundTransferFragment fragment;

    @Override
    public void onError(String message) {
        fragment.progressBar.setVisibility(View.GONE);
    }

    public TransferResponseListener(FundTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            Intent intent;
            fragment.progressBar.setVisibility(View.GONE);
            String status = jsonObject.getString("status");
            // Any other status leaves the list unchanged, with only the progress bar hidden.
            if (status.equalsIgnoreCase("1")) {
                JSONArray member = jsonObject.getJSONArray("member");
                FundTransferFragment.showMembers(fragment, member);
            } else if (status.equalsIgnoreCase("200")) {
                String message = jsonObject.getString("message");
                intent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", 0);
                fragment.startActivity(intent);
            } else if (status.equalsIgnoreCase("300")) {
                String message = jsonObject.getString("message");
                intent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", 1);
                fragment.startActivity(intent);
            }

        } catch (JSONException e) {
            fragment.progressBar.setVisibility(View.GONE);
            e.getMessage();
        }
    }
}
