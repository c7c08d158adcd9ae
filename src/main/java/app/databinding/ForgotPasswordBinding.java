/*
 * Binds the password reset layout, which has a mobile-number section and an OTP and new-password
 * section. mapBindings fills a 15-slot array once: slots 7 to 14 by id through viewIdMap and slots
 * 0 to 6 by the layout's binding tags. The private constructor casts the slots for OtpBaseBinding,
 * clears tags, binds up to four included linear layouts and marks itself dirty. No variables are
 * bound, so executeBindings only resets the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peltevel.in.R;

public class ForgotPasswordBinding extends OtpBaseBinding {

    public static final SparseIntArray viewIdMap;
    public final ScrollView scrollView;
    /**
     * Starts with all bits set, so the binding reads as pending before the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ll_logo_name, 7);
        viewIdMap.put(R.id.tv_otp_message, 8);
        viewIdMap.put(R.id.ed_mobile_number, 9);
        viewIdMap.put(R.id.ed_otp, 10);
        viewIdMap.put(R.id.ed_new_password, 11);
        viewIdMap.put(R.id.ed_conform_password, 12);
        viewIdMap.put(R.id.tv_message, 13);
        viewIdMap.put(R.id.btn_submit, 14);
    }

    public ForgotPasswordBinding(DataBindingComponent dataBindingComponent, View root) {
        // Maps the layout's views once and hands them on by binding slot
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 15, null, viewIdMap));
    }

    private ForgotPasswordBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 are the two sections, llMobileNumber and llOtpPassword; slot 7 is the logo
        // row.
        super(dataBindingComponent, root, 0,
                (Button) bindings[14], (EditText) bindings[12], (EditText) bindings[9],
                (EditText) bindings[11], (EditText) bindings[10], (LinearLayout) bindings[7],
                (LinearLayout) bindings[1], (LinearLayout) bindings[2], (TextView) bindings[13],
                (TextView) bindings[8]);


        // These fields come from the base constructor, so clearing their tags must follow super.
        llMobileNumber.setTag(null);
        llOtpPassword.setTag(null);
        scrollView = (ScrollView) bindings[0];
        scrollView.setTag(null);
        // Slots 3 to 6 are included layouts, each bound only if mapBindings found it; a found view
        // that is not a LinearLayout fails its cast.
        if (bindings[3] != null) {
            LinearLayoutBinding.bind((View) bindings[3]);
        }
        if (bindings[4] != null) {
            LinearLayoutBinding.bind((View) bindings[4]);
        }
        if (bindings[5] != null) {
            LinearLayoutBinding.bind((View) bindings[5]);
        }
        if (bindings[6] != null) {
            LinearLayoutBinding.bind((View) bindings[6]);
        }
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

    /**
     * Setting the flags to 1 and requesting a rebind schedules executeBindings, which clears them
     * again.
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
