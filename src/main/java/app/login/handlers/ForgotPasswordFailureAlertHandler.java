/*
 * Shows a forgot-password API error in the same way as the handler that uses a line break, but
 * joins "Api Exception " and the message with a space, so "timeout" displays as "Api Exception
 * timeout". It dismisses the dialog it was built with, reveals tvMessage and writes the text. The
 * string argument must be non-null, and the result is always Unit.
 */
package app.login.handlers;

import android.app.Dialog;
import android.widget.TextView;

import com.peltevel.in.activity.login.ForgotPasswordActivityT;

import f.f.a.a.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ForgotPasswordFailureAlertHandler extends Lambda implements Function1 {
    
    @Override
    public Object invoke(Object o) {
        // A non-String argument fails this cast with ClassCastException before any view changes.
        String errorMessage = (String) o;
        Intrinsics.checkNotNullParameter(errorMessage, "it");
        this.dialog.dismiss();
        TextView tvMessage = ForgotPasswordActivityT.getBinding(this.activity).tvMessage;
        Intrinsics.checkNotNullExpressionValue(tvMessage, "binding.tvMessage");
        AppUtils.showView(tvMessage);
        TextView tvMessage2 = ForgotPasswordActivityT.getBinding(this.activity).tvMessage;
        Intrinsics.checkNotNullExpressionValue(tvMessage2, "binding.tvMessage");
        tvMessage2.setText("Api Exception " + errorMessage);
        return Unit.INSTANCE;
    }

    public ForgotPasswordFailureAlertHandler(ForgotPasswordActivityT activity, Dialog dialog) {
        super(1);
        this.activity = activity;
        this.dialog = dialog;
    }

    public final ForgotPasswordActivityT activity;
    public final Dialog dialog;
}
