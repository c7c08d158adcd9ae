/*
 * Runs after the phone permission check and sends the password change. It hides the error view,
 * disables the form and shows a progress dialog. It then posts the session's user id and token,
 * the fragment's stored current and new passwords, and device details. It behaves the same whether
 * confirmed is true or false. The reply goes to a ChangePasswordResponseHandler that holds the
 * dialog.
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

public final class PasswordRestoreListener implements PhonePermissionCallback {
    public final ChangePasswordFragment fragment;

    public PasswordRestoreListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPermissionChecked(boolean confirmed) {
        fragment.errorView.setVisibility(View.GONE);
        fragment.setFormDisabled(true);
        ProgressDialog dialog = AppUtils.createProgressDialog(fragment.getActivity(), "Processing...", "Please wait, while password is restoring");
        dialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(SessionManager.getInstance(fragment.getActivity()).getUserId()));
        params.put("token", String.valueOf(SessionManager.getInstance(fragment.getActivity()).getToken()));
        params.put("old_password", fragment.storedCurrentPassword);
        params.put("password", fragment.storedNewPassword);
        String serial = Build.SERIAL;
        // A null Build.SERIAL is sent as the text not available, so the key is always present.
        params.put("hardwareSerialNumber", serial == null ? "not available" : serial);
        params.put("deviceName", Build.BRAND);
        params.put("imei", AppUtils.getDeviceId(fragment.requireActivity()));
        ApiClient.postRequest(fragment.requireActivity(), ApiEndpoints.changePasswordUrl, params);
        // This replaces the shared ApiClient.responseHandler with one that holds the dialog shown
        // above.
        ApiClient.responseHandler = new ChangePasswordResponseHandler(fragment, dialog);
    }
}
