/*
 * Checks that an included view exists and is a LinearLayout: null throws NullPointerException with
 * the message "rootView", and any other type fails the cast.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

public final class LinearLayoutBinding {

    public LinearLayoutBinding(LinearLayout rootView) {
    }

    public static LinearLayoutBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            return new LinearLayoutBinding((LinearLayout) view);
        }
    }
}
