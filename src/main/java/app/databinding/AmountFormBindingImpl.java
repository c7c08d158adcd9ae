/*
 * Builds the form binding from an inflated view tree and keeps a pending-pass flag that carries no
 * data. The public constructor calls mapBindings to collect 17 views into an array, using
 * sViewsWithIds to put each listed view in a fixed slot. The private constructor then casts those
 * slots to the types the parent expects. Bit 0 is the only flag: invalidateAll() sets it and
 * schedules a pass, executeBindings() just clears it, and hasPendingBindings() reports whether it
 * is set. No variable or observable field is bound, so no view content is written here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peltevel.in.R;

public class AmountFormBindingImpl extends AmountFormBinding {
  /**
   * Maps view ids to array slots 1 to 16. Slot 0 is left out and is read by the constructor as the
   * root LinearLayout.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBarLayout, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.ll_amount, 3);
    sViewsWithIds.put(R.id.ed_amount, 4);
    sViewsWithIds.put(R.id.ed_mobile, 5);
    sViewsWithIds.put(R.id.rg_type, 6);
    sViewsWithIds.put(R.id.rb_be, 7);
    sViewsWithIds.put(R.id.rb_cw, 8);
    sViewsWithIds.put(R.id.rb_cd, 9);
    sViewsWithIds.put(R.id.rb_ms, 10);
    sViewsWithIds.put(R.id.rb_ca, 11);
    sViewsWithIds.put(R.id.rb_rp, 12);
    sViewsWithIds.put(R.id.rb_cp, 13);
    sViewsWithIds.put(R.id.btn_launch, 14);
    sViewsWithIds.put(R.id.btn_history, 15);
    sViewsWithIds.put(R.id.tv_transaction, 16);
  }

  // views
  public final LinearLayout mboundView0;

  public AmountFormBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 17 slots are needed so that index 16, the highest slot in sViewsWithIds, fits in the array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
  }
  private AmountFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each index here must match sViewsWithIds. For example, the launch button is mapped to 14
    // above and read from bindings[14] here. A view of another type in a slot makes its cast throw
    // ClassCastException.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (android.widget.Button) bindings[15]
        , (android.widget.Button) bindings[14]
        , (android.widget.EditText) bindings[4]
        , (android.widget.EditText) bindings[5]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.RadioButton) bindings[7]
        , (android.widget.RadioButton) bindings[11]
        , (android.widget.RadioButton) bindings[9]
        , (android.widget.RadioButton) bindings[13]
        , (android.widget.RadioButton) bindings[8]
        , (android.widget.RadioButton) bindings[10]
        , (android.widget.RadioButton) bindings[12]
        , (android.widget.RadioGroup) bindings[6]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        , (android.widget.TextView) bindings[16]
        );
    // The root is dereferenced with no null check, so slot 0 must hold a LinearLayout.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding under the keyed tag R.id.dataBinding, which is separate from the plain
    // tag cleared above, so the binding can later be looked up from the root view.
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // Bit 0 marks the start as pending, replacing the all-ones initializer. hasPendingBindings() reports true
        // until executeBindings() clears it.
        mDirtyFlags = 0x1L;
    }
    // Schedules the first executeBindings() pass through the base class, and that pass only clears
    // bit 0.
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any later request for a full pass goes through the same bit, and that pass again writes
      // nothing.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts every variable id and stores nothing, so callers get true whatever they pass.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is registered, so no change can mark the binding dirty.
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true from construction or invalidateAll() until the scheduled pass has run.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
