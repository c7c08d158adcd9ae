/*
 * Submit button for OtpFragment. When the network is up and all four boxes hold text, it joins
 * them into fragment.otp, shows a progress dialog and hides the old error. It then queues an
 * OtpVerifyRequest with OtpResponseHandler for the reply and OtpErrorHandler for failure, and both
 * get the dialog so either can close it. With no network the click does nothing, and with a blank
 * box it shows a toast.
 */
package app.beneficiary;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.concurrent.TimeUnit;

import app.core.RequestManager;
import app.core.net.ApiEndpoints;
import f.f.a.a.AppUtils;

public final class OtpSubmitClickListener implements View.OnClickListener {
    public final OtpFragment fragment;

    public OtpSubmitClickListener(OtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (AppUtils.isNetworkConnected(fragment.getActivity())) {
            String first = fragment.otp1.getText().toString();
            String second = fragment.otp2.getText().toString();
            String third = fragment.otp3.getText().toString();
            String fourth = fragment.otp4.getText().toString();
            if (!first.isEmpty() && !second.isEmpty() && !third.isEmpty() && !fourth.isEmpty()) {
                // Boxes holding "4", "7", "1" and "9" give "4719"; the join follows box order.
                fragment.otp = first + second + third + fourth;
                ProgressDialog dialog = AppUtils.createProgressDialog(fragment.getActivity(), "Processing...", "Please wait, while it is processing.");
                dialog.show();
                fragment.errorText.setVisibility(View.GONE);
                Request<String> request = new OtpVerifyRequest(fragment, Request.Method.POST, ApiEndpoints.verifyOtpUrl,
                        new OtpResponseHandler(fragment, dialog), new OtpErrorHandler(fragment, dialog));
                RequestManager.getInstance(fragment.getActivity()).addToRequestQueue(request);
                // TimeUnit.SECONDS.toMillis(0L) is 0, so the policy asks for a 0 ms initial
                // timeout, no retries and a backoff multiplier of 1.
                request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(0L), 0, 1.0F));
            } else {
                AppUtils.showToast(fragment.getActivity(), "Otp can't be blank!");
            }
        }
    }
}
