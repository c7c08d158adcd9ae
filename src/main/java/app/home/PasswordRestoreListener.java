package app.home;

import android.app.ProgressDialog;
import android.os.Build;
import android.view.View;

import app.core.SessionManager;
import app.core.callback.ApiClient;
import app.core.listener.ConfirmListener;
import app.core.net.ApiEndpoints;
import f.f.a.a.AppUtils;

import java.util.HashMap;

/**
 * Runs the change-password request after confirmation. It sends user id, token, old and new
 * password and device details to changePasswordUrl.
 */
public final class PasswordRestoreListener implements ConfirmListener {
    public final ChangePasswordFragment fragment;

    public PasswordRestoreListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm(boolean confirmed) {
        fragment.errorView.setVisibility(View.GONE);
        fragment.toggleProgress(true);
        ProgressDialog dialog = AppUtils.createProgressDialog(fragment.d(), "Processing...", "Please wait, while password is restoring");
        dialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(SessionManager.getInstance(fragment.d()).getUserId()));
        params.put("token", String.valueOf(SessionManager.getInstance(fragment.d()).getToken()));
        params.put("old_password", fragment.oldPassword);
        params.put("password", fragment.newPassword);
        String serial = Build.SERIAL;
        // A null serial is sent as "not available", so no parameter value is null.
        params.put("hardwareSerialNumber", serial == null ? "not available" : serial);
        params.put("deviceName", Build.BRAND);
        params.put("imei", AppUtils.getDeviceId(fragment.h0()));
        ApiClient.postRequest(fragment.h0(), ApiEndpoints.changePasswordUrl, params);
        // This replaces the shared ApiClient.responseHandler with one that holds the dialog shown
        // above.
        ApiClient.responseHandler = new PasswordChangeResponseListener(fragment, dialog);
    }
}
