package app.report.view;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.listener.ApiCallback;
import f.f.a.a.AppUtils;

/**
 * Handles the reply to a status check started from a report row. Every outcome, including an error
 * or an unreadable body, puts the button label back to "CHECK" and clears the owner's loading
 * flag.
 */
public class StatusCheckCallback implements ApiCallback {
    public final ReportAdapter owner;
    public final ReportAdapter.ReportViewHolder viewHolder;

    public StatusCheckCallback(ReportAdapter reportAdapter, ReportAdapter.ReportViewHolder reportViewHolder) {
        this.owner = reportAdapter;
        this.viewHolder = reportViewHolder;
    }

    @Override
    public void onError(String str) {
        this.owner.loading = false;
        this.viewHolder.actionButton.setText("CHECK");
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        int color;
        try {
            String string = jSONObject.getString("status");
            String string2 = jSONObject.getString("message");
            // Status "1" shows the message in a dialog. "200" and "300" open AppInProgressActivity
            // with type 0 and type 1. Any other status shows the message in a neutral colour.
            if (string.equalsIgnoreCase("1")) {
                Dialog createLayoutDialog = AppUtils.createLayoutDialog(this.owner.context, R.layout.dialog_check_status);
                Button button = (Button) createLayoutDialog.findViewById(R.id.btn_ok);
                TextView textView = (TextView) createLayoutDialog.findViewById(R.id.tv_message);
                textView.setText(string2);
                // Only these two messages, in any case, get the success colour. Every other
                // message under status "1" gets the warning colour.
                if (string2.equalsIgnoreCase("SUCCESS") || string2.equalsIgnoreCase("Transaction Successful")) {
                    color = this.owner.context.getResources().getColor(R.color.success);
                } else {
                    color = this.owner.context.getResources().getColor(R.color.warning);
                }
                textView.setTextColor(color);
                button.setOnClickListener(new DialogCancelListener(createLayoutDialog));
                createLayoutDialog.show();
            } else if (!string.equalsIgnoreCase("200")) {
                if (string.equalsIgnoreCase("300")) {
                    Intent intent = new Intent(this.owner.context, AppInProgressActivity.class);
                    intent.putExtra("message", string2);
                    intent.putExtra("type", 1);
                    this.owner.context.startActivity(intent);
                } else {
                    Dialog createLayoutDialog2 = AppUtils.createLayoutDialog(this.owner.context, R.layout.dialog_check_status);
                    Button button2 = (Button) createLayoutDialog2.findViewById(R.id.btn_ok);
                    TextView textView2 = (TextView) createLayoutDialog2.findViewById(R.id.tv_message);
                    textView2.setTextColor(this.owner.context.getResources().getColor(R.color.text_color_3));
                    textView2.setText(string2);
                    button2.setOnClickListener(new DialogDismissListener(createLayoutDialog2));
                    createLayoutDialog2.show();
                }
            } else {
                Intent intent2 = new Intent(this.owner.context, AppInProgressActivity.class);
                intent2.putExtra("message", string2);
                intent2.putExtra("type", 0);
                this.owner.context.startActivity(intent2);
            }
        } catch (JSONException unused) {
        }
        // Runs after the try, so a missing "status" or "message" key skips all dialogs but still
        // resets the row.
        this.viewHolder.actionButton.setText("CHECK");
        this.owner.loading = false;
    }
}
