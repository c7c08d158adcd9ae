/*
 * Holds one public final reference, containerLayout, a LinearLayout that a subclass constructor
 * passes in after the base constructor stores the component and root.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class TileGridBinding extends ViewDataBinding {
  public final LinearLayout containerLayout;

  public TileGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRegister, Button btnSubmit, ImageView ivLogo, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = container;
  }
}
