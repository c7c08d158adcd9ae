/*
 * Holds public final references to a form's views: two buttons, two text inputs, a linear layout,
 * a radio button, a radio group and a toolbar. A subclass constructor finds the views in an
 * inflated tree and passes them in. This constructor first lets the base ViewDataBinding record
 * the component, the root and the count of observed fields, then copies the views it keeps into
 * the fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AmountFormBinding extends ViewDataBinding {
  public final Button historyButton;

  public final Button launchButton;

  public final EditText amountEdit;

  public final EditText mobileEdit;

  public final LinearLayout amountLayout;

  public final RadioButton beRadioButton;

  public final RadioGroup transactionTypeGroup;

  public final Toolbar toolbar;

  public AmountFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, Button btnHistory, Button btnLaunch, EditText edAmount,
      EditText edMobile, LinearLayout llAmount, RadioButton rbBe, RadioButton rbCa,
      RadioButton rbCd, RadioButton rbCp, RadioButton rbCw, RadioButton rbMs, RadioButton rbRp,
      RadioGroup rgType, Toolbar toolbar, TextView tvTransaction) {
    // The super call has to come first, and the subclass shown here passes 0 as the observed field
    // count.
    super(_bindingComponent, _root, _localFieldCount);
    this.historyButton = btnHistory;
    this.launchButton = btnLaunch;
    this.amountEdit = edAmount;
    this.mobileEdit = edMobile;
    this.amountLayout = llAmount;
    this.beRadioButton = rbBe;
    this.transactionTypeGroup = rgType;
    this.toolbar = toolbar;
  }
}
