/*
 * Builds and shows the TransactionReportFragment search dialog each time the filter button is
 * clicked. It clears the fragment's start and end dates and stores the dialog's date views on the
 * fragment, where the date listeners can reach them. It fills the search type spinner from the
 * keys of filterOptions and wires the spinner, the date fields and the cancel and search buttons
 * to their listeners. SearchSubmitClickListener later reads the selected filter and the typed
 * input.
 */
package app.report.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.peltevel.in.R;

import java.util.Set;

import f.f.a.a.AppUtils;

public final class FilterDialogClickListener implements View.OnClickListener {
    public final TransactionReportFragment fragment;

    public FilterDialogClickListener(TransactionReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Cleared on every open, so dates picked in an earlier dialog are not carried into a new
        // search.
        fragment.startDate = "";
        fragment.endDate = "";
        Dialog dialog = AppUtils.createReportSearchDialog(fragment.getActivity());
        fragment.startDateView = dialog.findViewById(R.id.tv_start_date);
        fragment.endDateView = dialog.findViewById(R.id.tv_end_date);

        Button btn_search = dialog.findViewById(R.id.btn_search);

        ImageButton btn_cancel = dialog.findViewById(R.id.btn_cancel);
        EditText ed_searchType = dialog.findViewById(R.id.ed_searchType);
        LinearLayout ll_searchType = dialog.findViewById(R.id.ll_searchType);
        Spinner spn_searchType = dialog.findViewById(R.id.spn_searchType);

        final LinearLayout ll_date = dialog.findViewById(R.id.ll_date);
        Set keys = fragment.filterOptions.keySet();
        // Spinner entries are the filterOptions keys, in whatever order that map's key set yields
        // them.
        String[] keysArray = (String[]) keys.toArray(new String[0]);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(fragment.requireContext(), R.layout.spinner_layout, keysArray);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_layout);
        spn_searchType.setAdapter(arrayAdapter);
        spn_searchType.setOnItemSelectedListener(new ReportSpinnerListener(fragment, spn_searchType, ed_searchType, ll_searchType, ll_date));
        // listener for start date field
        fragment.startDateView.setOnClickListener(new ReportStartDateClickListener(fragment));

        // Listener for end date
        fragment.endDateView.setOnClickListener(new ReportEndDateClickListener(fragment));

        btn_cancel.setOnClickListener(new DialogDismissClickListener(dialog));

        btn_search.setOnClickListener(new SearchSubmitClickListener(fragment, ed_searchType, dialog));

        dialog.show();
    }
}
