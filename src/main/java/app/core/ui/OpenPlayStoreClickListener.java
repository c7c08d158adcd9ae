/*
 * Opens a Play Store details page through an ACTION_VIEW intent, then dismisses the dialog it was
 * built with.
 */
package app.core.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.peltevel.in.activity.MainActivity;

public final class OpenPlayStoreClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public final Dialog dialog;

    public OpenPlayStoreClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.peltevel.in")));
        // The dialog is dismissed only after startActivity returns. If no app handles the intent,
        // the thrown ActivityNotFoundException leaves the dialog open.
        dialog.dismiss();
    }
}
