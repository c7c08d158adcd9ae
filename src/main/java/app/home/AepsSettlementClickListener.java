/*
 * Click handler that launches AepsSettlementActivity from the home fragment's activity and then
 * dismisses the dialog it was built with, in that order.
 */
package app.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.peltevel.in.activity.aeps.AepsSettlementActivity;

public final class AepsSettlementClickListener implements View.OnClickListener {
	public final HomeFragment fragment;
	public final Dialog dialog;
	
	public AepsSettlementClickListener(HomeFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// If the fragment is detached, requireActivity() throws before startActivity runs, so the
		// dialog stays open.
		Intent intent = new Intent(fragment.getActivity(), AepsSettlementActivity.class);
		fragment.requireActivity().startActivity(intent);
		dialog.dismiss();
	}
}
