package app.core.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.peltevel.in.activity.MainActivity;

import java.util.Objects;

/**
 * Sends the user to this package's store listing, then closes the prompt dialog.
 */
public final class OpenPlayStoreClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public final Dialog dialog;

    public OpenPlayStoreClickListener(MainActivity mainActivity, Dialog dialog2) {
        this.activity = mainActivity;
        this.dialog = dialog2;
    }

    public final void onClick(View view) {
        Activity activity2 = this.activity;
        Dialog dialog2 = this.dialog;
        Objects.requireNonNull(activity2);
        // A plain VIEW intent lets whichever app handles the store link open it.
        activity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + "com.peltevel.in")));
        dialog2.dismiss();
    }
}
