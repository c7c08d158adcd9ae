/*
 * Handles a failed OTP verification request. It closes the progress dialog from
 * OtpSubmitClickListener and puts a retry message in the fragment's error text, making that text
 * visible again after the submit click hid it.
 */
package app.beneficiary;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class OtpErrorHandler implements Response.ErrorListener {
    public final OtpFragment fragment;
    public final ProgressDialog dialog;

    public OtpErrorHandler(OtpFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        fragment.errorText.setText("Something went wrong!\nTry again");
        fragment.errorText.setVisibility(View.VISIBLE);
    }
}
