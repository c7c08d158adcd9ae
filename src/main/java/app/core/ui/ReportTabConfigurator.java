/*
 * Tab titling strategy for TabLayoutMediator on the report screen.
 */
package app.core.ui;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.peltevel.in.activity.ReportActivity;

/**
 * Sets the title of each report tab.
 */
public final class ReportTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final ReportActivity activity;

    public ReportTabConfigurator(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // The tab position indexes reportTitles directly, so the array needs an entry for each
        // tab, or this throws ArrayIndexOutOfBoundsException.
        tab.setText(activity.reportTitles[position]);
    }
}
