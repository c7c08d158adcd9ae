/*
 * Keeps FundRequestActivity.bankAccountId in step with the to-account spinner by reading the
 * selected label back from the spinner and looking it up in accountMap; position and row id are
 * not consulted.
 */
package app.core.ui;

import android.view.View;
import android.widget.AdapterView;

import com.peltevel.in.activity.FundRequestActivity;

public class BankAccountSelectionListener implements AdapterView.OnItemSelectedListener {
    public final FundRequestActivity activity;

    public BankAccountSelectionListener(FundRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Stores the id for the chosen account label. "0" is rejected at submit as no bank, and an
        // unmapped label gives null.
        activity.bankAccountId = activity.accountMap.get(activity.toAccountSpinner.getSelectedItem().toString());
        activity.bankAccountId.equals("0");
    }

    /**
     * With nothing selected, the previous bankAccountId stays as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
