/*
 * Fragment holding the change-password form: three password fields, a change button and an error
 * line. onViewCreated binds the views, wires ChangePasswordClickListener to the button and
 * installs a PasswordRestoreListener in the static AppUtils.permissionCallback. setFormDisabled
 * locks the form while a request runs. ChangePasswordResponseHandler then unlocks it, clears the
 * fields on success and reports failures through showError.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peltevel.in.R;

import f.f.a.a.AppUtils;

import androidx.fragment.app.Fragment;

public class ChangePasswordFragment extends Fragment {
	public static final int DEFAULT_VALUE = 0;
	public Button changeButton;
	public TextView errorView;
	public EditText currentPasswordField, newPasswordField, confirmPasswordField;
	public String storedCurrentPassword, storedNewPassword, storedConfirmPassword;
	
	public ChangePasswordFragment() { }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_change_password, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		currentPasswordField = view.findViewById(R.id.ed_current_password);
		newPasswordField = view.findViewById(R.id.ed_new_password);
		confirmPasswordField = view.findViewById(R.id.ed_conform_password);
		changeButton = view.findViewById(R.id.btn_change_password);
		errorView = view.findViewById(R.id.tv_incorrect);
		
		changeButton.setOnClickListener(new ChangePasswordClickListener(this));
		// permissionCallback is static, so the fragment that assigns it last receives the
		// callback.
		AppUtils.permissionCallback = new PasswordRestoreListener(ChangePasswordFragment.this);
	}
	
	/**
	 * Passing true hides the button, disables all three fields and dims them to half opacity,
	 * which stops a second submit while one is pending. Passing false restores visibility, enabled
	 * state and full opacity.
	 */
	public final void setFormDisabled(boolean disabled) {
		int visibility = disabled ? View.GONE : View.VISIBLE;
		changeButton.setVisibility(visibility);
		newPasswordField.setEnabled(!disabled);
		confirmPasswordField.setEnabled(!disabled);
		currentPasswordField.setEnabled(!disabled);
		
		float alpha = disabled ? 0.5f : 1.0f;
		currentPasswordField.setAlpha(alpha);
		newPasswordField.setAlpha(alpha);
		confirmPasswordField.setAlpha(alpha);
	}
	
	/**
	 * When visible is false the message is ignored and the error line is only hidden. Its old text
	 * stays in the view until the next visible call overwrites it.
	 */
	public static void showError(ChangePasswordFragment fragment, String message, boolean visible) {
		TextView view = fragment.errorView;
		if(visible) {
			view.setText(message);
			view.setVisibility(View.VISIBLE);
			return;
		}
		
		view.setVisibility(View.GONE);
	}
}
