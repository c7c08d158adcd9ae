package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileCardBinding extends ViewDataBinding {
  public static final int NO_ID = 0;

  public final CardView rootCard;

  public final CircleImageView profileImage1;

  public final CircleImageView profileImage2;

  public final CircleImageView profileImage3;

  public final CircleImageView profileImage4;

  public final TextView infoText1;

  public final TextView infoText2;

  public final TextView infoText3;

  public final TextView infoText4;

  /**
   * The fields are renamed from the parameters. infoText1 to infoText4 receive name, number, role
   * and state in that order, and rootCard receives cardViewHeader.
   */
  public ProfileCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardViewHeader, CircleImageView logo1, CircleImageView logo2, CircleImageView logo3,
      CircleImageView logo4, TextView name, TextView number, TextView role, TextView state) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootCard = cardViewHeader;
    this.profileImage1 = logo1;
    this.profileImage2 = logo2;
    this.profileImage3 = logo3;
    this.profileImage4 = logo4;
    this.infoText1 = name;
    this.infoText2 = number;
    this.infoText3 = role;
    this.infoText4 = state;
  }
}
