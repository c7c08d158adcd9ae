/*
 * Holds public final references to a header card's views: the card itself, four CircleImageView
 * logos and four text views. A subclass constructor finds them and passes them in. This
 * constructor lets the base ViewDataBinding store the component and root first, then copies them.
 * The class declares no variable or binding step of its own, so callers fill the texts and images
 * through these fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileCardBinding extends ViewDataBinding {
  public static final int NO_ID = 0;

  public final CardView rootCard;

  public final CircleImageView logo1;

  public final CircleImageView logo2;

  public final CircleImageView logo3;

  public final CircleImageView logo4;

  public final TextView nameText;

  public final TextView numberText;

  public final TextView roleText;

  public final TextView stateText;

  /**
   * rootCard receives cardViewHeader.
   */
  public ProfileCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardViewHeader, CircleImageView logo1, CircleImageView logo2, CircleImageView logo3,
      CircleImageView logo4, TextView name, TextView number, TextView role, TextView state) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootCard = cardViewHeader;
    this.logo1 = logo1;
    this.logo2 = logo2;
    this.logo3 = logo3;
    this.logo4 = logo4;
    this.nameText = name;
    this.numberText = number;
    this.roleText = role;
    this.stateText = state;
  }
}
