/*
 * Resets the AEPS form by emptying the Aadhaar, customer number, bank and amount fields.
 */
package app.aeps.listeners;

import android.view.View;

import com.peltevel.in.activity.aeps.AepsActivity;

public final class ClearFieldsClickListener implements View.OnClickListener {
    private final AepsActivity activity;

    public ClearFieldsClickListener(AepsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.aadhaarEditText.setText("");
        activity.customerNumberEditText.setText("");
        // Emptying the bank text leaves the stored iin as it was; only the next pick from the bank
        // list replaces it.
        activity.bankNameView.setText("");
        activity.amountEditText.setText("");
    }
}
