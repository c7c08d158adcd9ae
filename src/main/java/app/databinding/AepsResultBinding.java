/*
 * Abstract data-binding class for the AEPS transaction result layout: it keeps one final reference
 * per view, set once in the constructor, so screens read views through these fields rather than
 * looking them up. A concrete subclass must call the constructor with the views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of activity_aeps_transaction_result, in TransactionStatementBinding's argument order.
 */
public abstract class AepsResultBinding extends ViewDataBinding {

    public final LinearLayout llStatement;
    public final LottieAnimationView lottieSuccess;
    public final NestedScrollView scrollView;
    public final RecyclerView rvStatement;
    public final TextView tvAadharNumber;
    public final TextView tvAvailBalance;
    public final TextView tvBankRRNumber;
    public final TextView tvMobile;
    public final TextView tvStatus;
    public final TextView tvTitle;
    public final TextView tvTransactionAmount;
    public final TextView tvTransactionId;
    public final TextView tvTransactionTime;
    public final TextView tvTransactionType;

    /**
     * Arguments after _localFieldCount are stored in the order given, so a caller passing views in
     * a different order misassigns fields of the same type, such as the ten TextViews, without any
     * error.
     */
    public AepsResultBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llStatement, LottieAnimationView lottieSuccess, NestedScrollView scrollView, RecyclerView rvStatement, TextView tvAadharNumber, TextView tvAvailBalance, TextView tvBankRRNumber, TextView tvMobile, TextView tvStatus, TextView tvTitle, TextView tvTransactionAmount, TextView tvTransactionId, TextView tvTransactionTime, TextView tvTransactionType) {
        // ViewDataBinding keeps the binding component and root view, and sizes its tracking of
        // observed fields by _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.llStatement = llStatement;
        this.lottieSuccess = lottieSuccess;
        this.scrollView = scrollView;
        this.rvStatement = rvStatement;
        this.tvAadharNumber = tvAadharNumber;
        this.tvAvailBalance = tvAvailBalance;
        this.tvBankRRNumber = tvBankRRNumber;
        this.tvMobile = tvMobile;
        this.tvStatus = tvStatus;
        this.tvTitle = tvTitle;
        this.tvTransactionAmount = tvTransactionAmount;
        this.tvTransactionId = tvTransactionId;
        this.tvTransactionTime = tvTransactionTime;
        this.tvTransactionType = tvTransactionType;
    }
}
