package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.peltevel.in.model.MiniStatement;

public abstract class MiniStatementItemBinding extends ViewDataBinding {
  public final TextView amountText;

  public final TextView dateText;

  public final TextView narrationText;

  public final TextView typeText;

  /**
   * Holds the last value given to setMiniStatement. executeBindings() reads it, and a null leaves all four texts
   * passed null.
   */
  public MiniStatement mMiniStatement;

  /**
   * Arguments map positionally from MiniStatementItemBindingImpl: amount is slot 4, date 1,
   * narration 2, type 3.
   */
  public MiniStatementItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amount, TextView date, TextView narration, TextView type) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountText = amount;
    this.dateText = date;
    this.narrationText = narration;
    this.typeText = type;
  }

  public abstract void setMiniStatement(MiniStatement miniStatement);
}
