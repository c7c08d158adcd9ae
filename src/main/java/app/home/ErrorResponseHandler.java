/*
 * Volley error listener for the retailer dashboard request. The VolleyError itself is ignored and
 * a fixed two-line message appears in the fragment's incorrectView. RetryClickListener later hides
 * that message and refetches.
 */
package app.home;

import android.view.View;

import f.f.a.a.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Request failure callback: shows the error text to the user and a toast.
 */
public final class ErrorResponseHandler implements Response.ErrorListener {
	public final RetailerDashboardFragment fragment;
	
	public ErrorResponseHandler(RetailerDashboardFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		fragment.incorrectView.setText("Something went wrong!\ntry again");
		fragment.incorrectView.setVisibility(View.VISIBLE);
		fragment.showProgress(true);
		// The toast text is a fixed string and carries no detail from the error.
		AppUtils.showToastMessage(fragment.getActivity(), "on error");
	}
}
