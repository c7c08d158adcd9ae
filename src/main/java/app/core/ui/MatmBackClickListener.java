/*
 * Toolbar navigation behaves exactly like the system back key, so any onBackPressed handling in
 * MatmActivity applies to both routes.
 */
package app.core.ui;

import android.view.View;

import com.peltevel.in.activity.MatmActivity;

/**
 * Hands the toolbar's navigation tap to the activity's back handling; it keeps no state of its own.
 */
public final class MatmBackClickListener implements View.OnClickListener {

    public final MatmActivity activity;

    public MatmBackClickListener(MatmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
