/*
 * Dialog button handler that closes the dialog and opens the system app-details settings screen
 * for this app's own package, where the user can change its permissions.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class AppSettingsListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public AppSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", this.activity.getPackageName(), null);
        intent.setData(uri);
        // Request code 101 is passed back to the activity's onActivityResult when the settings
        // screen closes.
        activity.startActivityForResult(intent, 101);
    }
}
