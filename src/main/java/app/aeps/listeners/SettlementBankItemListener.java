package app.aeps.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.peltevel.in.activity.aeps.AepsSettlementActivity;

/**
 * Records the picked settlement bank from the field's text.
 */
public final class SettlementBankItemListener implements AdapterView.OnItemClickListener {
    private final AepsSettlementActivity activity;
    private final AutoCompleteTextView bankField;

    public SettlementBankItemListener(AepsSettlementActivity activity, AutoCompleteTextView autoCompleteTextView) {
        this.activity = activity;
        this.bankField = autoCompleteTextView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        AepsSettlementActivity activity = this.activity;
        AutoCompleteTextView bankField = this.bankField;
        // The code looked up in bankCodes by the shown text goes to selectedBankName, which the
        // submit check requires to be non-empty.
        activity.selectedBankName = activity.bankCodes.get(bankField.getText().toString());
        // The shown text itself is kept in selectedAccountNumber and sent as "bankName".
        activity.selectedAccountNumber = bankField.getText().toString();
    }
}
