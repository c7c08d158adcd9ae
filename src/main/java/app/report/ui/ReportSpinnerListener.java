/*
 * Reacts to a spinner selection on a TransactionReportFragment. The chosen label is looked up in
 * the fragment's filterOptions map and stored as selectedFilter. A DATE value, in any case, shows
 * the date layout and hides the text input and search layout; every other value does the reverse.
 */
package app.report.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

public class ReportSpinnerListener implements AdapterView.OnItemSelectedListener {
	public final TransactionReportFragment fragment;
	public final Spinner spinner;
	public final EditText searchInput;
	public final LinearLayout searchLayout;
	public final LinearLayout dateLayout;

	public ReportSpinnerListener(final TransactionReportFragment fragment, final Spinner spinner, EditText searchInput, final LinearLayout searchLayout, final LinearLayout dateLayout) {
		this.fragment = fragment;
		this.spinner = spinner;
		this.searchInput = searchInput;
		this.searchLayout = searchLayout;
		this.dateLayout = dateLayout;
	}

	@Override
	public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
		// Every spinner label must be a key of filterOptions. A missing key leaves selectedFilter
		// null, and the comparison below then throws a NullPointerException.
		this.fragment.selectedFilter = this.fragment.filterOptions.get(this.spinner.getSelectedItem().toString());

		if(this.fragment.selectedFilter.equalsIgnoreCase("DATE")){
			this.searchInput.setVisibility(View.GONE);
			this.searchLayout.setVisibility(View.GONE);
			this.dateLayout.setVisibility(View.VISIBLE);
		}else{
			this.searchInput.setVisibility(View.VISIBLE);
			this.searchLayout.setVisibility(View.VISIBLE);
			this.dateLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onNothingSelected(final AdapterView<?> adapterView) {
	}
}
