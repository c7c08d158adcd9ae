/*
 * Computes the slip total from the entered extra charge and the activity's base amount. It writes
 * the total in figures and in words, then switches from the input layout to the slip layout.
 */
package app.core.ui;

import android.view.View;

import app.core.net.AmountWords;
import com.peltevel.in.activity.InvoiceSlipActivity;

/**
 * Adds the entered extra amount to the base amount and shows the total in figures and words.
 */
public final class InvoiceSlipTotalListener implements View.OnClickListener {
    public final InvoiceSlipActivity activity;

    public InvoiceSlipTotalListener(InvoiceSlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An empty field is replaced with "0", so parsing succeeds and the slip shows a zero
        // charge.
        if (activity.chargeInput.getText().toString().equals("")) {
            activity.chargeInput.setText("0");
        }
        String extra = activity.chargeInput.getText().toString();
        int base = activity.baseAmount;
        // The charge must be a whole number, because text such as "10.5" makes parseInt throw.
        // Example: 50 + 1200 gives 1250.
        int total = Integer.parseInt(extra) + base;
        activity.totalAmountText.setText(String.valueOf(total));
        activity.amountInWordsText.setText(AmountWords.toWords(total) + " Rupees Only/-");
        activity.inputLayout.setVisibility(View.GONE);
        activity.slipLayout.setVisibility(View.VISIBLE);
    }
}
