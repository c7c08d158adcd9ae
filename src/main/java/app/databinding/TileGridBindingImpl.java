/*
 * Creates the tile grid binding from an inflated tree with a RelativeLayout root and 26 slots. The
 * three listed ids take slots 23 to 25. Slot 1 becomes containerLayout, slots 2 to 11 become the
 * mboundView layout fields, and slots 12 to 22 are included layouts, each passed to
 * LinearLayoutBinding.bind() when present. One dirty bit only marks that a pass is pending:
 * construction and invalidateAll() set it and schedule a pass, and executeBindings() clears it
 * without writing any view content.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peltevel.in.R;

public class TileGridBindingImpl extends TileGridBinding {
  /**
   * Only three slots come from ids. The highest, 25, is why 26 slots are requested below.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_logo, 23);
    sViewsWithIds.put(R.id.btn_submit, 24);
    sViewsWithIds.put(R.id.btn_register, 25);
  }

  // views
  public final RelativeLayout mboundView0;
  public final LinearLayout mboundView10;
  public final LinearLayout mboundView11;
  public final LinearLayout mboundView2;
  public final LinearLayout mboundView3;
  public final LinearLayout mboundView4;
  public final LinearLayout mboundView5;
  public final LinearLayout mboundView6;
  public final LinearLayout mboundView7;
  public final LinearLayout mboundView8;
  public final LinearLayout mboundView9;

  public TileGridBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
  }
  private TileGridBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The buttons and the image view come from the id-mapped slots 23 to 25. bindings[1] becomes
    // containerLayout.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[25]
        , (android.widget.Button) bindings[24]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.LinearLayout) bindings[1]
        );
    // containerLayout, the root and each mboundView field are dereferenced with no null check, so
    // slots 0 to 11 must all hold views of the cast types.
    this.containerLayout.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // included layouts are bound but not kept
    if (bindings[12] != null) {
      LinearLayoutBinding.bind((View) bindings[12]);
    }
    this.mboundView10 = (LinearLayout) bindings[10];
    this.mboundView10.setTag(null);
    if (bindings[21] != null) {
      LinearLayoutBinding.bind((View) bindings[21]);
    }
    this.mboundView11 = (LinearLayout) bindings[11];
    this.mboundView11.setTag(null);
    if (bindings[22] != null) {
      LinearLayoutBinding.bind((View) bindings[22]);
    }
    this.mboundView2 = (LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    if (bindings[13] != null) {
      LinearLayoutBinding.bind((View) bindings[13]);
    }
    this.mboundView3 = (LinearLayout) bindings[3];
    this.mboundView3.setTag(null);
    if (bindings[14] != null) {
      LinearLayoutBinding.bind((View) bindings[14]);
    }
    this.mboundView4 = (LinearLayout) bindings[4];
    this.mboundView4.setTag(null);
    if (bindings[15] != null) {
      LinearLayoutBinding.bind((View) bindings[15]);
    }
    this.mboundView5 = (LinearLayout) bindings[5];
    this.mboundView5.setTag(null);
    if (bindings[16] != null) {
      LinearLayoutBinding.bind((View) bindings[16]);
    }
    this.mboundView6 = (LinearLayout) bindings[6];
    this.mboundView6.setTag(null);
    if (bindings[17] != null) {
      LinearLayoutBinding.bind((View) bindings[17]);
    }
    this.mboundView7 = (LinearLayout) bindings[7];
    this.mboundView7.setTag(null);
    if (bindings[18] != null) {
      LinearLayoutBinding.bind((View) bindings[18]);
    }
    this.mboundView8 = (LinearLayout) bindings[8];
    this.mboundView8.setTag(null);
    if (bindings[19] != null) {
      LinearLayoutBinding.bind((View) bindings[19]);
    }
    this.mboundView9 = (LinearLayout) bindings[9];
    this.mboundView9.setTag(null);
    if (bindings[20] != null) {
      LinearLayoutBinding.bind((View) bindings[20]);
    }
    // Stores this binding on the root under R.id.dataBinding, apart from the plain tags cleared
    // above, so it can be found from the root view.
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // Bit 0 replaces the all-ones initializer as the pending state. hasPendingBindings() stays true until executeBindings()
        // clears it.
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
      // Sets the same single bit that construction sets, so a requested full pass only clears it
      // again.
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
    // No observable field is registered, so this never reports a change.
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
