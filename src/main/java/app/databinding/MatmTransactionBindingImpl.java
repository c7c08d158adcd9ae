/*
 * Binds one Matm record to the thirteen text views of a card. The public constructor collects 20
 * views with mapBindings, and the private one casts them into the parent's fields, clears their
 * plain tags and schedules the first pass. Two dirty bits drive updates: setMatm() sets bit 0, and
 * construction or invalidateAll() sets bit 1. executeBindings() takes and clears both bits under
 * the lock, reads each getter of the record once, and writes each text through
 * TextViewBindingAdapter. hasPendingBindings() reports whether any bit is still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.peltevel.in.BR;
import com.peltevel.in.R;
import com.peltevel.in.model.Matm;

public class MatmTransactionBindingImpl extends MatmTransactionBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only slots that executeBindings() never writes are keyed here. Slots 1 to 13 are the bound text fields,
    // and slot 0 is the root card.
    sViewsWithIds.put(R.id.ll_arrow_hideable, 14);
    sViewsWithIds.put(R.id.tv_itemCount, 15);
    sViewsWithIds.put(R.id.btn_check_status, 16);
    sViewsWithIds.put(R.id.iv_arrow_indicator, 17);
    sViewsWithIds.put(R.id.ll_action_layout, 18);
    sViewsWithIds.put(R.id.tv_itemCount2, 19);
  }

  public MatmTransactionBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 20 slots cover indexes 0 to 19. Slots 14 to 19 come from the id map above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
  }

  private MatmTransactionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Indexes follow the parent's parameter order. For example, tvDateTime takes bindings[1] and
    // becomes createdAtText, and tvId takes bindings[6] and becomes idText. A view of the wrong
    // type in a slot throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[16]
        , (androidx.cardview.widget.CardView) bindings[0]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    // All fourteen of these views are dereferenced with no null check, so the layout must supply
    // slots 0 to 13.
    this.rootCard.setTag(null);
    this.amountText.setTag(null);
    this.balanceText.setTag(null);
    this.bankNameText.setTag(null);
    this.bankRrnText.setTag(null);
    this.cardNumberText.setTag(null);
    this.customerMobileText.setTag(null);
    this.createdAtText.setTag(null);
    this.idText.setTag(null);
    this.messageText.setTag(null);
    this.remarkText.setTag(null);
    this.stanText.setTag(null);
    this.statusText.setTag(null);
    this.transactionTypeText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // Bit 1 alone passes the 0x3 mask, so the first pass writes every text. With no record set
        // yet, every text becomes null.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the whole flag word instead of OR-ing into it, which can drop a pending bit 0.
      // The text is still written, because either bit passes the 0x3 mask and the pass reads mMatm
      // directly.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // A matching id is cast to Matm before setMatm(), so a value of another type throws
    // ClassCastException. Any other id returns false and changes nothing.
    if (BR.matm == variableId) {
      setMatm((com.peltevel.in.model.Matm) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is tracked, so field changes never set a dirty bit.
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

  @Override
  public void setMatm(Matm matm) {
    // The field is set before the lock is taken. A executeBindings() that later picks up bit 0 under the same
    // lock therefore also sees the new value.
    this.mMatm = matm;
    synchronized(this) {
      // OR-ing keeps a pending bit 1, so after construction the word becomes 0x3 and still means
      // one full pass.
      mDirtyFlags |= 0x1L;
    }
    synchronized(this) {
    }
    // Calls made before the pass runs collapse into one. Two setMatm() calls in a row leave bit 0
    // set once and mMatm holding the second record, so only the second record is shown.
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and clearing in one locked step means a setMatm() that comes after this point
        // sets bit 0 again and gets a pass of its own.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String matmMessage = null;
    java.lang.String matmTransactionType = null;
    java.lang.String matmBankName = null;
    java.lang.String matmStan = null;
    java.lang.String matmCreatedAt = null;
    java.lang.String matmRemark = null;
    java.lang.String matmBalanceAmount = null;
    java.lang.String matmCardNumber = null;
    java.lang.String matmStatus = null;
    // The record is read into a local once, so all thirteen texts in a pass come from the same
    // object even if mMatm is replaced meanwhile.
    com.peltevel.in.model.Matm matm = mMatm;
    java.lang.String matmId = null;
    java.lang.String matmBankRRN = null;
    java.lang.String matmCustomerMobile = null;
    java.lang.String matmAmount = null;

    // A null record skips the getters and leaves every string null, so the block below clears the
    // old texts instead of keeping them.
    if ((dirtyFlags & 0x3L) != 0 && matm != null) {
        matmTransactionType = matm.getTransactionType();
        matmBalanceAmount = matm.getBalanceAmount();
        matmStan = matm.getStan();
        matmStatus = matm.getStatus();
        matmRemark = matm.getRemark();
        matmId = matm.getId();
        matmBankName = matm.getBankName();
        matmAmount = matm.getAmount();
        matmCardNumber = matm.getCardNumber();
        matmMessage = matm.getMessage();
        matmBankRRN = matm.getBankRRN();
        matmCustomerMobile = matm.getCustomerMobile();
        matmCreatedAt = matm.getCreatedAt();
    }
    // Uses the same mask as above. Flags of 0x2 after construction or 0x1 after setMatm() pass it,
    // while 0 skips all writes.
    if ((dirtyFlags & 0x3L) != 0) {
      // TextViewBindingAdapter.setText skips the write when the new text equals the current one.
      TextViewBindingAdapter.setText(this.amountText, matmAmount);
      TextViewBindingAdapter.setText(this.balanceText, matmBalanceAmount);
      TextViewBindingAdapter.setText(this.bankNameText, matmBankName);
      TextViewBindingAdapter.setText(this.bankRrnText, matmBankRRN);
      TextViewBindingAdapter.setText(this.cardNumberText, matmCardNumber);
      TextViewBindingAdapter.setText(this.customerMobileText, matmCustomerMobile);
      TextViewBindingAdapter.setText(this.createdAtText, matmCreatedAt);
      TextViewBindingAdapter.setText(this.idText, matmId);
      TextViewBindingAdapter.setText(this.messageText, matmMessage);
      TextViewBindingAdapter.setText(this.remarkText, matmRemark);
      TextViewBindingAdapter.setText(this.stanText, matmStan);
      TextViewBindingAdapter.setText(this.statusText, matmStatus);
      TextViewBindingAdapter.setText(this.transactionTypeText, matmTransactionType);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): matm
      flag 1 (0x2L): null
    flag mapping end*/
}
