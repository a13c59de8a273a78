/*
 * Main screen that keeps a four-page ViewPager of MainTabFragment pages in step with a
 * MainTabLayout and a SearchTitleBar, which is hidden while the gift page is shown. onCreate sets
 * the layout and registers on EventBus only when isCatched() is false, and onDestroy unregisters.
 * initViewsData wires the pager, tabs and title bar, then shows at most one start dialog, posts
 * the start statistics and checks for an update. Bus messages, activity results and updateUserInfo
 * reach into the pager and the fragment list afterwards.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppApplication;
import com.jalnotra.rebate.app.AppNoStateActivity;
import com.jalnotra.rebate.bus.BusMessage;
import com.jalnotra.rebate.config.StatisticsConfig;
import com.jalnotra.rebate.download.KuaiDownloadManager;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.ui.dialog.GuideFirstDialog;
import com.jalnotra.rebate.ui.dialog.GuideNestDialog;
import com.jalnotra.rebate.ui.dialog.RedWalletDialog;
import com.jalnotra.rebate.ui.dialog.UpdateDialog;
import com.jalnotra.rebate.ui.factory.FragmentFactory;
import com.jalnotra.rebate.ui.fragment.MainTabFragment;
import com.jalnotra.rebate.widget.MainTabLayout;
import com.jalnotra.rebate.widget.SearchTitleBar;
import com.jalnotra.uilibrary.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The main screen: bottom tabs over the recommend, news, gift and user pages.
 */
public class MainActivity extends AppNoStateActivity {
    /**
     * Page order of MainTabFragment: recommend, news, folks, user.
     */
    private static final int FOLKS_PAGE = 2;
    /**
     * The left title button jumps to this page, and updateUserInfo reads the fragment at this
     * index.
     */
    private static final int USER_PAGE = 3;

    private SearchTitleBar titleBar;
    private ViewPager viewPager;
    private MainTabLayout tabLayout;
    /**
     * Filled in initViewsData; the pager adapter and updateUserInfo index into it, so its four
     * entries must line up with the four tab items and with FOLKS_PAGE and USER_PAGE.
     */
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only when isCatched() is false is the layout set and the activity registered for bus
        // messages.
        if (!isCatched()) {
            setContentView(R.layout.act_main);
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // After this, onBusMessage is no longer called, so it never touches the pager of a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MyGiftPackActivity's "go and get gifts" asks for the gift page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusMessage(BusMessage msg) {
        // Other message kinds are ignored; setCurrentItem also runs onPageSelected, which selects
        // the tab and hides the title bar.
        if (msg.what == BusMessage.WM_GOTO_FRAGMENT_GIFT) {
            viewPager.setCurrentItem(FOLKS_PAGE);
        }
    }

    @Override
    protected void initViewsData() {
        titleBar = (SearchTitleBar) findViewById(R.id.act_main_titlebar);
        viewPager = (ViewPager) findViewById(R.id.act_main_viewpager);
        tabLayout = (MainTabLayout) findViewById(R.id.act_main_tabs);

        // Four pages, matching the four tab items added below and the page constants 2 and 3.
        fragments = MainTabFragment.creatWithCount(4);
        // getItem hands out the prebuilt instances, so getCount and the page indexes depend only
        // on the fragments list.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        tabLayout.setViewPager(viewPager);
        // The items are added in page order, so tab index i is page i; for example, the third item
        // (folks) is page 2, FOLKS_PAGE.
        tabLayout.bindData(MainTabLayout.Builder.create(R.color.main_tab_text_color, R.color.white)
                .addSubItem(getString(R.string.main_tab_recommend), R.drawable.selector_main_tab_recommend)
                .addSubItem(getString(R.string.main_tab_news), R.drawable.selector_main_tab_news)
                .addSubItem(getString(R.string.main_tab_folks), R.drawable.selector_main_tab_folks)
                .addSubItem(getString(R.string.main_tab_user), R.drawable.selector_main_tab_user));
        // Every page change selects the matching tab and sets the title bar: page 2 gives GONE,
        // pages 0, 1 and 3 give VISIBLE.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.selectItem(position);
                // The gift page has a title bar with its own search.
                titleBar.setVisibility(position == FOLKS_PAGE ? View.GONE : View.VISIBLE);
            }
        });

        titleBar.setOnSearchClickListener(new SearchTitleBar.OnSearchClickListener() {
            @Override
            public void onClick() {
                startActivity(SearchActivity.class);
            }
        });
        titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onClick(boolean isLeft) {
                // The left side of the title opens the user page; the right side opens the
                // download list through KuaiDownloadManager.
                if (isLeft) {
                    viewPager.setCurrentItem(USER_PAGE);
                } else {
                    KuaiDownloadManager.getInstance(MainActivity.this).startDownloadListActivity(MainActivity.this);
                }
            }
        });

        // Coming from the first-run guide, registration is offered first.
        if (getIntent().getBooleanExtra(INTENT_GUIDE_REGIST, false)) {
            // At most one dialog is shown: the guide dialog when the intent flag is set, otherwise
            // the red wallet dialog if AppApplication.needShowRedWallet is set.
            new GuideFirstDialog(this);
        } else if (AppApplication.needShowRedWallet) {
            new RedWalletDialog(this);
        }
        // Both requests start only after all views and listeners are wired.
        postStatistics();
        checkUpdate();
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    /**
     * GuideFirstDialog starts RegistActivity for LOGIN_2_REGIST_REQ; a registration that logged
     * the user in is followed by the newcomer's guide.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base activity handles the result first; only the registration request with the
        // success result goes on to the guide dialog.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_2_REGIST_REQ && resultCode == LOGIN_2_REGIST_RES_SUCCESS) {
            new GuideNestDialog(this);
        }
    }

    /**
     * Shows the stored user on the user page (nothing to do before that page was first shown).
     */
    public void updateUserInfo() {
        // The fragment is cast to MainTabFragment; a null factory means the page has nothing built
        // yet, so the call is skipped.
        FragmentFactory factory = ((MainTabFragment) fragments.get(USER_PAGE)).getFactory();
        if (factory != null) {
            factory.onResume();
        }
    }

    /**
     * Each start is counted (the all statistics); the day's first start also as active, with its
     * start not counted twice when the first post got through.
     */
    private void postStatistics() {
        // Two chained posts. The first sends the all statistics; the second is built in the first
        // one's onFinish, so it waits for the first to end whether it succeeded or failed. Trace:
        // the first post succeeds → modifyAll, success = true → toActiveJSONString(true); if that
        // string is non-empty it is posted, and its success runs modifyActive.
        HTTPRebate.postStatistics(StatisticsConfig.toAllJSONString(), new HTTPRebate.HTTPCallBack() {
            // Kept per callback instance to carry the first post's outcome from onSuccess into
            // onFinish.
            boolean success = false;

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object json) {
                // Runs only once the server has accepted the all post.
                StatisticsConfig.modifyAll();
                success = true;
            }

            @Override
            public void onFailed(Throwable throwable) {
            }

            @Override
            public void onFinish() {
                String active = StatisticsConfig.toActiveJSONString(success);
                // A null or empty string means there is no active record to send, and no second
                // request is made.
                if (!TextUtils.isEmpty(active)) {
                    HTTPRebate.postStatistics(active, new HTTPRebate.HTTPCallBack() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(Object json) {
                            // Runs only when the active post succeeds.
                            StatisticsConfig.modifyActive();
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
                }
            }
        });
    }

    /**
     * The silent update check: the dialog shows only when the server has a newer version.
     */
    private void checkUpdate() {
        // The channel comes from the manifest meta-data named "XINKUAI_CHANNEL" and is sent with
        // the update query.
        HTTPRebate.getUpdateInfo(StatisticsConfig.getMetaData(this, "XINKUAI_CHANNEL"), new HTTPRebate.UpdateCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onUpdateCallback(String mineVersion, String newVersion, String updateUrl, String updateMsg) {
                UpdateDialog dialog = new UpdateDialog(MainActivity.this, mineVersion, newVersion, updateUrl, updateMsg);
                // Set on the dialog before show is called.
                dialog.hideToast(true);
                dialog.show(MainActivity.this);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
