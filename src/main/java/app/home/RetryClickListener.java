/*
 * Retry button handler for the retailer dashboard. It undoes the error state that
 * ErrorResponseHandler sets, hiding incorrectView and passing false to showProgress, then calls
 * fetchDashboard to send the request again.
 */
package app.home;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
	public final RetailerDashboardFragment fragment;
	
	public RetryClickListener(RetailerDashboardFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.showProgress(false);
		fragment.incorrectView.setVisibility(View.GONE);
		// The error view is hidden before the refetch starts, so a new failure shows it again with
		// fresh text.
		fragment.fetchDashboard();
	}
}
