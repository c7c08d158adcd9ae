/*
 * Handles the change-pin submit button, whose label selects the step. For "Request for Otp" it
 * copies the pin and confirmation from the form into the fragment and stops with a toast if either
 * is empty; for "go back" it leaves the screen; otherwise it copies the OTP and stops if it is
 * empty. Any input that passes ends in a phone permission request.
 */
package app.home;

import android.view.View;

import f.f.a.a.AppUtils;

public final class OtpSubmitListener implements View.OnClickListener {
    public final ChangePinFragment fragment;

    public OtpSubmitListener(ChangePinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The label match ignores case here, while PinRequestListener later compares the label
        // exactly.
        if (fragment.submitButton.getText().toString().equalsIgnoreCase("Request for Otp")) {
            fragment.pin = fragment.pinEditText.getText().toString();
            fragment.confirmPin = fragment.confirmPinEditText.getText().toString();
            boolean valid;
            if (!fragment.pin.isEmpty()) {
                if (!fragment.confirmPin.isEmpty()) {
                    valid = true;
                } else {
                    AppUtils.showToastMessage(fragment.getActivity(), "Please Confirm Pin!");
                    valid = false;
                }
            } else {
                AppUtils.showToastMessage(fragment.getActivity(), "Please Enter Pin!");
                valid = false;
            }
            if (!valid) {
                return;
            }
        } else {
            if (fragment.submitButton.getText().toString().equalsIgnoreCase("go back")) {
                if (fragment.getActivity() != null) {
                    fragment.getActivity().onBackPressed();
                }
                return;
            }
            fragment.otp = fragment.otpEditText.getText().toString();
            if (fragment.otp.isEmpty()) {
                AppUtils.showToastMessage(fragment.getActivity(), "Please enter otp");
                return;
            }
        }
        AppUtils.requestPhonePermission(fragment.requireActivity());
    }
}
