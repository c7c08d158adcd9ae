/*
 * Binds the bill payment screen layout. mapBindings walks the view tree once and fills a 27-slot
 * array, using viewIdMap for views found by id and the layout's binding tags for the rest. The
 * private constructor casts each slot to its widget type and hands it to BillPaymentBaseBinding.
 * It then clears the binding tags, binds the included toolbar and marks itself dirty; with no
 * variables, executeBindings only resets the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.peltevel.in.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BillDetailsBinding extends BillPaymentBaseBinding {

    /**
     * Maps each view id to its slot in the bindings array; slots 0 to 2 are absent because they
     * are filled from binding tags rather than by id.
     */
    public static final SparseIntArray viewIdMap;
    public final RelativeLayout rootLayout;
    /**
     * Starts at -1, all bits set, so the binding counts as pending even before the constructor
     * finishes.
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
        viewIdMap.put(R.id.ll_insurance, 17);
        viewIdMap.put(R.id.ll_dob, 18);
        viewIdMap.put(R.id.tv_dob, 19);
        viewIdMap.put(R.id.imgBtn_dob, 20);
        viewIdMap.put(R.id.ed_emailId, 21);
        viewIdMap.put(R.id.ll_details, 22);
        viewIdMap.put(R.id.tv_billNumber, 23);
        viewIdMap.put(R.id.tv_billDate, 24);
        viewIdMap.put(R.id.btn_submit, 25);
        viewIdMap.put(R.id.tv_incorrect, 26);
    }

    public BillDetailsBinding(DataBindingComponent dataBindingComponent, View root) {
        // Maps the layout's views once and hands them on by binding slot
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 27, null, viewIdMap));
    }

    private BillDetailsBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order: R.id.btn_submit
        // maps to slot 25, which is cast to Button and lands in btnSubmit, the second view
        // argument.
        super(dataBindingComponent, root, 0,
                (AppBarLayout) bindings[1], (Button) bindings[25], (Button) bindings[10],
                (CircleImageView) bindings[3], (EditText) bindings[12], (EditText) bindings[14],
                (EditText) bindings[21], (EditText) bindings[7], (EditText) bindings[16],
                (EditText) bindings[9], (ImageButton) bindings[20], (LinearLayout) bindings[22],
                (LinearLayout) bindings[18], (LinearLayout) bindings[5], (LinearLayout) bindings[17],
                (ProgressBar) bindings[11], (TextView) bindings[13], (TextView) bindings[24],
                (TextView) bindings[23], (TextView) bindings[8], (TextView) bindings[19],
                (TextView) bindings[15], (TextView) bindings[6], (TextView) bindings[26],
                (TextView) bindings[4]);


        // Clearing the tag drops the binding marker that mapBindings used, leaving the view tag
        // free for other use.
        appBar.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        // Slot 2 holds the included app bar; it is bound only when the layout contains it, and
        // that bind throws if its toolbar is missing.
        if (bindings[2] != null) {
            AppBarToolbarBinding.bind((View) bindings[2]);
        }
        // Tags the root with this binding so DataBindingUtil can return it for the same view
        // instead of building another.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The flags go from -1 to 1, so hasPendingBindings() reports pending work until executeBindings() clears them.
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
     * No observable fields are bound, so no field change ever asks for a rebind.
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
