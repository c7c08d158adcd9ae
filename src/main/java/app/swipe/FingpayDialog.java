/*
 * Shows a message dialog whose OK button always dismisses it and then acts on three flags fixed at
 * construction. Without microAtmMode nothing more happens. In key-injection mode the message goes
 * to b on the activity cast to MATMKeyInjectionScreen. Otherwise finishOnOk just finishes the
 * activity; without it, the activity cast to MicroAtmLoginScreen receives a result intent with the
 * message and then finishes. A cast to the wrong activity type throws ClassCastException.
 */
package app.swipe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fingpay.microatmsdk.MATMKeyInjectionScreen;
import com.fingpay.microatmsdk.MicroAtmLoginScreen;
import com.peltevel.in.R;

import app.device.connect.json.GsonHolder;

/**
 * 功能描述：Fingpay 自定义对话框dialog
 */
public final class FingpayDialog extends Dialog {

    public Activity activity;
    public String message;
    public TextView messageView;
    public Button okButton;
    public boolean microAtmMode;
    public boolean keyInjectionMode;
    public boolean finishOnOk;

    public FingpayDialog(Activity activity, String message,
                         boolean microAtmMode, boolean keyInjectionMode, boolean finishOnOk) {
        super(activity, R.style.CustomAlertDialog);
        this.activity = activity;
        this.message = message;
        this.microAtmMode = microAtmMode;
        this.keyInjectionMode = keyInjectionMode;
        this.finishOnOk = finishOnOk;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, because Android rejects it
        // once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fingpay_custom_dialog);
        messageView = (TextView) findViewById(R.id.tv_message_fingpay);
        messageView.setText(message);
        okButton = (Button) findViewById(R.id.btn_ok_fingpay);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The dialog closes before any branch runs, so it closes even when microAtmMode is
                // false.
                dismiss();
                if (microAtmMode) {
                    if (keyInjectionMode) {
                        MATMKeyInjectionScreen injectionScreen = (MATMKeyInjectionScreen) activity;
                        if (injectionScreen != null) {
                            injectionScreen.b(message);
                        }
                    } else {
                        if (finishOnOk) {
                            activity.finish();
                            return;
                        }
                        MicroAtmLoginScreen loginScreen = (MicroAtmLoginScreen) activity;
                        if (loginScreen != null) {
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("TRANS_STATUS", false);
                            resultIntent.putExtra("MESSAGE", message);
                            resultIntent.putExtra("TXN_ID", loginScreen.n);
                            // RESULT_OK is set only when GsonHolder.isSuccess accepts the message,
                            // while TRANS_STATUS is false in both cases.
                            if (GsonHolder.isSuccess(message)) {
                                loginScreen.setResult(Activity.RESULT_OK, resultIntent);
                            } else {
                                loginScreen.setResult(Activity.RESULT_CANCELED, resultIntent);
                            }
                            loginScreen.finish();
                        }
                    }
                }

            }
        });

    }
}
