/*
 * Registers MainActivity as a HomeFragment.ServiceSelectionListener. It declares no methods, so
 * any the interface has are its defaults.
 */
package app.core.ui;

import app.home.HomeFragment;
import com.peltevel.in.activity.MainActivity;

public final class MainActivityDrawerHandler implements HomeFragment.ServiceSelectionListener {

    public final MainActivity activity;

    public MainActivityDrawerHandler(MainActivity activity) {
        this.activity = activity;
    }

}
