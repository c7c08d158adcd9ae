/*
 * Binds the bill form layout, which lacks the date-of-birth, insurance and e-mail views.
 * mapBindings fills a 22-slot array once, by id through viewIdMap and by binding tags for slots 0
 * to 2. The private constructor casts each slot and passes it to ProviderBaseBinding. It then
 * clears tags, binds the included toolbar and marks itself dirty; executeBindings has no variables
 * to apply and only resets the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.peltevel.in.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BillFormBinding extends ProviderBaseBinding {

    /**
     * Maps view ids to slots 3 to 21 with no gaps; the array is sized 22 to hold them plus the
     * three tagged slots.
     */
    public static final SparseIntArray viewIdMap;
    public final RelativeLayout rootLayout;
    /**
     * All bits are set at start, so hasPendingBindings() is true from construction on.
     */
    public long mDirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.cv_providerImage, 3);
        viewIdMap.put(R.id.tv_operator, 4);
        viewIdMap.put(R.id.llEroBillerNumber, 5);
        viewIdMap.put(R.id.tvEroBillerNumber, 6);
        viewIdMap.put(R.id.edEroBillerNumber, 7);
        viewIdMap.put(R.id.tv_ca_number, 8);
        viewIdMap.put(R.id.ed_number, 9);
        viewIdMap.put(R.id.btn_viewBill, 10);
        viewIdMap.put(R.id.progress_viewBill, 11);
        viewIdMap.put(R.id.ed_amount, 12);
        viewIdMap.put(R.id.tv_amountInWord, 13);
        viewIdMap.put(R.id.ed_biller_name, 14);
        viewIdMap.put(R.id.tv_dueDate, 15);
        viewIdMap.put(R.id.ed_mobile, 16);
        viewIdMap.put(R.id.ll_details, 17);
        viewIdMap.put(R.id.tv_billNumber, 18);
        viewIdMap.put(R.id.tv_billDate, 19);
        viewIdMap.put(R.id.btn_submit, 20);
        viewIdMap.put(R.id.tv_incorrect, 21);
    }

    public BillFormBinding(DataBindingComponent dataBindingComponent, View root) {
        // Maps the layout's views once and hands them on by binding slot
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 22, null, viewIdMap));
    }

    private BillFormBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Every cast runs here, so a view whose type differs from the one expected, say slot 20
        // not being a Button, makes construction fail with ClassCastException.
        super(dataBindingComponent, root, 0,
                (AppBarLayout) bindings[1], (Button) bindings[20], (Button) bindings[10],
                (CircleImageView) bindings[3], (EditText) bindings[12], (EditText) bindings[14],
                (EditText) bindings[7], (EditText) bindings[16], (EditText) bindings[9],
                (LinearLayout) bindings[17], (LinearLayout) bindings[5], (ProgressBar) bindings[11],
                (TextView) bindings[13], (TextView) bindings[19], (TextView) bindings[18],
                (TextView) bindings[8], (TextView) bindings[15], (TextView) bindings[6],
                (TextView) bindings[21], (TextView) bindings[4]);


        // appBar is set by the base constructor just above, so this line must follow super;
        // clearing its tag frees it after mapping.
        appBar.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        // The included toolbar layout in slot 2 is bound only when present; its bind throws if the
        // toolbar view is missing.
        if (bindings[2] != null) {
            AppBarToolbarBinding.bind((View) bindings[2]);
        }
        root.setTag(R.id.dataBinding, this);
        // The flags go from -1 to 1, so hasPendingBindings() stays true until executeBindings() runs.
        synchronized (this) {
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
     * Resetting the flags to 1 and requesting a rebind makes executeBindings run again, which sets
     * them back to 0.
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
     * Nothing observable is bound, so field changes never trigger a rebind.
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
