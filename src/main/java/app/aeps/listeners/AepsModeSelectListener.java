package app.aeps.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltevel.in.activity.aeps.AepsActivity;

/**
 * Maps the service type spinner to a transaction type and shows the amount field only when it is
 * needed.
 */
public class AepsModeSelectListener implements AdapterView.OnItemSelectedListener {
    public final AepsActivity activity;
    public final String[] options;

    public AepsModeSelectListener(AepsActivity activity, String[] options){
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only options[1] leads to "CW" with the amount shown; any other text, options[0]
        // included, gives "MS" with the amount hidden.
        if (activity.serviceTypeSpinner.getSelectedItem().toString().equalsIgnoreCase(options[0]) ||
                !activity.serviceTypeSpinner.getSelectedItem().toString().equalsIgnoreCase(options[1])) {
            activity.amountLayout.setVisibility(View.GONE);
            activity.transactionType = "MS";
        }
        else{
            activity.amountLayout.setVisibility(View.VISIBLE);
            activity.transactionType = "CW";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
