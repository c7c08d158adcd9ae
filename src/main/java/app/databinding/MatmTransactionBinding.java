/*
 * Holds public final references to a card's views: a button, the root card, a linear layout and
 * thirteen text views. It also holds the mMatm record field that setMatm() fills. A subclass
 * constructor finds the views and passes them in, and this constructor copies them into the fields
 * after the base ViewDataBinding records the component and root. Callers supply a record through
 * setMatm(), or through setVariable() in the subclass. The texts change only when a later pass
 * runs, so reading a text view right after setMatm() can still show the old value.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.peltevel.in.model.Matm;

/**
 * Views for one Matm record. The text fields are written from the record in
 * MatmTransactionBindingImpl.executeBindings().
 */
public abstract class MatmTransactionBinding extends ViewDataBinding {
  public final Button checkStatusButton;

  public final CardView rootCard;

  public final LinearLayout actionLayout;

  public final TextView amountText;

  public final TextView balanceText;

  public final TextView bankNameText;

  public final TextView bankRrnText;

  public final TextView cardNumberText;

  public final TextView customerMobileText;

  public final TextView createdAtText;

  public final TextView idText;

  public final TextView messageText;

  public final TextView remarkText;

  public final TextView stanText;

  public final TextView statusText;

  public final TextView transactionTypeText;

  /**
   * Read once per pass by executeBindings(). A null value there makes all thirteen bound texts
   * null.
   */
  public Matm mMatm;

  public MatmTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCheckStatus, CardView rootCard, ImageView ivArrowIndicator,
      LinearLayout bottomActions, LinearLayout llArrowHideable, TextView tvAmount,
      TextView tvBalance, TextView tvBankName, TextView tvBankRrn, TextView tvCardNumber,
      TextView tvCustomerMobile, TextView tvDateTime, TextView tvId, TextView tvItemCount,
      TextView tvItemCount2, TextView tvMessage, TextView tvRemark, TextView tvStan, TextView tvStatus,
      TextView tvTransactionType) {
    // Fields are assigned only after the base constructor has run.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkStatusButton = btnCheckStatus;
    this.rootCard = rootCard;
    this.actionLayout = bottomActions;
    this.amountText = tvAmount;
    this.balanceText = tvBalance;
    this.bankNameText = tvBankName;
    this.bankRrnText = tvBankRrn;
    this.cardNumberText = tvCardNumber;
    this.customerMobileText = tvCustomerMobile;
    this.createdAtText = tvDateTime;
    this.idText = tvId;
    this.messageText = tvMessage;
    this.remarkText = tvRemark;
    this.stanText = tvStan;
    this.statusText = tvStatus;
    this.transactionTypeText = tvTransactionType;
  }

  /**
   * Stores the record and marks it dirty. The texts are written in executeBindings(), not here.
   */
  public abstract void setMatm(Matm matm);
}
