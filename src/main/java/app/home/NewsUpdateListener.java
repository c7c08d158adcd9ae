/*
 * Result callback that pushes refreshed balances and news into the home fragment and the main
 * activity's drawer. When success is false nothing changes. On success it stores the news and
 * bank-down text that BankDownNewsClickListener reads later, restarts the marquee ticker, and
 * writes both balances to the fragment and to MainActivity.
 */
package app.home;

import android.text.TextUtils;

import com.peltevel.in.activity.MainActivity;

import app.core.net.ResultCallback;
import app.core.ui.MainActivityDrawerHandler;

public final class NewsUpdateListener implements ResultCallback {
	public final HomeFragment fragment;
	
	public NewsUpdateListener(HomeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onResult(boolean success, String walletBalance, String aepsBalance, String news, String distributorNews, String bankDownList) {
		if(success) {
			fragment.newsText = news;
			fragment.bankDownText = bankDownList;
			fragment.newsView.setSelected(true);
			fragment.newsView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			fragment.newsView.setSingleLine(true);
			// The greeting is shown first and then replaced by news, unless news equals "null" in
			// any letter case. For example, "NULL" keeps the greeting.
			fragment.newsView.setText("Welcome To Finora ,");
			if (!news.equalsIgnoreCase("null")) {
				fragment.newsView.setText(news);
			}
			fragment.aepsBalanceView.setText(aepsBalance);
			fragment.walletBalanceView.setText(walletBalance);
			// HomeFragment.serviceListener must be a MainActivityDrawerHandler here, or the cast
			// throws ClassCastException.
			MainActivity activity = ((MainActivityDrawerHandler) HomeFragment.serviceListener).activity;
			activity.balanceView.setText(walletBalance);
			activity.aepsBalanceView.setText(aepsBalance);
		}
	}
}
