package app.home;

import android.view.View;

import f.f.a.a.AppUtils;

import f.c.b.p_2;
import f.c.b.t;

/**
 * Request failure callback: shows the error text to the user and a toast.
 */
public final class ErrorResponseHandler implements p_2.a {
	public final RetailerDashboardFragment fragment;
	
	public ErrorResponseHandler(RetailerDashboardFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void a(t error) {
		// The error object is never read, so every failure shows the same fixed retry text.
		fragment.incorrectView.setText("Something went wrong!\ntry again");
		fragment.incorrectView.setVisibility(View.VISIBLE);
		fragment.showProgress(true);
		AppUtils.showToastMessage(fragment.d(), "on error");
	}
}
