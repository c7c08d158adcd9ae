/*
 * Creates the list screen binding from an inflated tree whose root is a RelativeLayout.
 * mapBindings fills 13 slots and puts each view whose id is listed in sViewsWithIds at slots 1 to
 * 12. The private constructor casts those slots into the parent's fields. Its one dirty bit only
 * tracks whether a pass is pending: construction and invalidateAll() set it and schedule a pass,
 * and executeBindings() clears it without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peltevel.in.R;

public class SearchListBindingImpl extends SearchListBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 12 is the highest index here, which is why 13 slots are requested below.
    sViewsWithIds.put(R.id.lin1, 1);
    sViewsWithIds.put(R.id.tv_title_1, 2);
    sViewsWithIds.put(R.id.tv_title_2, 3);
    sViewsWithIds.put(R.id.tv_title_3, 4);
    sViewsWithIds.put(R.id.view1, 5);
    sViewsWithIds.put(R.id.recyclerView, 6);
    sViewsWithIds.put(R.id.lin2, 7);
    sViewsWithIds.put(R.id.btn_previous, 8);
    sViewsWithIds.put(R.id.btn_next, 9);
    sViewsWithIds.put(R.id.progressBar, 10);
    sViewsWithIds.put(R.id.tv_noResult, 11);
    sViewsWithIds.put(R.id.btn_search, 12);
  }

  // views
  public final RelativeLayout mboundView0;

  public SearchListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }
  private SearchListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the parent's parameter order. For example, btnNext reads bindings[9] and
    // btnPrevious reads bindings[8], matching the ids mapped to 9 and 8 above.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[9]
        , (android.widget.Button) bindings[8]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[12]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.ProgressBar) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[5]
        );
    // The root must sit in slot 0 and be a RelativeLayout, or the cast throws before the tag is
    // cleared.
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // Bit 0 replaces the all-ones initializer as the pending state. executeBindings() resets it to 0.
        mDirtyFlags = 0x1L;
    }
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
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for any id and keeps nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from construction or invalidateAll() until the scheduled pass clears the bit.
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
