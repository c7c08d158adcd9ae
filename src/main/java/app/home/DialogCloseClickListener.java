/*
 * Click handler whose only action is to dismiss the dialog it was constructed with, so it fits any
 * dialog's close button.
 */
package app.home;

import android.app.Dialog;
import android.view.View;

public final class DialogCloseClickListener implements View.OnClickListener {
	public final Dialog dialog;
	
	public DialogCloseClickListener(Dialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
