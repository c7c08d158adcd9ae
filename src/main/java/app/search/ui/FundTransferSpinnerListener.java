/*
 * Keeps the fund transfer search type in step with the spinner: each selection maps the chosen
 * label through the activity's searchTypeMap and switches the input field's keyboard between text
 * and numbers.
 */
package app.search.ui;

import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.peltevel.in.activity.search_activity.FundTransferSearchActivity;

/**
 * Updates search type and input type on spinner change in {@link FundTransferSearchActivity}.
 */
public class FundTransferSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final FundTransferSearchActivity activity;
    public final Spinner spinner;
    public final EditText searchInput;

    public FundTransferSpinnerListener(FundTransferSearchActivity activity, Spinner spinner, EditText searchInput) {
        this.activity = activity;
        this.spinner = spinner;
        this.searchInput = searchInput;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A label absent from searchTypeMap sets searchType to null.
        activity.searchType = activity.searchTypeMap.get(spinner.getSelectedItem().toString());
        // Only the label "Name", in any case, allows text input; every other label restricts input
        // to numbers.
        if (spinner.getSelectedItem().toString().equalsIgnoreCase("Name")) {
            searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            searchInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
