/*
 * Binds one MiniStatement record to four text views under a LinearLayout root. mapBindings is
 * called with 5 slots and no id map. The private constructor casts slot 0 to the root and slots 1
 * to 4 to the date, narration, type and amount views. setMiniStatement() sets bit 0 of dirtyFlags,
 * and construction or invalidateAll() sets bit 1. executeBindings() takes and clears both bits,
 * reads the four getters once when a record is present, and writes all four texts.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.peltevel.in.BR;
import com.peltevel.in.R;
import com.peltevel.in.model.MiniStatement;

public class MiniStatementItemBindingImpl extends MiniStatementItemBinding {
  // views
  public final LinearLayout mboundView0;

  /**
   * executeBindings() has a local of the same name that shadows this field, so the field must be reached as
   * this.dirtyFlags there. The constructor replaces -1 with 0x2.
   */
  public long dirtyFlags = -1L;

  public MiniStatementItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
  }

  private MiniStatementItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The parameter order is amount, date, narration, type, so slot 4 becomes amountText and slots
    // 1 to 3 become dateText, narrationText and typeText.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    // All five views are dereferenced with no null check, so each of slots 0 to 4 must hold a view
    // of the cast type.
    this.amountText.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.dateText.setTag(null);
    this.narrationText.setTag(null);
    this.typeText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // Bit 1 alone passes the 0x3 mask, so the first pass sets all four texts to null until a
        // record is given.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites instead of OR-ing, which can drop bit 0. Either bit still passes the 0x3 mask,
      // and the pass reads mMiniStatement directly, so a pending record is still written.
      this.dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other id returns false. A matching value that is not a MiniStatement throws
    // ClassCastException.
    if (BR.miniStatement == variableId) {
      setMiniStatement((com.peltevel.in.model.MiniStatement) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setMiniStatement(MiniStatement miniStatement) {
    // The field is written before the lock is taken, so the pass that picks up bit 0 under the
    // same lock sees the new record.
    this.mMiniStatement = miniStatement;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    synchronized(this) {
    }
    // Repeated calls before the pass runs leave only the last record shown.
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Without "this." both lines would touch the local. The field would then stay non-zero,
        // and hasPendingBindings() would keep returning true.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    java.lang.String typeMiniStatementTxnType = null;
    java.lang.String amountMiniStatementAmount = null;
    // The record is read into a local once, so all four texts in a pass come from the same object.
    com.peltevel.in.model.MiniStatement miniStatement = this.mMiniStatement;
    java.lang.String narrationMiniStatementNarration = null;
    java.lang.String dateMiniStatementDate = null;

    // A null record skips the getters, and all four texts are then set to null.
    if ((dirtyFlags & 0x3L) != 0 && miniStatement != null) {
        typeMiniStatementTxnType = miniStatement.getTxnType();
        dateMiniStatementDate = miniStatement.getDate();
        narrationMiniStatementNarration = miniStatement.getNarration();
        amountMiniStatementAmount = miniStatement.getAmount();
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.amountText, amountMiniStatementAmount);
      TextViewBindingAdapter.setText(this.dateText, dateMiniStatementDate);
      TextViewBindingAdapter.setText(this.narrationText, narrationMiniStatementNarration);
      TextViewBindingAdapter.setText(this.typeText, typeMiniStatementTxnType);
    }
  }
  /* flag mapping
      flag 0 (0x1L): miniStatement
      flag 1 (0x2L): null
    flag mapping end*/
}
