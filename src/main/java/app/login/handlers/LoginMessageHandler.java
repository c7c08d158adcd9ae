/*
 * Kotlin one-argument function used by LoginActivityT: invoking it with a message closes the given
 * dialog, then shows the message in the binding's tvMessage view and returns Unit.
 */
package app.login.handlers;

import android.app.Dialog;

import com.peltevel.in.activity.login.LoginActivityT;

import app.databinding.LoginBaseBinding;

import f.f.a.a.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoginMessageHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public final LoginActivityT loginActivity;
    public final Dialog dialog;

    public LoginMessageHandler(LoginActivityT loginActivity, Dialog dialog) {
        // The 1 passed to Lambda is the function's arity, matching Function1.
        super(1);
        this.loginActivity = loginActivity;
        this.dialog = dialog;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(String message) {
        this.dialog.dismiss();
        // The binding is fetched through LoginActivityT's static accessor for each use.
        LoginBaseBinding binding = LoginActivityT.getBinding(this.loginActivity);
        AppUtils.showView(binding.tvMessage);
        LoginBaseBinding binding2 = LoginActivityT.getBinding(this.loginActivity);
        binding2.tvMessage.setText(message);
        return Unit.INSTANCE;
    }
}
