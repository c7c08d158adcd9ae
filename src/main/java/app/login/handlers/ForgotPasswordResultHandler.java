/*
 * Handles the JSON reply to the final password-reset request by closing the progress dialog and
 * showing the server message in a result dialog built by DialogFactory. Status 1 gives a SUCCESS
 * dialog whose dismissal, by any means, sends the user to the login screen through
 * GoToLoginOnDismissListener. Any other status gives a FAILED dialog that only closes. A reply
 * that cannot be read shows a parsing error in tvMessage instead.
 */
package app.login.handlers;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.peltevel.in.R;
import com.peltevel.in.activity.login.ForgotPasswordActivityT;

import app.core.net.DialogFactory;
import app.core.net.dialog.DialogType;
import unnamed.DialogDismissListener;
import f.f.a.a.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class ForgotPasswordResultHandler extends Lambda implements Function1 {
    
    @Override
    public Object invoke(Object o) {
        JSONObject response = (JSONObject) o;
        DialogFactory dialogFactory = DialogFactory.INSTANCE;
        Intrinsics.checkNotNullParameter(response, "it");
        this.dialog.dismiss();
        try {
            String message = response.getString("message");
            int status = response.getInt("status");
            if (status != 1) {
                // The OK button on both dialogs is wired to DialogDismissListener with the dialog
                // it closes; only the success dialog adds an onward step.
                Dialog dialog = dialogFactory.createDialog(this.activity, message, DialogType.FAILED, null);
                ((Button)dialog.findViewById(R.id.btn_ok)).setOnClickListener(new DialogDismissListener(1, dialog));
            } else {
                Dialog dialog = dialogFactory.createDialog(this.activity, message, DialogType.SUCCESS, null);
                ((Button)dialog.findViewById(R.id.btn_ok)).setOnClickListener(new DialogDismissListener(0, dialog));
                // The listener keeps this handler and reads its activity field only when the
                // dialog goes away.
                dialog.setOnDismissListener(new GoToLoginOnDismissListener(this));
            }
        } catch (Exception e) {
            TextView tvMessage = ForgotPasswordActivityT.getBinding(this.activity).tvMessage;
            Intrinsics.checkNotNullExpressionValue(tvMessage, "binding.tvMessage");
            AppUtils.showView(tvMessage);
            TextView tvMessage2 = ForgotPasswordActivityT.getBinding(this.activity).tvMessage;
            Intrinsics.checkNotNullExpressionValue(tvMessage2, "binding.tvMessage");
            tvMessage2.setText("Parsing Exception " + e.getMessage());
        }
        return Unit.INSTANCE;
    }

    public ForgotPasswordResultHandler(ForgotPasswordActivityT activity, Dialog dialog) {
        super(1);
        this.activity = activity;
        this.dialog = dialog;
    }

    public final ForgotPasswordActivityT activity;
    public final Dialog dialog;
}
