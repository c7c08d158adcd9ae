/*
 * Dismiss listener that sends the user back to the main activity after an mATM dialog closes,
 * passing the same null and 1 arguments for every kind. kind only decides how target is cast to
 * reach the activity.
 */
package unnamed;

import android.content.DialogInterface;

import app.core.ui.MatmResultHandler;

import f.f.a.a.AppUtils;

import com.peltevel.in.activity.MatmActivity;

/**
 * On dismiss, opens the main activity: kinds 0 and 2 use a MatmResultHandler's activity, kind 1
 * the MatmActivity itself.
 */
public final class OpenMainOnDismissListener implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int kind;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            // Kinds 0 and 2 behave the same way.
            case 0:
                AppUtils.openMainActivity(((MatmResultHandler) this.target).activity, null, 1);
                return;
            case 1:
                AppUtils.openMainActivity((MatmActivity) this.target, null, 1);
                return;
            case 2:
                AppUtils.openMainActivity(((MatmResultHandler) this.target).activity, null, 1);
                return;
            default:
                // Any other kind throws NullPointerException.
                throw null;
        }
    }

    /**
     * target's type must match kind, or the cast fails on dismiss.
     */
    public OpenMainOnDismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
