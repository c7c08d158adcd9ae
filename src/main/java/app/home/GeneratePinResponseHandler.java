/*
 * Handles the reply to a PIN request made by ChangePinFragment. The progress dialog is dismissed
 * first, then the code branches on the string "status". "1" moves the form to its OTP step. "200"
 * and "300" forward to AppInProgressActivity. Every other status, a parse failure or a transport
 * error shows a failure message.
 */
package app.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.peltevel.in.activity.AppInProgressActivity;

import app.core.listener.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see ChangePinFragment
 */
public class GeneratePinResponseHandler implements ApiCallback {
	public final ProgressDialog progressDialog;
	public final ChangePinFragment fragment;
	
	public GeneratePinResponseHandler(ChangePinFragment fragment, ProgressDialog progressDialog) {
		this.fragment = fragment;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		progressDialog.dismiss();
		try {
			// intent is assigned only in the "200" and "300" branches. The "1" branch and the
			// fallback both return early, so startActivity is never reached with null.
			Intent intent = null;
			String status = response.getString("status");
			String message = response.getString("message");
			// On success the button is relabelled, the OTP layout is shown, and both PIN fields
			// are disabled and dimmed to 0.5 alpha so the entered PIN cannot be edited while the
			// OTP step is pending.
			if (status.equalsIgnoreCase("1")) {
				fragment.submitButton.setText("Generate Pin");
				fragment.otpLayout.setVisibility(View.VISIBLE);
				fragment.pinEditText.setEnabled(false);
				fragment.confirmPinEditText.setEnabled(false);
				fragment.pinEditText.setAlpha(.5f);
				fragment.confirmPinEditText.setAlpha(.5f);
				
				ChangePinFragment.showSuccess(fragment, message);
				return;
			} else if(status.equalsIgnoreCase("200")) {
				intent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
				intent.putExtra("message", message);
				intent.putExtra("type", 0);
			}
			else if(status.equalsIgnoreCase("300")) {
				intent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
				intent.putExtra("message", message);
				intent.putExtra("type", 1);
			}
			else {
				ChangePinFragment.showFailure(fragment, message);
				return;
			}
			
			fragment.startActivity(intent);
			
		} catch (JSONException e) {
			ChangePinFragment.showFailure(fragment, "Something wend wrong! try again");
		}
	}
	
	@Override
	public void onError(String message) {
		progressDialog.dismiss();
		ChangePinFragment.showFailure(fragment, "Something wend wrong! try again");
	}
}
