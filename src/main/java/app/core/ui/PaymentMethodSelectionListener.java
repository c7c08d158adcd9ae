/*
 * Keeps FundRequestActivity.paymentMethod in step with the payment mode spinner and shows the
 * mobile field only for the mode whose code is "1"; the label is read from the spinner rather than
 * from position.
 */
package app.core.ui;

import android.view.View;
import android.widget.AdapterView;

import com.peltevel.in.activity.FundRequestActivity;

public class PaymentMethodSelectionListener implements AdapterView.OnItemSelectedListener {
    public final FundRequestActivity activity;

    public PaymentMethodSelectionListener(FundRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Maps the chosen payment mode label to its code. A label absent from the map gives null,
        // which hides the mobile field.
        activity.paymentMethod = activity.paymentModeMap.get(activity.paymentModeSpinner.getSelectedItem().toString());
        // Only code "1" needs a mobile number, matching the length check at submit.
        if (activity.paymentMethod != null && activity.paymentMethod.equalsIgnoreCase("1")) {
            activity.mobileLayout.setVisibility(View.VISIBLE);
        } else activity.mobileLayout.setVisibility(View.GONE);
    }

    /**
     * With nothing selected, the stored code and the mobile field's visibility stay as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
