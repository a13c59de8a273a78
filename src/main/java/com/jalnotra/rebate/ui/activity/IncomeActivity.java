/*
 * Three tabs share one pager: initViewsData builds the IncomeTabFragment list from the number of
 * titles, sets the adapter and links the tab strip, which takes its labels from getPageTitle.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppActivity;
import com.jalnotra.rebate.ui.fragment.IncomeTabFragment;

import java.util.List;

/**
 * My incomes: tabs over the income, recharge and invitation pages of IncomeTabFragment.
 */
public class IncomeActivity extends AppActivity {
    private static final String[] TITLES = {"收益", "充值", "邀请"};

    /**
     * Filled in initViewsData; the adapter reads it, so the adapter must not be queried before
     * then.
     */
    private List<Fragment> list;

    /**
     * Serves fragments from list by position and labels from TITLES.
     */
    private FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes into TITLES, so list must not hold more pages than TITLES has entries.
            return TITLES[position];
        }
    };

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isCatched()) {
            setContentView(R.layout.act_income);
        }
    }

    @Override
    protected void initViewsData() {
        list = IncomeTabFragment.creatWithCount(TITLES.length);
        ViewPager viewPager = (ViewPager) findViewById(R.id.act_income_view_pager);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.act_income_tabs)).setupWithViewPager(viewPager);
    }
}
