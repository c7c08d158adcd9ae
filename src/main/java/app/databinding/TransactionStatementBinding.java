/*
 * Binds the transaction result and statement layout. mapBindings fills a 14-slot array once: slot
 * 0 by the root's binding tag and slots 1 to 13 by id through viewIdMap. The private constructor
 * casts the slots to the statement block, a Lottie animation, the nested scroll view, a list and
 * ten text views, and passes them to AepsResultBinding. It then clears the root's tag and marks
 * itself dirty; no variables are bound, so executeBindings only resets the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.peltevel.in.R;

public class TransactionStatementBinding extends AepsResultBinding {

    public static final SparseIntArray viewIdMap;
    public long mDirtyFlags = -1L;

    static {
        // Ids map to slots 1 to 13 with no gaps; for example, R.id.lottie_success is slot 2, cast
        // to LottieAnimationView.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_title, 1);
        viewIdMap.put(R.id.lottie_success, 2);
        viewIdMap.put(R.id.tv_status, 3);
        viewIdMap.put(R.id.tv_mobile, 4);
        viewIdMap.put(R.id.tv_aadharNumber, 5);
        viewIdMap.put(R.id.tv_bankRRNumber, 6);
        viewIdMap.put(R.id.tv_transactionAmount, 7);
        viewIdMap.put(R.id.tv_transactionId, 8);
        viewIdMap.put(R.id.tv_transactionType, 9);
        viewIdMap.put(R.id.tv_transactionTime, 10);
        viewIdMap.put(R.id.tv_availBalance, 11);
        viewIdMap.put(R.id.ll_statement, 12);
        viewIdMap.put(R.id.recyclerView, 13);
    }

    public TransactionStatementBinding(DataBindingComponent dataBindingComponent, View root) {
        // Maps the layout's views once and hands them on by binding slot
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 14, null, viewIdMap));
    }

    private TransactionStatementBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Arguments follow AepsResultBinding's parameter order, not slot order; the root
        // NestedScrollView from slot 0 is passed third.
        super(dataBindingComponent, root, 0,
                (LinearLayout) bindings[12], (LottieAnimationView) bindings[2], (NestedScrollView) bindings[0],
                (RecyclerView) bindings[13], (TextView) bindings[5], (TextView) bindings[11],
                (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[3],
                (TextView) bindings[1], (TextView) bindings[7], (TextView) bindings[8],
                (TextView) bindings[10], (TextView) bindings[9]);


        // Clears the binding tag that mapBindings left on the root.
        scrollView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The flags start at -1 and are set to 1, so hasPendingBindings() stays true until executeBindings() runs.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    // Clears the dirty flags; this layout has no bound variables
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Resets the flags to 1 so the rebind request has pending work for executeBindings to clear.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * No observable fields exist, so a change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Tells whether bindings are still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
