/*
 * Shows one game's detail page: a header, a pager of tabs, eight texts taken from an Intent JSON
 * with a marker for days the server lists, a collect toggle, sharing, and a download button. The
 * button's state follows both the installed package and the download table. initViewsData reads
 * ids and the JSON from the Intent and sets the button from the installed package. It then starts
 * load, restores any existing download row and registers the download listener. load fetches the
 * game, fills the header and, on its first success, builds the tab fragments and attaches the
 * pager adapter. Listener events reach updateDownloadStatus through shared g fields and a Handler,
 * and onDestroy removes the listener.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gzsll.downloads.SupportDownloadManager;
import com.jalnotra.common.download.util.PackageManagerUtil;
import com.jalnotra.common.download.widget.DownLoadTextView;
import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppGameActivity;
import com.jalnotra.rebate.bean.base.JSONBase;
import com.jalnotra.rebate.bean.game.GSONGame;
import com.jalnotra.rebate.bean.game.LovesGameItem;
import com.jalnotra.rebate.bean.main.game.JSONSingleGame;
import com.jalnotra.rebate.bean.main.recommend.RecommendItem;
import com.jalnotra.rebate.bean.testgame.TestMoneyTemp;
import com.jalnotra.rebate.config.LocalGameConfig;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.download.KuaiDownloadManager;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.ui.dialog.ShareDialog;
import com.jalnotra.rebate.ui.fragment.GameTabFragment;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.rebate.widget.BackTitleBar;
import com.jalnotra.uilibrary.glide.ImageLoader;
import com.jalnotra.uilibrary.util.SingleToast;
import com.jalnotra.uilibrary.widget.DragTopLayout;
import com.jalnotra.uilibrary.widget.FlexibleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class TestGameInfoActivity extends AppGameActivity {

    @BindView(R.id.act_game_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.act_game_view_pager)
    ViewPager viewPager;
    @BindView(R.id.act_game_bottom_layout)
    View bottomLayout;
    @BindView(R.id.act_game_drag_layout)
    DragTopLayout dragTopLayout;
    @BindView(R.id.act_game_title)
    BackTitleBar titleBar;
    @BindView(R.id.act_game_icon)
    ImageView gameIcon;
    @BindView(R.id.act_game_name)
    TextView gameName;
    @BindView(R.id.act_game_star)
    FlexibleRatingBar ratingBar;
    @BindView(R.id.act_game_download_count)
    TextView downloadCount;
    @BindView(R.id.act_game_download)
    DownLoadTextView downloadView;
    @BindView(R.id.act_game_download_progress)
    ProgressBar downloadProgress;
    @BindView(R.id.act_game_talks)
    View talkView;
    @BindView(R.id.act_game_error_intenet)
    View netWorkErrorLayout;
    @BindView(R.id.act_game_loading)
    View loadingLayout;
    @BindView(R.id.act_game_add_collection)
    ImageView addCollection;
    @BindView(R.id.act_test_game_info_d1)
    TextView d1;
    @BindView(R.id.act_test_game_info_d2)
    TextView d2;
    @BindView(R.id.act_test_game_info_d3)
    TextView d3;
    @BindView(R.id.act_test_game_info_d4)
    TextView d4;
    @BindView(R.id.act_test_game_info_di1)
    TextView di1;
    @BindView(R.id.act_test_game_info_di2)
    TextView di2;
    @BindView(R.id.act_test_game_info_di3)
    TextView di3;
    @BindView(R.id.act_test_game_info_di4)
    TextView di4;
    @BindView(R.id.act_game_download_tip)
    TextView downloadCountTip;

    /**
     * Parsed from the IntentJsonString extra; it supplies the base texts of d1 to d4 and di1 to
     * di4, which load extends with a marker.
     */
    private TestMoneyTemp moneyTemp = null;
    /**
     * Null until the first successful load creates it. The adapter is attached only after that,
     * and the two touch callbacks wrap their lookup in try/catch.
     */
    private List<Fragment> tabFragments = null;

    /**
     * First data entry of the last game response, cast to RecommendItem in setCollection. The
     * download manager calls and the GSONGame helpers read it, so the button actions rely on a
     * prior successful load.
     */
    private Object object = null;
    private Cursor cursor = null;
    /**
     * Identifies this game in the requests, and is matched against a download's desc to select its
     * listener events and its table row.
     */
    private String appId = "";
    private String packageName = "";
    private String version = "";
    private String gameTitle = "";
    private String gameImage = "";

    private boolean registed = false;
    private ShareDialog shareDialog;

    /**
     * Passed to the tabs as JSON; every successful load appends four items.
     */
    private List<LovesGameItem> loves = new ArrayList<>();

    /**
     * Called for any download; only events whose desc equals appId are kept. The values go into
     * the g fields rather than into the message. The handler therefore shows whichever event was
     * stored last when it runs, and several quick events can collapse into one update.
     */
    private SupportDownloadManager.SupportDownloadListener listener = new SupportDownloadManager.SupportDownloadListener() {
        @Override
        public void onChanged(long id, String title, long curSize, long allSize, int status, String desc) {
            try {
                if (!TextUtils.isEmpty(desc) && desc.equals(appId)) {
                    gid = id;
                    gtitle = title;
                    gcurSize = curSize;
                    gallSize = allSize;
                    gstatus = status;
                    gdesc = desc;
                    // hand the progress over to the UI thread
                    handler.sendEmptyMessage(0x1001);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Latest matching download event, written by the listener and read by the handler.
     */
    long gid;
    String gtitle;
    long gcurSize;
    long gallSize;
    int gstatus;
    String gdesc;

    /**
     * Bound to the looper of the thread that creates the activity, the main thread. It reacts only
     * to what 0x1001.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x1001) {
                updateDownloadStatus(gid, gtitle, gcurSize, gallSize, gstatus, gdesc);
            }
        }
    };

    /**
     * Pages come from tabFragments; load attaches this adapter only after that list is filled.
     */
    private android.support.v4.app.FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Four titles indexed by page position. The second is read from object and rebuilt on
            // each call, so it follows the latest load.
            String[] titles = new String[]{
                getString(R.string.game_tab1),
                GSONGame.getGiftContent(object),
                getString(R.string.game_tab3),
                getString(R.string.game_tab4)};
            return titles[position];
        }
    };

    /**
     * Retry from the network error layout; it runs the same load as at start.
     */
    @OnClick(R.id.rectcler_internet_click)
    void refresh() {
        load();
    }

    @OnClick(R.id.act_game_add_collection)
    void setCollection() {
        // Logged-in users toggle directly. Others go to login with REQ_LOGIN_CODE, and
        // onActivityResult reloads after a successful login.
        if (UserConfig.getInstance(this).isLogined()) {
            HTTPRebate.addCollection(appId, UserConfig.getInstance(this).getUid(),
                    UserConfig.getInstance(this).getSessionId(),
                    new HTTPRebate.HTTPCallBack() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(Object object) {
                            try {
                                JSONBase base = (JSONBase) object;
                                if (base.getRet() == ConstantCompat.HTTP_RET_OK) {
                                    // On an OK ret the local is_collected flag flips between "1"
                                    // and "0" and the icon follows it, so no reload is needed.
                                    if (((RecommendItem) TestGameInfoActivity.this.object).getIs_collected().equals("1")) {
                                        ((RecommendItem) TestGameInfoActivity.this.object).setIs_collected("0");
                                        addCollection.setImageResource(R.mipmap.ic_game_collection);
                                    } else {
                                        ((RecommendItem) TestGameInfoActivity.this.object).setIs_collected("1");
                                        addCollection.setImageResource(R.mipmap.ic_game_collectioned);
                                    }
                                } else if (base != null && base.getRet() == 1037) {
                                    startActivity(new Intent(TestGameInfoActivity.this, LoginActivity.class));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(Throwable t) {
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        } else {
            startActivityForResult(LoginActivity.class, REQ_LOGIN_CODE);
        }
    }

    @OnClick(R.id.act_game_share)
    void openShare() {
        showShareDialog();
    }

    /**
     * Dispatches on the button status. 0 starts the download, 1 or 2 pauses it and 4 resumes it.
     * 32 reports the click and then opens the installed game, 64 updates it, and 8 installs the
     * downloaded file. Any other value does nothing.
     */
    @OnClick(R.id.act_game_download)
    void progressStatusClick() {
        String uid = UserConfig.getInstance(getActivity()).getUid();
        // Captures appId at click time for use in the callback.
        final String appid = appId;
        int status = downloadView.getStatus();
        if (status == 0) {
            KuaiDownloadManager.getInstance(null).startDownload(object);
        } else if (status == 2
                ||
                status == 1) {
            KuaiDownloadManager.getInstance(null).pauseDownload(object);
        } else if (status == 4) {
            KuaiDownloadManager.getInstance(null).resumeDownload(object);
        } else if (status == 32) {
            // 32 is set by this class for an installed, current package. The game opens only after
            // this server call succeeds; on failure a toast is shown, and onFinish hides the
            // progress dialog in both cases.
            HTTPRebate.activityClick(uid, appid, new HTTPRebate.HTTPCallBack() {
                @Override
                public void onStart() {
                    showProgressDialog("与服服务器通信中");
                }

                @Override
                public void onSuccess(Object object) {
                    LocalGameConfig.openLoaclGame(getActivity(), appid, packageName);
                }

                @Override
                public void onFailed(Throwable t) {
                    SingleToast.makeText(getActivity(), "打开游戏失败").show();
                }

                @Override
                public void onFinish() {
                    hideProgressDialog();
                }
            });
        } else if (status == 64) {
            KuaiDownloadManager.getInstance(null).updateApk(object);
        } else if (status == 8) {
            // Installs only when exactly one row matches appId; with zero rows or several, nothing
            // happens.
            Cursor cursor = SupportDownloadManager.getInstance(null).queryWithDesc(appId);
            if (cursor != null && cursor.getCount() == 1) {
                try {
                    cursor.moveToFirst();
                    // A missing local_uri column throws into the catch below.
                    int index = cursor.getColumnIndexOrThrow("local_uri");
                    if (index >= 0) {
                        String uri = cursor.getString(index);
                        Uri downloadUri = Uri.parse(uri);
                        PackageManagerUtil.installApk(this, downloadUri);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Closed whether or not the install step ran or threw.
            if (cursor != null) cursor.close();
        }
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    /**
     * super is not called, so nothing is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void initViewsData() {
        // Absent extras leave these fields null rather than at their empty defaults.
        appId = getIntent().getStringExtra("IntentAppId");
        packageName = getIntent().getStringExtra("IntentPackage");
        version = getIntent().getStringExtra("IntentVersion");
        String json = getIntent().getStringExtra("IntentJsonString");
        // A missing or malformed JSON extra leaves moneyTemp null. The reward texts then stay
        // unset, and load() sets no "done" markers.
        try {
            moneyTemp = new Gson().fromJson(json, TestMoneyTemp.class);
            d1.setText(moneyTemp.getD1());
            d2.setText(moneyTemp.getD2());
            d3.setText(moneyTemp.getD3());
            d4.setText(moneyTemp.getD4());
            di1.setText(moneyTemp.getDi1());
            di2.setText(moneyTemp.getDi2());
            di3.setText(moneyTemp.getDi3());
            di4.setText(moneyTemp.getDi4());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The installed package sets the button before any download data arrives: 64 when
        // packageNeedUpdate reports an update, otherwise 32. An uninstalled package keeps the
        // view's current status.
        if (PackageManagerUtil.isPackageInstalled(this, packageName)) {
            if (PackageManagerUtil.packageNeedUpdate(this, packageName, version)) {
                downloadView.setStatus(64);
            } else {
                downloadView.setStatus(32);
            }
        }
        loadingLayout.setVisibility(View.VISIBLE);
        // Raised here, then lowered to 3 in load once the pages exist.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the bottom bar and the download button and hides talkView. Pages 1
                // to 3 only hide the bottom bar, so talkView stays as it was.
                switch (position) {
                    case 0:
                        bottomLayout.setVisibility(View.VISIBLE);
                        downloadView.setVisibility(View.VISIBLE);
                        talkView.setVisibility(View.GONE);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        bottomLayout.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        load();

        // Restores the progress of a download already in the table before live listener events
        // arrive.
        Cursor cursor = SupportDownloadManager.getInstance(null).queryWithDesc(appId);
        // Hidden first; updateDownloadStatus shows it again only for status 1 or 2.
        downloadProgress.setVisibility(View.GONE);
        if (cursor != null && cursor.getCount() == 1) {
            cursor.moveToFirst();
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            long curSize = cursor.getLong(cursor.getColumnIndexOrThrow("bytes_so_far"));
            long allSize = cursor.getLong(cursor.getColumnIndexOrThrow("total_size"));
            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
            updateDownloadStatus(id, title, curSize, allSize, status, appId);
        }
        if (cursor != null) cursor.close();
        // Registered after the restore so that live events replace the restored values; onDestroy
        // removes it.
        SupportDownloadManager.getInstance(null).addDownloadListener(listener);
        // Asks the current tab whether the drag should be intercepted. Any failure, such as
        // tabFragments not being built yet, answers false.
        dragTopLayout.addOnShouldInterceptCallBack(new DragTopLayout.OnShouldInterceptCallBack() {
            @Override
            public boolean shouldIntercept() {
                try {
                    GameTabFragment fragment = (GameTabFragment) tabFragments.get(viewPager.getCurrentItem());
                    if (fragment != null) {
                        return fragment.shouldIntercept();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    private void showShareDialog() {
        // Built once per activity. The URL and gameTitle are fixed at the first show, so a later
        // login or reload does not change them.
        if (shareDialog == null) {
            String shareUrl = "http://invite.example/game/reg_with_inviter";
            if (UserConfig.getInstance(this).isLogined()) {
                // For a logged-in user, the uid is appended as inviter_id.
                shareUrl = shareUrl + "?inviter_id=" + UserConfig.getInstance(this).getUid();
            }
            shareDialog = ShareDialog.create(this);
            shareDialog.withTitle("免费首冲爽到不行")
                    .withText("我在乐途游戏平台玩《" + gameTitle + "》,送你5.99元红包,一起来玩吧。")
                    .withMedia(gameImage).withTargetUrl(shareUrl);
        }
        shareDialog.show();
    }

    private void load() {
        // Stays empty when no user is logged in.
        String userid = "";
        if (UserConfig.getInstance(this).isLogined()) {
            userid = UserConfig.getInstance(this).getUid();
        }
        // The loading layout covers the page until success; a failure swaps it for the error
        // layout.
        loadingLayout.setVisibility(View.VISIBLE);
        HTTPRebate.getHangoutGameInfo(
                appId,
                userid,
                new HTTPRebate.HTTPCallBack() {

                    boolean success = false;

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object response) {
                        try {
                            success = true;
                            JSONSingleGame game = (JSONSingleGame) response;
                            // Entry 0 is this game; entries 1 to 4 are other games.
                            object = game.getData().get(0);
                            // With exactly five entries, entries 1 to 4 become the loves items.
                            // With any other count, four copies of entry 0 are added instead, so
                            // each success adds four items.
                            if (game.getData().size() == 5) {
                                for (int k = 1; k < 5; k++) {
                                    LovesGameItem item = new LovesGameItem();
                                    item.setName(game.getData().get(k).getGame());
                                    item.setUri(game.getData().get(k).getPic());
                                    item.setAppid(game.getData().get(k).getAppid());
                                    item.setVersion(game.getData().get(k).getNew_version());
                                    item.setPackageName(game.getData().get(k).getInit_package());
                                    loves.add(item);
                                }
                            } else {
                                for (int k = 1; k < 5; k++) {
                                    LovesGameItem item = new LovesGameItem();
                                    item.setName(game.getData().get(0).getGame());
                                    item.setUri(game.getData().get(0).getPic());
                                    item.setAppid(game.getData().get(0).getAppid());
                                    item.setVersion(game.getData().get(0).getNew_version());
                                    item.setPackageName(game.getData().get(0).getInit_package());
                                    loves.add(item);
                                }
                            }

                            titleBar.setText(GSONGame.getTitle(object));
                            gameTitle = GSONGame.getTitle(object);
                            gameImage = GSONGame.getIcon(object);

                            gameName.setText(GSONGame.getTitle(object));

                            // Each listed day gets the colored marker appended to its base text.
                            // Days 1, 2, 3 and 7 map to di1 to di4, and other values are skipped.
                            // Example: days {1, 7} mark di1 and di4 and leave di2 and di3 with the
                            // text set in initViewsData.
                            if (moneyTemp != null && game.getData().get(0).getHangoutdays() != null &&
                                    game.getData().get(0).getHangoutdays().length > 0) {
                                for (int i = 0; i < game.getData().get(0).getHangoutdays().length; i++) {
                                    int day = game.getData().get(0).getHangoutdays()[i];
                                    String data = "<font color=\"#ff8200\">(完成)</font>";
                                    switch (day) {
                                        case 1:
                                            di1.setText(Html.fromHtml(moneyTemp.getDi1() + data));
                                            break;
                                        case 2:
                                            di2.setText(Html.fromHtml(moneyTemp.getDi2() + data));
                                            break;
                                        case 3:
                                            di3.setText(Html.fromHtml(moneyTemp.getDi3() + data));
                                            break;
                                        case 7:
                                            di4.setText(Html.fromHtml(moneyTemp.getDi4() + data));
                                            break;
                                    }
                                }
                            }
                            ImageLoader.load(TestGameInfoActivity.this,
                                    gameIcon,
                                    GSONGame.getIcon(object),
                                    R.mipmap.ic_jalnotra_logo_grey,
                                    R.mipmap.ic_jalnotra_logo_grey);
                            downloadCount.setText(GSONGame.getDownloadCount(object));
                            // Keeps three pages on each side of the current one, which keeps every
                            // page alive in a pager of up to four pages.
                            viewPager.setOffscreenPageLimit(3);

                            // Fragments are created only once. Later reloads update the header and
                            // the collect state but keep the tabs built from the first response.
                            if (tabFragments == null || tabFragments.size() == 0) {
                                String loveString = new Gson().toJson(loves);
                                tabFragments = GameTabFragment.creatWithCount(
                                        1,
                                        new Gson().toJson(object),
                                        GSONGame.isGiftPage(game.getData().get(0)),loveString);
                                viewPager.setAdapter(adapter);
                                tabLayout.setupWithViewPager(viewPager);
                            }
                            ratingBar.setRating(game.getData().get(0).getStar());
                            if (game.getData().get(0).getIs_collected().equals("1")) {
                                addCollection.setImageResource(R.mipmap.ic_game_collectioned);
                            } else {
                                addCollection.setImageResource(R.mipmap.ic_game_collection);
                            }
                            // Reached only if every step above succeeded; an exception leaves the
                            // loading layout visible.
                            netWorkErrorLayout.setVisibility(View.GONE);
                            loadingLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(Throwable t) {
                        // Only a NullPointerException from these view calls is caught.
                        try {
                            netWorkErrorLayout.setVisibility(View.VISIBLE);
                            loadingLayout.setVisibility(View.GONE);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                }
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isCatched()) {
            setContentView(R.layout.act_test_game_info);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViewsData, so the download manager stops calling this
        // activity's listener.
        SupportDownloadManager.getInstance(null).delDownloadListener(listener);
    }

    /**
     * Pushes the current tab's intercept answer into the drag layout. Exceptions, such as a
     * missing tab list, are swallowed.
     */
    @Override
    public void onTouchChanged() {
        try {
            GameTabFragment tabFragment = (GameTabFragment) tabFragments.get(viewPager.getCurrentItem());
            if (tabFragment != null) {
                dragTopLayout.setTouchMode(tabFragment.shouldIntercept());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An installed package overrides the reported status with 64 or 32, the same rule that
     * initViewsData and onResume use. Otherwise the status goes to the button, and for 1 or 2 the
     * bar and the text show the percent. Example: 25 of 200 bytes gives 12.5, so the bar shows 12
     * and the text shows 12.50 followed by %.
     */
    private void updateDownloadStatus(long id, String title, long curSize, long allSize, int status, String desc) {
        if (PackageManagerUtil.isPackageInstalled(this, packageName)) {
            downloadProgress.setVisibility(View.GONE);
            if (PackageManagerUtil.packageNeedUpdate(this, packageName, version)) {
                downloadView.setStatus(64);
            } else {
                downloadView.setStatus(32);
            }
        } else {
            try {
                downloadView.setStatus(status);
                if (status == 1 || status == 2) {
                    downloadProgress.setVisibility(View.VISIBLE);
                    float percent = ((float) curSize / allSize) * 100;
                    downloadProgress.setProgress((int) percent);
                    String txt = String.format("下载中%.2f", percent);
                    // The % sign is appended outside format, so it needs no escaping there.
                    downloadView.setText(txt + "%");
                } else {
                    downloadProgress.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Re-checks the package on return, so an install or update done meanwhile shows as 32 or 64. A
     * package that is still not installed keeps its status.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (PackageManagerUtil.isPackageInstalled(this, packageName)) {
                downloadProgress.setVisibility(View.GONE);
                if (PackageManagerUtil.packageNeedUpdate(this, packageName, version)) {
                    downloadView.setStatus(64);
                } else {
                    downloadView.setStatus(32);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after a successful login so that the user-specific data, such as is_collected,
        // reflects that user.
        if (requestCode == REQ_LOGIN_CODE && resultCode == RES_LOGINED) {
            load();
        }
    }

    private boolean firstOpen = true;
}
