/*
 * Binds the home screen layout. mapBindings walks the view tree once and fills a 15-slot array:
 * slot 0 by the root's binding tag and slots 1 to 14 by id through viewIdMap. The private
 * constructor casts the slots to card, image, layout, list and text views and passes them to
 * HomeBaseBinding. It then clears the root's tag, tags the root with this binding and marks itself
 * dirty; with no variables bound, executeBindings only resets the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peltevel.in.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeBinding extends HomeBaseBinding {

    /**
     * Every slot but the root is reached by id; for example, R.id.cv_aeps maps to slot 7, which
     * the constructor casts to CircleImageView.
     */
    public static final SparseIntArray viewIdMap;
    public final RelativeLayout rootLayout;
    /**
     * All bits are set at start, so hasPendingBindings() is true until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ll_header_section, 1);
        viewIdMap.put(R.id.tv_bank_down, 2);
        viewIdMap.put(R.id.cv_profile_pic, 3);
        viewIdMap.put(R.id.tv_agent_name, 4);
        viewIdMap.put(R.id.tv_wallet_balance, 5);
        viewIdMap.put(R.id.tv_aeps_balance, 6);
        viewIdMap.put(R.id.cv_aeps, 7);
        viewIdMap.put(R.id.cv_premium_wallet, 8);
        viewIdMap.put(R.id.cv_quick_pay, 9);
        viewIdMap.put(R.id.tv_recharge, 10);
        viewIdMap.put(R.id.tv_bill_payment, 11);
        viewIdMap.put(R.id.recyclerView, 12);
        viewIdMap.put(R.id.cardView_bottom_action, 13);
        viewIdMap.put(R.id.ll_report, 14);
    }

    public HomeBinding(DataBindingComponent dataBindingComponent, View root) {
        // Maps the layout's views once and hands them on by binding slot
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 15, null, viewIdMap));
    }

    private HomeBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Arguments follow HomeBaseBinding's parameter order, not slot order; a layout view of
        // another type fails here with ClassCastException.
        super(dataBindingComponent, root, 0,
                (CardView) bindings[13], (CircleImageView) bindings[7], (CircleImageView) bindings[8],
                (CircleImageView) bindings[3], (CircleImageView) bindings[9], (LinearLayout) bindings[1],
                (LinearLayout) bindings[14], (RecyclerView) bindings[12], (TextView) bindings[6],
                (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[11],
                (TextView) bindings[10], (TextView) bindings[5]);

        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        // The root tag lets DataBindingUtil hand back this binding for the same view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The flags go from -1 to 1, so hasPendingBindings() stays true until executeBindings() runs.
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
     * No observable fields exist, so a field change never requests a rebind.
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
