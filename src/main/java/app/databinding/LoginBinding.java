/*
 * Binds the login screen layout. mapBindings fills a 14-slot array once: slots 5 to 13 by id
 * through viewIdMap and slots 0 to 4 by the layout's binding tags. The private constructor casts
 * the id-mapped views for LoginBaseBinding, keeps the scroll view, logo section and login form
 * itself, clears their tags and binds the two included layouts. It marks itself dirty on
 * construction; with no variables bound, executeBindings only resets the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peltevel.in.R;

public class LoginBinding extends LoginBaseBinding {

    public static final SparseIntArray viewIdMap;
    public final LinearLayout llLoginForm;
    public final ScrollView scrollView;
    public final LinearLayout llLogoSection;
    /**
     * Starts with all bits set, so the binding is pending until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ll_logo_name, 5);
        viewIdMap.put(R.id.ed_mobile_number, 6);
        viewIdMap.put(R.id.ed_password, 7);
        viewIdMap.put(R.id.btn_show_hide_password, 8);
        viewIdMap.put(R.id.cb_save_login, 9);
        viewIdMap.put(R.id.tv_message, 10);
        viewIdMap.put(R.id.btn_login, 11);
        viewIdMap.put(R.id.btn_forget_password, 12);
        viewIdMap.put(R.id.btn_register, 13);
    }

    public LoginBinding(DataBindingComponent dataBindingComponent, View root) {
        // Maps the layout's views once and hands them on by binding slot
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 14, null, viewIdMap));
    }

    private LoginBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Slot 13, from R.id.btn_register, is cast to TextView and becomes tvRegister, so that
        // layout view must be a TextView or a subclass.
        super(dataBindingComponent, root, 0,
                (Button) bindings[12], (Button) bindings[11], (TextView) bindings[13],
                (ImageButton) bindings[8], (CheckBox) bindings[9], (EditText) bindings[6],
                (EditText) bindings[7], (LinearLayout) bindings[5], (TextView) bindings[10]);


        // Slots 0 to 2 are the scroll view, the logo section and the login form; each is kept and
        // has its tag cleared.
        scrollView = (ScrollView) bindings[0];
        scrollView.setTag(null);
        llLogoSection = (LinearLayout) bindings[1];
        llLogoSection.setTag(null);
        // Slots 3 and 4 are included layouts, bound only when present.
        if (bindings[3] != null) {
            LinearLayoutBinding.bind((View) bindings[3]);
        }
        llLoginForm = (LinearLayout) bindings[2];
        llLoginForm.setTag(null);
        if (bindings[4] != null) {
            LinearLayoutBinding.bind((View) bindings[4]);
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
     * Resets the flags to 1 so the scheduled executeBindings has work to clear.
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
     * Nothing observable is bound, so field changes never rebind.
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
