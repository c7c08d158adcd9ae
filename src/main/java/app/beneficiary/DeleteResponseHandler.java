/*
 * Handles the server reply to a beneficiary delete request on BeneficiaryListFragment, closing the
 * confirmation dialog first. Status "1" builds and shows an OTP dialog whose delete button passes
 * the list position on to DeleteOtpClickListener. Statuses "200" and "300" open
 * AppInProgressActivity with type 0 or 1, and anything else goes to the fragment's showMessage. At
 * the end actionEnabled is set back to true, after a parse failure as well.
 */
package app.beneficiary;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.android.volley.Response;
import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;

import org.json.JSONException;
import org.json.JSONObject;

import f.f.a.a.AppUtils;

public final class DeleteResponseHandler implements Response.Listener<String> {
    public final BeneficiaryListFragment fragment;
    /**
     * List position of the beneficiary being deleted; it is used only to build the
     * DeleteOtpClickListener.
     */
    public final int position;

    public DeleteResponseHandler(BeneficiaryListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onResponse(String response) {
        fragment.confirmDialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            String status = json.getString("status");
            String message = json.getString("message");
            if (status.equalsIgnoreCase("1")) {
                // an OTP was sent: ask for it before deleting
                fragment.otpDialog = AppUtils.createLayoutDialog(fragment.getActivity(), R.layout.dialog_otp_bene_delete);
                // The dialog and its views are stored on the fragment, replacing earlier ones, so
                // DismissDialogClickListener reaches otpDialog through the fragment when clicked.
                fragment.dismissButton = (ImageButton) fragment.otpDialog.findViewById(R.id.btn_dismiss);
                fragment.otpEdit = (EditText) fragment.otpDialog.findViewById(R.id.ed_otp);
                fragment.deleteButton = (Button) fragment.otpDialog.findViewById(R.id.btn_delete);
                fragment.dismissButton.setOnClickListener(new DismissDialogClickListener(fragment));
                fragment.deleteButton.setOnClickListener(new DeleteOtpClickListener(fragment, position));
                fragment.otpDialog.show();
            } else {
                Intent intent;
                if (status.equalsIgnoreCase("200")) {
                    intent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
                    intent.putExtra("message", message);
                    intent.putExtra("type", 0);
                    fragment.startActivity(intent);
                } else if (!status.equalsIgnoreCase("300")) {
                    fragment.showMessage(message);
                } else {
                    intent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
                    intent.putExtra("message", message);
                    intent.putExtra("type", 1);
                    fragment.startActivity(intent);
                }
            }
        } catch (JSONException e) {
            fragment.showMessage("Something went wrong!\nTry again");
        }
        // Placed after the try and catch, so a JSONException still sets actionEnabled back to
        // true.
        fragment.actionEnabled = true;
    }
}
