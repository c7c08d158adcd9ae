/*
 * Holds typed references to the home screen's views so screen code can read them as fields instead
 * of looking each one up. The constructor sets every field once and hands the binding component,
 * root view and local field count to ViewDataBinding, which keeps them. Being abstract, the class
 * is only created through a subclass that supplies the views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Views of activity_home_t. cv_aeps opens the AEPS services (cvAeps), cv_premium_wallet the
 * premium wallet (cvPremiumWallet) and ll_report the reports (llReport).
 */
public abstract class HomeBaseBinding extends ViewDataBinding {

    /**
     * Every view field is final and assigned only in the constructor, and no argument is checked
     * for null.
     */
    public final CardView cardViewBottomAction;
    public final CircleImageView cvAeps;
    public final CircleImageView cvPremiumWallet;
    public final CircleImageView cvProfilePic;
    public final CircleImageView cvQuickPay;
    public final LinearLayout llHeaderSection;
    public final LinearLayout llReport;
    public final RecyclerView recyclerView;
    public final TextView tvAepsBalance;
    public final TextView tvAgentName;
    public final TextView tvBankDown;
    public final TextView tvBillPayment;
    public final TextView tvRecharge;
    public final TextView tvWalletBalance;

    /**
     * Arguments fill the fields in declaration order. Five are CircleImageViews and six are
     * TextViews, so swapping two of the same type still compiles but binds the wrong view.
     */
    public HomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardViewBottomAction, CircleImageView cvAeps, CircleImageView cvPremiumWallet, CircleImageView cvProfilePic, CircleImageView cvQuickPay, LinearLayout llHeaderSection, LinearLayout llReport, RecyclerView recyclerView, TextView tvAepsBalance, TextView tvAgentName, TextView tvBankDown, TextView tvBillPayment, TextView tvRecharge, TextView tvWalletBalance) {
        // The base constructor runs before any view field is set, so the views are unset while it
        // runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardViewBottomAction = cardViewBottomAction;
        this.cvAeps = cvAeps;
        this.cvPremiumWallet = cvPremiumWallet;
        this.cvProfilePic = cvProfilePic;
        this.cvQuickPay = cvQuickPay;
        this.llHeaderSection = llHeaderSection;
        this.llReport = llReport;
        this.recyclerView = recyclerView;
        this.tvAepsBalance = tvAepsBalance;
        this.tvAgentName = tvAgentName;
        this.tvBankDown = tvBankDown;
        this.tvBillPayment = tvBillPayment;
        this.tvRecharge = tvRecharge;
        this.tvWalletBalance = tvWalletBalance;
    }
}
