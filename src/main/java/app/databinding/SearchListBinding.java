/*
 * Holds public final references to a list screen's views: a floating action button, a progress
 * bar, a RecyclerView and four text views. A subclass constructor finds the views and passes them
 * in. This constructor copies the ones held as fields after the base constructor records the
 * component, the root and the observed field count. The class declares no variable and binds no
 * data.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class SearchListBinding extends ViewDataBinding {
  public final FloatingActionButton searchButton;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final TextView noResultText;

  public final TextView titleText1;

  public final TextView titleText2;

  public final TextView titleText3;

  public SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, Button btnPrevious, FloatingActionButton btnSearch,
      LinearLayout headerLayout, RelativeLayout paginationLayout, ProgressBar progressBar,
      RecyclerView recyclerView, TextView tvNoResult, TextView tvTitle1, TextView tvTitle2,
      TextView tvTitle3, View view1) {
    super(_bindingComponent, _root, _localFieldCount);
    // searchButton takes the FloatingActionButton parameter, not either of the plain Buttons.
    this.searchButton = btnSearch;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.noResultText = tvNoResult;
    this.titleText1 = tvTitle1;
    this.titleText2 = tvTitle2;
    this.titleText3 = tvTitle3;
  }
}
