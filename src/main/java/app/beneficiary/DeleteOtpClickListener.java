/*
 * Acts as both the click handler and the success listener of the request it sends. onClick checks
 * the OTP field, builds the POST params, queues the request and sets it to no retries. onResponse
 * shows the server's message, and only on status "1" closes the OTP dialog and reloads the list
 * with the spinner; failures go to DeleteOtpErrorHandler.
 */
package app.beneficiary;

import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.core.RequestManager;
import app.core.SessionManager;
import app.core.net.ApiEndpoints;
import f.f.a.a.AppUtils;

/**
 * Delete button of the OTP dialog: sends the OTP that confirms deleting the beneficiary at
 * position, then reloads the list.
 */
public final class DeleteOtpClickListener implements View.OnClickListener, Response.Listener<String> {
    public final BeneficiaryListFragment fragment;
    public final int position;

    public DeleteOtpClickListener(BeneficiaryListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        String otp = fragment.otpEdit.getText().toString();
        if (otp.isEmpty()) {
            AppUtils.showToastMessage(fragment.getActivity(), "Otp can't be blank!");
            return;
        }
        // The params are collected now, from the OTP field and the beneficiary at position, and
        // the anonymous request returns this same map, so edits made after the click are not sent.
        Map<String, String> params = new HashMap<>();
        params.put(ApiEndpoints.TOKEN_KEY, SessionManager.getInstance(fragment.getActivity()).getToken());
        params.put(ApiEndpoints.USER_ID_KEY, String.valueOf(SessionManager.getInstance(fragment.getActivity()).getUserId()));
        params.put("mobile", fragment.mobile);
        params.put("beneficiary_id", fragment.beneficiaries.get(position).beneficiaryId);
        params.put("otp", otp);
        Request<String> request = new StringRequest(Request.Method.POST, ApiEndpoints.deleteBeneficiaryOtpUrl, this,
                new DeleteOtpErrorHandler(fragment)) {
            @Override
            public Map<String, String> getParams() {
                return params;
            }
        };
        RequestManager.getInstance(fragment.getActivity()).addToRequestQueue(request);
        // No retries, so a single OTP submission is never sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0F));
    }

    @Override
    public final void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // The message shows before the status check, so it appears on failures too; a rejected
            // OTP leaves the dialog open for another try.
            fragment.showMessage(json.getString("message"));
            if (json.getString("status").equals("1")) {
                fragment.otpDialog.dismiss();
                fragment.reload(true);
            }
        } catch (JSONException e) {
            fragment.showMessage("Something went wrong!\nTry again");
        }
    }
}
