/*
 * Base binding for the bill form layout that BillFormBinding fills in; of the views passed to its
 * constructor it keeps only the app bar, as its one final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProviderBaseBinding extends ViewDataBinding {

    public final AppBarLayout appBar;

    public ProviderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, Button btnSubmit, Button btnViewBill, CircleImageView providerImage, EditText edAmount, EditText edBillerName, EditText edEroBillerNumber, EditText edMobileNumber, EditText edNumber, LinearLayout llDetails, LinearLayout llEroBillerNumber, ProgressBar progressViewBill, TextView tvAmountInWord, TextView tvBillDate, TextView tvBillNumber, TextView tvCaNumber, TextView tvDueDate, TextView tvEroBillerNumber, TextView tvIncorrect, TextView tvOperator) {
        // Forwards the observable local field count to ViewDataBinding; BillFormBinding passes 0,
        // and appBar must be set here before the subclass clears its tag.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
    }
}
