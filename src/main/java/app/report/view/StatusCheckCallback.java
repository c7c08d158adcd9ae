/*
 * Handles the reply to a status check started from a report row's action button. The reply's
 * status picks one of four outcomes. "1" shows a status dialog, "200" opens AppInProgressActivity
 * with type 0, "300" opens it with type 1, and any other status shows a dialog in a neutral
 * colour. In every outcome, including errors and unreadable replies, the row's action button text
 * goes back to CHECK and the adapter's loading flag is cleared.
 */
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

public class StatusCheckCallback implements ApiCallback {
    public final ReportAdapter owner;
    public final ReportAdapter.ReportViewHolder viewHolder;

    public StatusCheckCallback(ReportAdapter reportAdapter, ReportAdapter.ReportViewHolder reportViewHolder) {
        this.owner = reportAdapter;
        this.viewHolder = reportViewHolder;
    }

    @Override
    public void onError(String message) {
        // The error message is not shown; only the button text and the loading flag are reset.
        this.owner.loading = false;
        this.viewHolder.actionButton.setText("CHECK");
    }

    @Override
    public void onSuccess(JSONObject response) {
        int color;
        try {
            // getString throws JSONException if either key is absent. That skips every branch and
            // goes straight to the reset after the catch.
            String status = response.getString("status");
            String message = response.getString("message");
            if (status.equalsIgnoreCase("1")) {
                Dialog dialog = AppUtils.createLayoutDialog(this.owner.context, R.layout.dialog_check_status);
                Button okButton = (Button) dialog.findViewById(R.id.btn_ok);
                TextView messageText = (TextView) dialog.findViewById(R.id.tv_message);
                messageText.setText(message);
                // Only these two messages, compared ignoring case, get the success colour; e.g.
                // "success" matches, while "Pending" gets warning.
                if (message.equalsIgnoreCase("SUCCESS") || message.equalsIgnoreCase("Transaction Successful")) {
                    color = this.owner.context.getResources().getColor(R.color.success);
                } else {
                    color = this.owner.context.getResources().getColor(R.color.warning);
                }
                messageText.setTextColor(color);
                okButton.setOnClickListener(new DialogCancelListener(dialog));
                dialog.show();
            } else if (!status.equalsIgnoreCase("200")) {
                if (status.equalsIgnoreCase("300")) {
                    Intent intent = new Intent(this.owner.context, AppInProgressActivity.class);
                    intent.putExtra("message", message);
                    intent.putExtra("type", 1);
                    this.owner.context.startActivity(intent);
                } else {
                    Dialog dialog = AppUtils.createLayoutDialog(this.owner.context, R.layout.dialog_check_status);
                    Button okButton = (Button) dialog.findViewById(R.id.btn_ok);
                    TextView messageText = (TextView) dialog.findViewById(R.id.tv_message);
                    messageText.setTextColor(this.owner.context.getResources().getColor(R.color.text_color_3));
                    messageText.setText(message);
                    okButton.setOnClickListener(new DialogDismissListener(dialog));
                    dialog.show();
                }
            } else {
                Intent intent = new Intent(this.owner.context, AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", 0);
                this.owner.context.startActivity(intent);
            }
        } catch (JSONException e) {
        }
        // Placed after the catch, so the button and flag reset even when parsing fails.
        this.viewHolder.actionButton.setText("CHECK");
        this.owner.loading = false;
    }
}
