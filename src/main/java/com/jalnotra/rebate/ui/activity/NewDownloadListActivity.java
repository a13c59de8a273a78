/*
 * Shows two download pages as swipeable tabs: a download-task fragment and an updatable fragment,
 * in that order, held in list and served by a FragmentPagerAdapter. initViewsData fills list,
 * attaches the adapter, ties the tabs to the pager and picks the starting tab from the update
 * extra.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppActivity;
import com.jalnotra.rebate.ui.downloadfragments.DownloadTaskFragment;
import com.jalnotra.rebate.ui.downloadfragments.UpdateTaskFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 下载列表
 */
public class NewDownloadListActivity extends AppActivity {
    @BindView(R.id.act_new_download_list_tabs)
    TabLayout tabLayout;
    @BindView(R.id.act_new_download_list_view_pager)
    ViewPager viewPager;

    private List<Fragment> list = new ArrayList<>();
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
            // Titles follow list order: position 0 is the download-task tab and every other
            // position is the update tab.
            return position == 0 ? "下载任务" : "可更新";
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
            setContentView(R.layout.act_new_download_list);
        }
    }

    @Override
    protected void initViewsData() {
        list.add(new DownloadTaskFragment());
        list.add(new UpdateTaskFragment());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // The extra defaults to true, so without it the activity opens on the update tab at index
        // 1, switching there with no animation.
        boolean isUpdate = getIntent().getBooleanExtra("update", true);
        if (isUpdate) {
            viewPager.setCurrentItem(1,false);
        }

    }
}
