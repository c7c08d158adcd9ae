/*
 * Holds typed references to every view of the bill payment form that BillDetailsBinding fills in.
 * These run from the app bar and provider image to the bill details block and the date-of-birth
 * picker. Subclasses find the views, cast them and pass them in one constructor call. The fields
 * are final, so they stay fixed for the binding's life, and inflate creates the form from a
 * LayoutInflater.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.peltevel.in.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class BillPaymentBaseBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final Button btnSubmit;
    public final Button btnViewBill;
    public final CircleImageView providerImage;
    public final EditText edAmount;
    public final EditText edBillerName;
    public final EditText edEmailId;
    public final EditText edEroBillerNumber;
    public final EditText edMobileNumber;
    public final EditText edNumber;
    public final ImageButton imgBtnDob;
    public final LinearLayout llDetails;
    public final LinearLayout llDob;
    public final LinearLayout llEroBillerNumber;
    public final LinearLayout llInsurance;
    public final ProgressBar progressViewBill;
    public final TextView tvAmountInWord;
    public final TextView tvBillDate;
    public final TextView tvBillNumber;
    public final TextView tvCaNumber;
    public final TextView tvDob;
    public final TextView tvDueDate;
    public final TextView tvEroBillerNumber;
    public final TextView tvIncorrect;
    public final TextView tvOperator;

    /**
     * Forwards the binding component, the root view and the count of observable local fields to
     * ViewDataBinding, then stores each view; BillDetailsBinding passes 0 fields because the
     * layout binds no variables.
     */
    public BillPaymentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, Button btnSubmit, Button btnViewBill, CircleImageView providerImage, EditText edAmount, EditText edBillerName, EditText edEmailId, EditText edEroBillerNumber, EditText edMobileNumber, EditText edNumber, ImageButton imgBtnDob, LinearLayout llDetails, LinearLayout llDob, LinearLayout llEroBillerNumber, LinearLayout llInsurance, ProgressBar progressViewBill, TextView tvAmountInWord, TextView tvBillDate, TextView tvBillNumber, TextView tvCaNumber, TextView tvDob, TextView tvDueDate, TextView tvEroBillerNumber, TextView tvIncorrect, TextView tvOperator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.btnSubmit = btnSubmit;
        this.btnViewBill = btnViewBill;
        this.providerImage = providerImage;
        this.edAmount = edAmount;
        this.edBillerName = edBillerName;
        this.edEmailId = edEmailId;
        this.edEroBillerNumber = edEroBillerNumber;
        this.edMobileNumber = edMobileNumber;
        this.edNumber = edNumber;
        this.imgBtnDob = imgBtnDob;
        this.llDetails = llDetails;
        this.llDob = llDob;
        this.llEroBillerNumber = llEroBillerNumber;
        this.llInsurance = llInsurance;
        this.progressViewBill = progressViewBill;
        this.tvAmountInWord = tvAmountInWord;
        this.tvBillDate = tvBillDate;
        this.tvBillNumber = tvBillNumber;
        this.tvCaNumber = tvCaNumber;
        this.tvDob = tvDob;
        this.tvDueDate = tvDueDate;
        this.tvEroBillerNumber = tvEroBillerNumber;
        this.tvIncorrect = tvIncorrect;
        this.tvOperator = tvOperator;
    }

    /**
     * Value 0 is also the slot from which BillDetailsBinding reads the root layout.
     */
    public static final int ROOT_ID = 0;

    public static BillPaymentBaseBinding inflate(LayoutInflater inflater) {
        // Inflates activity_bill_pay with no parent and without attaching it. DataBindingUtil
        // returns whichever binding class is registered for that layout and casts the generic
        // result to this type, so a registration outside this hierarchy fails with
        // ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.activity_bill_pay, null, false);
    }
}
