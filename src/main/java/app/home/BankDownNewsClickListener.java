/*
 * Click handler that shows the home fragment's current news and bank-down text in a dialog whose
 * OK button dismisses it. Both strings are read from HomeFragment fields at click time, so the
 * dialog shows whatever was last stored there, for example by NewsUpdateListener.
 */
package app.home;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peltevel.in.R;

import app.aeps.listeners.DismissClickListener;
import f.f.a.a.AppUtils;

import androidx.fragment.app.FragmentActivity;

public final class BankDownNewsClickListener implements View.OnClickListener {
	public final HomeFragment fragment;
	
	public BankDownNewsClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		FragmentActivity activity = fragment.getActivity();
		String news = fragment.newsText;
		String bankDown = fragment.bankDownText;
		
		// creating dialog to show news and bank down news
		Dialog dialog = AppUtils.createLayoutDialog(activity, R.layout.dialog_show_bank_down_news);
		
		// The dialog's views exist only because createLayoutDialog has already set the layout, so
		// findViewById must come after that call.
		Button button = dialog.findViewById(R.id.btn_ok);
		button.setOnClickListener(new DismissClickListener(dialog));
		dialog.show();
		
		// The text views are filled after show(), so the dialog appears and its text is then set
		// on the same call.
		TextView newsView = dialog.findViewById(R.id.tv_news);
		TextView bankDownView = dialog.findViewById(R.id.tv_bankDown);
		
		newsView.setText(news);
		bankDownView.setText(bankDown);
	}
}
