/*
 * Reacts to the service type chosen in AepsActivity's serviceTypeSpinner by setting
 * activity.transactionType and showing or hiding amountLayout, so the amount field is visible only
 * for "CW".
 */
package app.aeps.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltevel.in.activity.aeps.AepsActivity;

public class AepsModeSelectListener implements AdapterView.OnItemSelectedListener {
    public final AepsActivity activity;
    public final String[] options;

    public AepsModeSelectListener(AepsActivity activity, String[] options){
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only options[1] leads to "CW" with the amount shown; options[0] gives "BE" and any other
        // text "MS", both with the amount hidden.
        if (activity.serviceTypeSpinner.getSelectedItem().toString().equalsIgnoreCase(options[0]) ||
                !activity.serviceTypeSpinner.getSelectedItem().toString().equalsIgnoreCase(options[1])) {
            // GONE rather than INVISIBLE, so the hidden amount layout takes no space in the
            // screen.
            activity.amountLayout.setVisibility(View.GONE);
            activity.transactionType = activity.serviceTypeSpinner.getSelectedItem().toString().equalsIgnoreCase(options[0]) ? "BE" : "MS";
        }
        else{
            // If options[0] and options[1] held the same text, a matching selection would take the
            // first branch and yield "BE", so this branch needs options[1] to differ from
            // options[0].
            activity.amountLayout.setVisibility(View.VISIBLE);
            activity.transactionType = "CW";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
