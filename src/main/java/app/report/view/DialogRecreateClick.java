/*
 * Closes a result dialog. For action 1, it first recreates the activity of the fragment reached
 * through host.adapter.handlerHolder.user, so that screen reloads.
 */
package app.report.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.Objects;

public final class DialogRecreateClick implements View.OnClickListener {

    public final PaymentResponseCallback host;

    public final int action;
    public final Dialog dialog;

    public DialogRecreateClick(PaymentResponseCallback host, int action, Dialog dialog) {
        this.host = host;

        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // action 1 reloads the hosting screen before the dialog is closed
        if (action == 1) {
            // Recreation is skipped when the fragment has no activity, but the dialog is still
            // dismissed.
            if (host.adapter.handlerHolder.user.fragment.getActivity() != null) {
                Activity activity = host.adapter.handlerHolder.user.fragment.getActivity();
                Objects.requireNonNull(activity);
                activity.recreate();
            }
        }
        dialog.dismiss();
    }
}
