/*
 * Holds the four image-and-label tiles of the premium services list row, and inflates that layout
 * through DataBindingUtil. The constructor keeps each tile's image and label as fields with
 * matching numbers.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peltevel.in.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Views of list_premium_services: four tiles, each an image and a label.
 */
public abstract class ProviderCardsBaseBinding extends ViewDataBinding {

    public final CardView cardView;
    public final CircleImageView profileImage1;
    public final CircleImageView profileImage2;
    public final CircleImageView profileImage3;
    public final CircleImageView profileImage4;
    public final TextView tv1;
    public final TextView tv2;
    public final TextView tv3;
    public final TextView tv4;

    /**
     * cv1 to cv4 fill profileImage1 to profileImage4 in order. Swapping two arguments compiles but
     * mislabels the tiles.
     */
    public ProviderCardsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, CircleImageView cv1, CircleImageView cv2, CircleImageView cv3, CircleImageView cv4, TextView tv1, TextView tv2, TextView tv3, TextView tv4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.profileImage1 = cv1;
        this.profileImage2 = cv2;
        this.profileImage3 = cv3;
        this.profileImage4 = cv4;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
    }

    /**
     * DataBindingUtil.inflate returns a generic binding that is cast to this type at the call. The
     * layout's binding must be this class or a subclass, or a ClassCastException is thrown. When
     * attachToRoot is true, the inflated view is added to root.
     */
    public static ProviderCardsBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_premium_services, root, attachToRoot);
    }
}
