/*
 * Shows five report lists in a ViewPager2 with tabs. ReportPagerAdapter takes its page count from
 * reportTitles and builds each page with ReportFragment.newInstance, using the ReportType at the
 * same index. ReportTabConfigurator, attached through TabLayoutMediator, labels the tabs.
 */
package com.peltevel.in.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.peltevel.in.R;

import app.core.net.model.ReportType;
import app.core.ui.ReportTabConfigurator;
import app.databinding.TabPagerBinding;
import app.report.ui.ReportFragment;

public final class ReportActivity extends AppCompatActivity {

   public TabPagerBinding binding;
   /**
    * The order must match the types array in createFragment, since both are indexed by page
    * position; position 2, for example, is Recharge Report and RECHARGE_REPORT.
    */
   public final String[] reportTitles = {"Money Report","Aeps Report","Recharge Report","Account Statement","Refund Report"};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        // The binding supplies the viewPager and tabLayout used below.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_report);

        binding.viewPager
                .setAdapter(new ReportPagerAdapter(this));

        ViewPager2 viewPager = binding.viewPager;

        TabLayout tabLayout = binding.tabLayout;

        (new TabLayoutMediator(
                tabLayout,
                viewPager,
                new ReportTabConfigurator(this))).attach();
    }

    public final class ReportPagerAdapter extends FragmentStateAdapter {

        @Override
        public int getItemCount(){
            return ReportActivity.this.reportTitles.length;
        }

        public ReportPagerAdapter(FragmentActivity fragmentActivity){
            super(fragmentActivity);
        }

        /**
         * One report list per title, in the order of reportTitles.
         */
        @Override
        public Fragment createFragment(int position) {
            ReportType[] types = {ReportType.MONEY_REPORT, ReportType.AEPS_REPORT, ReportType.RECHARGE_REPORT,
                    ReportType.ACCOUNT_STATEMENT, ReportType.REFUNDED_REPORT};
            return ReportFragment.newInstance(types[position]);
        }

    }
}
