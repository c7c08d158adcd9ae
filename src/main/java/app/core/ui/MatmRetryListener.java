package app.core.ui;

import android.view.View;

import com.peltevel.in.activity.MatmActivity;

/**
 * Hands retries to the activity's retryHandler; this listener keeps no retry state of its own.
 */
public final class MatmRetryListener implements View.OnClickListener {

    public final MatmActivity activity;

    public MatmRetryListener(MatmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.retryHandler.retry();
    }
}
