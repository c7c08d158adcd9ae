/*
 * Reacts to a spinner selection on a ReportFragment. The chosen label is looked up in the
 * fragment's searchTypes map and stored as searchType. A DATE value, in any case, shows only the
 * date layout; any other value shows the text input and search layout and hides the date layout.
 */
package app.report.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

public final class FilterSpinnerListener implements AdapterView.OnItemSelectedListener {
	public final ReportFragment fragment;
	public final Spinner spinner;
	public final EditText searchInput;
	public final LinearLayout searchLayout;
	public final LinearLayout dateLayout;

	public FilterSpinnerListener(final ReportFragment fragment, final Spinner spinner, EditText searchInput, final LinearLayout searchLayout, final LinearLayout dateLayout) {
		this.fragment = fragment;
		this.spinner = spinner;
		this.searchInput = searchInput;
		this.searchLayout = searchLayout;
		this.dateLayout = dateLayout;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// A label that is not a key of searchTypes makes searchType null, and the null check below
		// then leaves all three views as they were.
		fragment.searchType = fragment.searchTypes.get(spinner.getSelectedItem().toString());

		if (fragment.searchType != null) {
			if (fragment.searchType.equalsIgnoreCase("DATE")) {
				this.searchInput.setVisibility(View.GONE);
				this.searchLayout.setVisibility(View.GONE);
				this.dateLayout.setVisibility(View.VISIBLE);
			} else {
				this.searchInput.setVisibility(View.VISIBLE);
				this.searchLayout.setVisibility(View.VISIBLE);
				this.dateLayout.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onNothingSelected(final AdapterView<?> adapterView) {
	}
}
