/*
 * Creates the tab pager binding from an inflated tree with a LinearLayout root. mapBindings fills
 * 4 slots, with the three listed ids taking slots 1 to 3. The private constructor hands the card,
 * the tab layout and the pager to the parent. One dirty bit records only that a pass is pending,
 * and executeBindings() clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peltevel.in.R;

public class TabPagerBindingImpl extends TabPagerBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cardView_toolbar, 1);
    sViewsWithIds.put(R.id.tabLayout2, 2);
    sViewsWithIds.put(R.id.viewPager2, 3);
  }

  // views
  public final LinearLayout mboundView0;

  public TabPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 4 slots hold the root at 0 and the three mapped ids at 1 to 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private TabPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // For example, the id tabLayout2 is mapped to slot 2 above and cast to TabLayout here.
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[1]
        , (com.google.android.material.tabs.TabLayout) bindings[2]
        , (androidx.viewpager2.widget.ViewPager2) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root is dereferenced with no null check, so slot 0 must hold a LinearLayout.
    this.mboundView0.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // Bit 0 replaces the all-ones initializer as the pending state. hasPendingBindings() stays true until executeBindings()
        // resets it to 0.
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
    // Returns true for any id and stores nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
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
