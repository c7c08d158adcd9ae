/*
 * Validates the change-password form and moves on to the phone permission step.
 */
package app.home;

import android.view.View;

import f.f.a.a.AppUtils;

/**
 * Checks the three password fields and keeps their values on the fragment; when they are
 * complete and the new password is confirmed, the phone permission check leads on to
 * PasswordRestoreListener.
 */
public final class ChangePasswordClickListener implements View.OnClickListener {
	public final ChangePasswordFragment fragment;
	
	public ChangePasswordClickListener(ChangePasswordFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		// All three values are copied onto the fragment before any check, even when a check then
		// fails. The later step reads them from the fragment.
		fragment.storedCurrentPassword = fragment.currentPasswordField.getText().toString();
		fragment.storedNewPassword = fragment.newPasswordField.getText().toString();
		fragment.storedConfirmPassword = fragment.confirmPasswordField.getText().toString();
		// Only the first failing check is reported. For example, new password "abc" with an empty
		// confirmation reaches the mismatch message, because equals finds them different.
		if (fragment.storedCurrentPassword.isEmpty()) {
			ChangePasswordFragment.showError(fragment, "Please enter current password", true);
		} else if (fragment.storedNewPassword.isEmpty()) {
			ChangePasswordFragment.showError(fragment, "Please enter new password", true);
		} else if (!fragment.storedNewPassword.equals(fragment.storedConfirmPassword)) {
			ChangePasswordFragment.showError(fragment, "Password and confirm password do not match", true);
		} else {
			// The empty message with false comes before the permission request, as the counterpart
			// of the error calls above.
			ChangePasswordFragment.showError(fragment, "", false);
			AppUtils.requestPhonePermission(fragment.requireActivity());
		}
	}
}
