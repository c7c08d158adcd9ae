package app.core.ui;

import com.google.android.material.tabs.TabLayout;
import com.peltevel.in.activity.ReportActivity;

/**
 * Sets the title of each report tab.
 */
public final class ReportTabConfigurator implements f.f.a.a.b0.e.b {

    public final ReportActivity activity;

    public ReportTabConfigurator(ReportActivity activity) {
        this.activity = activity;
    }

    /**
     * position indexes reportTitles directly, so there must be one title per tab or this throws.
     */
    @Override
    public void a(TabLayout.g tab, int position) {
        tab.a(activity.reportTitles[position]);
    }
}
