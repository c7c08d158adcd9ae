/*
 * Handles a ChangePinFragment reply whose success moves the form back out of its OTP step. After
 * the progress dialog is dismissed, status "1" relabels the button "Go Back", hides the OTP layout
 * and shows the server message as success. "200" opens AppInProgressActivity with type 0, and
 * anything else shows a failure message.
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
public class GoBackResponseHandler implements ApiCallback {
	public final ProgressDialog progressDialog;
	public final ChangePinFragment fragment;
	
	public GoBackResponseHandler(ChangePinFragment fragment, ProgressDialog progressDialog) {
		this.fragment = fragment;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		progressDialog.dismiss();
		
		try {
			String status = response.getString("status");
			String message = response.getString("message");
			if (status.equalsIgnoreCase("1")) {
				fragment.submitButton.setText("Go Back");
				fragment.otpLayout.setVisibility(View.GONE);
				
				ChangePinFragment.showSuccess(fragment, message);
			} else if(status.equalsIgnoreCase("200")) {
				Intent intent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
				intent.putExtra("message", message);
				intent.putExtra("type", 0);
				fragment.startActivity(intent);
			}
			else {
				ChangePinFragment.showFailure(fragment, message);
			}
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
