/*
 * Binds an app bar layout that must hold a toolbar, and fails fast when the toolbar is absent.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.peltevel.in.R;

public final class AppBarToolbarBinding {

    public AppBarToolbarBinding(AppBarLayout rootView, AppBarLayout appBarLayout, Toolbar toolbar) {
    }

    public static AppBarToolbarBinding bind(View view) {
        AppBarLayout appBarLayout = (AppBarLayout) view;
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // A missing toolbar raises NullPointerException naming the resource; a view that is not an
        // AppBarLayout fails one step earlier with ClassCastException.
        if (toolbar == null) {
            String resourceName = view.getResources().getResourceName(R.id.toolbar);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            return new AppBarToolbarBinding((AppBarLayout) view, appBarLayout, toolbar);
        }
    }
}
