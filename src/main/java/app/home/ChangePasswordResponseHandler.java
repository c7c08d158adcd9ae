/*
 * Handles the change-password reply. Both callbacks first dismiss the progress dialog and
 * re-enable the form, then report the outcome. On success the result depends on the string
 * "status" field. A parse failure or a transport error shows a fixed message in the fragment's
 * error line.
 */
package app.home;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Button;

import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;

import app.core.listener.ApiCallback;
import f.f.a.a.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see ChangePasswordFragment
 */
public class ChangePasswordResponseHandler implements ApiCallback {
	public final ProgressDialog progressDialog;
	public final ChangePasswordFragment fragment;
	
	public ChangePasswordResponseHandler(ChangePasswordFragment fragment, ProgressDialog progressDialog) {
		this.fragment = fragment;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public void onSuccess(JSONObject object) {
		progressDialog.dismiss();
		fragment.setFormDisabled(false);
		try {
			// org.json's getString also returns numeric values as text, so a numeric status of 1
			// still matches "1". A missing status or message throws and lands in the catch below;
			// because message is read first, even a success reply must include it.
			String status = object.getString("status");
			String message = object.getString("message");
			// For status "1" the three fields are cleared and a status dialog of type 1 is shown.
			// Statuses "200" and "300" open AppInProgressActivity with type 0 and 1 respectively.
			// Any other status shows the server's message as an error.
			if (status.equalsIgnoreCase("1")) {
				fragment.confirmPasswordField.setText("");
				fragment.currentPasswordField.setText("");
				fragment.newPasswordField.setText("");
				
				Dialog dialog = AppUtils.showTransactionStatusDialog(fragment.getActivity(), message, 1);
				dialog.show();
				
				// The OK button is looked up after show(), and its listener dismisses that same
				// dialog.
				Button okButton = dialog.findViewById(R.id.btn_ok);
				okButton.setOnClickListener(new DismissDialogListener(dialog));
			} else if(status.equalsIgnoreCase("200")) {
				Intent intent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
				intent.putExtra("message", message);
				intent.putExtra("type", 0);
				fragment.startActivity(intent);
			}
			else if(status.equalsIgnoreCase("300")){
				Intent intent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
				intent.putExtra("message", message);
				intent.putExtra("type", 1);
				fragment.startActivity(intent);
			}
			else {
				ChangePasswordFragment.showError(fragment, message, true);
			}
			
		} catch (JSONException e) {
			ChangePasswordFragment.showError(fragment,"Something wend wrong! try again",true);
		}
	}
	
	@Override
	public void onError(String message) {
		progressDialog.dismiss();
		fragment.setFormDisabled(false);
		ChangePasswordFragment.showError(fragment,"Something wend wrong! try again",true);
	}
}
