/*
 * Click handler that launches AepsActivity from the home fragment's activity and then closes the
 * dialog it was given, so the dialog does not stay open behind the new screen.
 */
package app.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.peltevel.in.activity.aeps.AepsActivity;

public final class AepsClickListener implements View.OnClickListener {
	public final HomeFragment fragment;
	public final Dialog dialog;
	
	public AepsClickListener(HomeFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// getActivity() only supplies the Intent's context, while requireActivity() throws when
		// the fragment is detached, and in that case dismiss() is never reached.
		Intent intent = new Intent(fragment.getActivity(), AepsActivity.class);
		fragment.requireActivity().startActivity(intent);
		dialog.dismiss();
	}
}
