/*
 * Starts LoginActivity when the dialog it is attached to is dismissed, using the activity held by
 * the owning ForgotPasswordResultHandler as the context.
 */
package app.login.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.peltevel.in.activity.login.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GoToLoginOnDismissListener implements DialogInterface.OnDismissListener {

    public GoToLoginOnDismissListener(ForgotPasswordResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Context context = this.owner.activity;
        Intrinsics.checkNotNullParameter(context, "$this$gotoLoginActivity");
        Intent intent = new Intent(context, LoginActivity.class);
        // Clearing the task removes the forgot-password screens from the back stack, so Back
        // cannot return to them after the reset.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public final ForgotPasswordResultHandler owner;
}
