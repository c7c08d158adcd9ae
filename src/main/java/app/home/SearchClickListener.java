/*
 * Opens a dialog for searching members by name, ID or mobile number, and starts the search screen
 * with the chosen mode, key and text.
 */
package app.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.peltevel.in.R;
import com.peltevel.in.activity.search_activity.FundTransferSearchActivity;

import f.f.a.a.AppUtils;

/**
 * Opens the member search: the kind of search (name, ID or mobile number) and the text to look
 * for. A search opens FundTransferSearchActivity with only the matching members.
 */
public final class SearchClickListener implements View.OnClickListener {
	public final FundTransferFragment fragment;
	
	public SearchClickListener(FundTransferFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		// A new dialog is built on every click, so nothing entered earlier carries over.
		final Dialog dialog = AppUtils.createLayoutDialog(fragment.requireActivity(), R.layout.dialog_fund_transfer_search);
		final Spinner spinner = dialog.findViewById(R.id.spn_searchType);
		final EditText searchText = dialog.findViewById(R.id.ed_searchValue);
		spinner.setAdapter(new ArrayAdapter<>(fragment.requireActivity(), android.R.layout.simple_spinner_dropdown_item,
				new String[]{"Name", "ID", "Mobile Number"}));
		// fragment.searchKey, sent below as searchType, is not set here. The selection listener
		// gets the fragment, the spinner and the text field.
		spinner.setOnItemSelectedListener(new SearchTypeSelectedListener(fragment, spinner, searchText));
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new DismissDialogListener(dialog));
		dialog.findViewById(R.id.btn_search).setOnClickListener(v -> {
			String value = searchText.getText().toString();
			// The text is not trimmed, so "  " passes this check and is searched as typed.
			if (value.isEmpty()) {
				AppUtils.showToastMessage(fragment.getActivity(), "Enter Search Input");
				return;
			}
			// The dialog is dismissed only for a non-empty value, so after the toast it stays open
			// for correction.
			dialog.dismiss();
			// The extra keys must match the ones FundTransferSearchActivity reads.
			fragment.startActivity(new Intent(fragment.requireActivity(), FundTransferSearchActivity.class)
					.putExtra("AGENT_TYPE", fragment.mode).putExtra("searchType", fragment.searchKey).putExtra("searchValue", value));
		});
	}
}
