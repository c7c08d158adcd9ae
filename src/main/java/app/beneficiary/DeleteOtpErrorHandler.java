/*
 * Error listener for the OTP request sent by DeleteOtpClickListener; unlike a reply with a status
 * other than "1", a failed request also closes the dialog and refreshes the list.
 */
package app.beneficiary;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class DeleteOtpErrorHandler implements Response.ErrorListener {
    public final BeneficiaryListFragment fragment;

    public DeleteOtpErrorHandler(BeneficiaryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Shows a retry message, reloads the list, then closes the OTP dialog, which must already
        // exist.
        fragment.showMessage("Something went wrong!\nTry again");
        fragment.reload(true);
        fragment.otpDialog.dismiss();
    }
}
