/*
 * Switches the report search form between text and date input as the spinner changes. Each
 * selection maps the label through searchTypeMap into the activity's searchType. It then shows
 * either the text field with its layout or the date layout.
 */
package app.search.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.peltevel.in.activity.search_activity.ReportSearchActivity;

/**
 * Toggles text/date input visibility when the report search type changes in
 * {@link ReportSearchActivity}.
 */
public class ReportSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ReportSearchActivity activity;
    public final Spinner spinner;
    public final EditText inputField;
    public final LinearLayout textLayout;
    public final LinearLayout dateLayout;

    public ReportSpinnerListener(ReportSearchActivity activity, Spinner spinner, EditText inputField,
                                 LinearLayout textLayout, LinearLayout dateLayout) {
        this.activity = activity;
        this.spinner = spinner;
        this.inputField = inputField;
        this.textLayout = textLayout;
        this.dateLayout = dateLayout;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The search dialog checks this searchType for "DATE" to decide whether both dates or the
        // typed text must be present before searching.
        activity.searchType = activity.searchTypeMap.get(spinner.getSelectedItem().toString());
        if (activity.searchType.equalsIgnoreCase("DATE")) {
            inputField.setVisibility(View.GONE);
            textLayout.setVisibility(View.GONE);
            dateLayout.setVisibility(View.VISIBLE);
        } else {
            inputField.setVisibility(View.VISIBLE);
            textLayout.setVisibility(View.VISIBLE);
            dateLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
