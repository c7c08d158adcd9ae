/*
 * Registers MainActivity as an AgentRequestFragment.Listener. It declares no methods, so any the
 * interface has are its defaults.
 */
package app.core.ui;

import app.home.AgentRequestFragment;
import com.peltevel.in.activity.MainActivity;

public final class MainActivityOptionHandler implements AgentRequestFragment.Listener {

    public final MainActivity activity;

    public MainActivityOptionHandler(MainActivity activity) {
        this.activity = activity;
    }
}
