/*
 * Dexter hands this listener the report once the phone-state request ends. It either hands control
 * to whatever AppUtils.permissionCallback holds or shows a settings dialog. That callback must be
 * set before the check starts, because the granted branch calls it directly.
 */
package app.core;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import f.f.a.a.AppUtils;

/**
 * Outcome of the phone-state permission request: granted goes on with the screen's step
 * (AppUtils.permissionCallback); permanently denied explains why and offers the app's settings.
 */
public final class PhoneStatePermissionListener implements MultiplePermissionsListener {
    public final Activity activity;

    public PhoneStatePermissionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            AppUtils.permissionCallback.onPermissionChecked(true);
        } else if (report.isAnyPermissionPermanentlyDenied()) {
            new AlertDialog.Builder(activity)
                    .setTitle("Need Permissions")
                    .setMessage("This app needs the phone permission to identify this device. You can grant it in app settings.")
                    .setPositiveButton("GOTO SETTINGS", new AppSettingsListener(activity))
                    .setNegativeButton("Cancel", CancelClickListener.INSTANCE)
                    .show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // No rationale is shown; continuing the token lets the request go on to the system prompt.
        token.continuePermissionRequest();
    }
}
