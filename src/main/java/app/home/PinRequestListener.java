/*
 * Second stage of the change-pin flow, run after the phone permission check; the submit button's
 * label picks the request. "Request for Otp" posts the session's user id and token with device
 * details to the OTP endpoint and installs GeneratePinResponseHandler. "Generate Pin" posts the
 * same plus the pin, confirmation and OTP stored by OtpSubmitListener, and installs
 * GoBackResponseHandler. Any other label sends nothing. Each handler gets the progress dialog
 * shown for its request.
 */
package app.home;

import android.app.ProgressDialog;
import android.os.Build;
import android.view.View;

import app.core.SessionManager;
import app.core.callback.ApiClient;
import app.core.callback.PhonePermissionCallback;
import app.core.net.ApiEndpoints;
import f.f.a.a.AppUtils;

import java.util.HashMap;

public final class PinRequestListener implements PhonePermissionCallback {
    public final ChangePinFragment fragment;

    public PinRequestListener(ChangePinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPermissionChecked(boolean confirmed) {
        // Exact, case-sensitive match, unlike OtpSubmitListener's: a label of "request for otp"
        // passes that listener's check yet sends nothing here.
        boolean requestOtp = fragment.submitButton.getText().toString().equals("Request for Otp");
        // Sent as hardwareSerialNumber in both branches when Build.SERIAL is null.
        String fallbackSerial = "not available";
        if (requestOtp) {
            ProgressDialog dialog = AppUtils.createProgressDialog(fragment.getActivity(), "Requesting Otp...", "Please wait, while it is processing.");
            dialog.show();
            fragment.statusTextView.setVisibility(View.GONE);
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", String.valueOf(SessionManager.getInstance(fragment.getActivity()).getUserId()));
            params.put("token", String.valueOf(SessionManager.getInstance(fragment.getActivity()).getToken()));
            String serial = Build.SERIAL;
            params.put("hardwareSerialNumber", serial != null ? serial : fallbackSerial);
            params.put("deviceName", Build.BRAND);
            params.put("imei", AppUtils.getDeviceId(fragment.requireActivity()));
            ApiClient.postRequest(fragment.requireActivity(), ApiEndpoints.requestOtpUrl, params);
            // Each step installs its own listener in the shared ApiClient.responseHandler,
            // replacing the previous one.
            ApiClient.responseHandler = new GeneratePinResponseHandler(fragment, dialog);
        } else if (fragment.submitButton.getText().toString().equals("Generate Pin")) {
            ProgressDialog dialog = AppUtils.createProgressDialog(fragment.getActivity(), "Generating Pin...", "Please wait, while it is processing.");
            dialog.show();
            fragment.statusTextView.setVisibility(View.GONE);
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", String.valueOf(SessionManager.getInstance(fragment.getActivity()).getUserId()));
            params.put("token", String.valueOf(SessionManager.getInstance(fragment.getActivity()).getToken()));
            // pin and confirmPin were stored on the earlier Request-for-Otp click, and otp on the
            // click that led here, all by OtpSubmitListener.
            params.put("txn_pin", fragment.pin);
            params.put("confirm_txn_pin", fragment.confirmPin);
            params.put("otp", fragment.otp);
            String serial = Build.SERIAL;
            params.put("hardwareSerialNumber", serial != null ? serial : fallbackSerial);
            params.put("deviceName", Build.BRAND);
            params.put("imei", AppUtils.getDeviceId(fragment.requireActivity()));
            ApiClient.postRequest(fragment.requireActivity(), ApiEndpoints.generatePinUrl, params);
            // The final step gets its own handler in place of GeneratePinResponseHandler.
            ApiClient.responseHandler = new GoBackResponseHandler(fragment, dialog);
        }
    }
}
