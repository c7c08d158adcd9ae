/*
 * Handles the JSON reply to a password login. It closes the progress dialog, then picks one of
 * three outcomes from "status". Status 700 sends the user to OTP login in a fresh task. Status 1
 * updates the remember-me settings and opens HomeActivityT for roles 5, 4 or 10. Every other case,
 * including status 1 with another role, shows the server message in tvMessage. JSON errors are
 * rethrown to the caller rather than shown.
 */
package app.login.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.peltevel.in.activity.HomeActivityT;
import com.peltevel.in.activity.login.LoginActivityT;
import com.peltevel.in.activity.login.OTPLoginActivity;

import app.core.SessionManager;
import f.f.a.a.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class LoginPasswordResponseHandler extends Lambda implements Function1 
{

    @Override 
    public Object invoke(Object o) 
    {
        JSONObject response = (JSONObject) o;
        Intrinsics.checkNotNullParameter(response, "it");
        dialog.dismiss();
        try
        {
            String message = response.getString("message");
            int status = response.getInt("status");
            if (status != 700) 
            {
                if (status == 1)
                {
                    int roleId = response.getInt("role_id");
                    // Only the no-remember branch also clears the stored credentials; the flag is
                    // written in both branches so it matches this login.
                    boolean rememberLogin = activity.rememberLogin;
                    SessionManager userPref = LoginActivityT.getUserPref(activity);
                    // Remember-me keeps the mobile number only; the password is never stored.
                    if (rememberLogin) 
                    {
                        userPref.clearPassword();
                        LoginActivityT.getUserPref(activity).setRememberMe(true);
                    } else {
                        userPref.clearPassword();
                        LoginActivityT.getUserPref(activity).clearCredentials();
                        LoginActivityT.getUserPref(activity).setRememberMe(false);
                    }
                    if (roleId == 5 || roleId == 4 || roleId == 10) {
                        Intent intent = new Intent(activity, HomeActivityT.class);
                        activity.startActivity(intent);
                        activity.finish();
                        // Returning here skips the message display below, which is reached only
                        // when no navigation happened.
                        return Unit.INSTANCE;
                    }
                }
            } else {
                Intent intent = new Intent(activity, OTPLoginActivity.class);
                String mobileNumber = activity.mobileNumber;
                // A null mobileNumber throws UninitializedPropertyAccessException; the throw null
                // after it only satisfies the compiler, since that call never returns.
                if (mobileNumber == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mobileNumber");
                    throw null;
                }
                intent.putExtra("mobile_number", mobileNumber);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                return Unit.INSTANCE;
            }
            TextView tvMessage = LoginActivityT.getBinding(activity).tvMessage;
            Intrinsics.checkNotNullExpressionValue(tvMessage, "binding.tvMessage");
            AppUtils.showView(tvMessage);
            TextView tvMessage2 = LoginActivityT.getBinding(activity).tvMessage;
            Intrinsics.checkNotNullExpressionValue(tvMessage2, "binding.tvMessage");
            tvMessage2.setText(message);
        } catch (Exception e) {
            // Parsing errors are passed on to the caller unchecked
            throw sneakyThrow(e);
        }
        return Unit.INSTANCE;
    }

    public LoginPasswordResponseHandler(LoginActivityT loginActivity, Dialog dialog) 
    {
        super(1);
        this.activity = loginActivity;
        this.dialog = dialog;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    public final LoginActivityT activity;
    public final Dialog dialog;

}
