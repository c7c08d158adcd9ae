/*
 * Binds a card layout holding four provider entries, each an image paired with a text. mapBindings
 * fills a 9-slot array once: slot 0 by the root card's binding tag and slots 1 to 8 by id through
 * viewIdMap. The private constructor casts the slots for ProviderCardsBaseBinding, clears the
 * root's tag, tags the root with this binding and marks itself dirty. With no variables bound,
 * executeBindings only resets the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peltevel.in.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProviderCardsBinding extends ProviderCardsBaseBinding {

    /**
     * Odd slots hold the images and even slots the texts, so entry n sits at slots 2n-1 and 2n;
     * for example, R.id.cv_3 maps to 5 and R.id.tv_3 to 6.
     */
    public static final SparseIntArray viewIdMap;
    public long mDirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.cv_1, 1);
        viewIdMap.put(R.id.tv_1, 2);
        viewIdMap.put(R.id.cv_2, 3);
        viewIdMap.put(R.id.tv_2, 4);
        viewIdMap.put(R.id.cv_3, 5);
        viewIdMap.put(R.id.tv_3, 6);
        viewIdMap.put(R.id.cv_4, 7);
        viewIdMap.put(R.id.tv_4, 8);
    }

    public ProviderCardsBinding(DataBindingComponent dataBindingComponent, View root) {
        // Maps the layout's views once and hands them on by binding slot
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 9, null, viewIdMap));
    }

    private ProviderCardsBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Slot 0, the root card, is passed first; a root that is not a CardView fails with
        // ClassCastException.
        super(dataBindingComponent, root, 0,
                (CardView) bindings[0], (CircleImageView) bindings[1], (CircleImageView) bindings[3],
                (CircleImageView) bindings[5], (CircleImageView) bindings[7], (TextView) bindings[2],
                (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[8]);


        cardView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The flags start at -1 and are set to 1 here, so hasPendingBindings() reports pending work until executeBindings()
            // resets them to 0.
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
     * Setting the flags to 1 and requesting a rebind makes executeBindings run and clear them.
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
