/*
 * Shows one game's detail page and drives its download button. initViewsData reads the app id,
 * package and version from the intent and starts load, which fetches the game info, fills the
 * header and builds the tab fragments and the pager adapter once. The button's numeric status
 * picks the click action: start, pause, resume, open, update or install. Download events matching
 * appId reach the UI through the g-prefixed fields and the Handler, and onResume and
 * updateDownloadStatus let an installed package override the download status. Collecting and
 * sharing depend on login state, and a successful login returned through onActivityResult reloads
 * the page.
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
import com.jalnotra.rebate.config.LocalGameConfig;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.download.KuaiDownloadManager;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.ui.dialog.ShareDialog;
import com.jalnotra.rebate.ui.fragment.GameTabFragment;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.rebate.widget.BackTitleBar;
import com.jalnotra.uilibrary.glide.ImageLoader;
import com.jalnotra.uilibrary.widget.DragTopLayout;
import com.jalnotra.uilibrary.widget.FlexibleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends AppGameActivity {

    @BindView(R.id.act_game_view_pager)
    ViewPager viewPager;
    @BindView(R.id.act_game_tab_layout)
    TabLayout tabLayout;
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
    @BindView(R.id.act_game_download_tip)
    TextView downloadCountTip;

    @BindView(R.id.act_game_rebate_info)
    TextView rebateView;

    private ShareDialog shareDialog;
    /**
     * Each successful load appends four related-game entries, which are serialized to JSON for the
     * tab fragments.
     */
    private List<LovesGameItem> loves = new ArrayList<LovesGameItem>();
    /**
     * Stays null until the first successful load; onTouchChanged and the intercept callback read
     * it and swallow the resulting exception until then.
     */
    private List<Fragment> tabFragments = null;
    /**
     * The first data item of the game-info response, used as a RecommendItem; the download manager
     * calls, the GSONGame helpers, the collection toggle and the tab titles all read it.
     */
    private Object object = null;
    private Cursor cursor = null;


    /**
     * 增加收藏事件
     */
    @OnClick(R.id.act_game_add_collection)
    void setCollection() {
        // A logged-in user posts the collection request; anyone else is sent to LoginActivity for
        // a result, and onActivityResult reloads the page after a successful login.
        if (UserConfig.getInstance(this).isLogined()) {
            HTTPRebate.addCollection(appId, UserConfig.getInstance(this).getUid(), UserConfig.getInstance(this).getSessionId(), new HTTPRebate.HTTPCallBack() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object object) {
                    try {
                        JSONBase base = (JSONBase) object;
                        // The same addCollection request is sent either way, so the local
                        // is_collected value decides the new state: "1" becomes "0" with the empty
                        // icon, and anything else becomes "1" with the filled icon.
                        if (base.getRet() == ConstantCompat.HTTP_RET_OK) {
                            if (((RecommendItem) GameActivity.this.object).getIs_collected().equals("1")) {
                                ((RecommendItem) GameActivity.this.object).setIs_collected("0");
                                addCollection.setImageResource(R.mipmap.ic_game_collection);
                            } else {
                                ((RecommendItem) GameActivity.this.object).setIs_collected("1");
                                addCollection.setImageResource(R.mipmap.ic_game_collectioned);
                            }
                        } else if (base != null) {
                            // Only a return code of 1037 opens the login screen; any other failure
                            // code leaves the icon unchanged.
                            if (base.getRet() == 1037)
                                startActivity(new Intent(GameActivity.this, LoginActivity.class));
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

    /**
     * 打开分享界面
     */
    @OnClick(R.id.act_game_share)
    void openShare() {
        showShareDialog();
    }

    /**
     * 打开特权页面
     */
    @OnClick(R.id.act_game_privilege)
    void openPrivilege() {
        startActivity(PrivilegeActivity.class);
    }

    /**
     * 下载的点击事件
     */
    @OnClick(R.id.act_game_download)
    void progressStatusClick() {
        // Each status value maps to one action: 0 starts the download, 1 or 2 pause it, 4 resumes
        // it, 32 opens the installed game, 64 updates it and 8 installs the downloaded file; any
        // other value does nothing.
        int status = downloadView.getStatus();
        if (status == 0) {
            KuaiDownloadManager.getInstance(null).startDownload(object);
        } else if (status == 2 || status == 1) {
            KuaiDownloadManager.getInstance(null).pauseDownload(object);
        } else if (status == 4) {
            KuaiDownloadManager.getInstance(null).resumeDownload(object);
        } else if (status == 32) {
            LocalGameConfig.openLoaclGame(this, appId, packageName);
        } else if (status == 64) {
            KuaiDownloadManager.getInstance(null).updateApk(object);
        } else if (status == 8) {
            Cursor cursor = SupportDownloadManager.getInstance(null).queryWithDesc(appId);
            // Only a single matching row is used. Zero rows, or several downloads tagged with the
            // same appId, leave the click without effect.
            if (cursor != null && cursor.getCount() == 1) {
                try {
                    cursor.moveToFirst();
                    // getColumnIndexOrThrow throws when the column is missing, and the catch below
                    // handles that; the file's local URI is handed to installApk as a Uri.
                    int columnIndex = cursor.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_LOCAL_URI);
                    if (columnIndex >= 0) {
                        PackageManagerUtil.

                                installApk(GameActivity.this, Uri.parse(cursor.getString(columnIndex)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Closing happens outside the try, so the cursor is released even when the install
            // step throws or the row count is not one.
            if (cursor != null) cursor.close();
        }
    }

    /**
     * These hold empty strings until initViewsData overwrites the first three from the intent;
     * getStringExtra returns null for a missing extra. load fills gameTitle and gameImage, and the
     * share dialog reads them.
     */
    private String appId = "";
    private String packageName = "";
    private String version = "";
    private String gameTitle = "";
    private String gameImage = "";

    @Override
    protected Activity getActivity() {
        return this;
    }

    /**
     * super is not called, so no view or fragment state is written to the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 加載游戏消息
     */
    @Override
    protected void initViewsData() {
        appId = getIntent().getStringExtra("IntentAppId");
        packageName = getIntent().getStringExtra("IntentPackage");
        version = getIntent().getStringExtra("IntentVersion");
        // An installed package shows status 64 when packageNeedUpdate reports a newer version than
        // the one from the intent, and 32 otherwise; a package that is not installed keeps the
        // status set by the download query below.
        if (PackageManagerUtil.isPackageInstalled(this, packageName)) {
            if (PackageManagerUtil.packageNeedUpdate(this, packageName, version)) {
                downloadView.setStatus(64);
            } else {
                downloadView.setStatus(32);
            }
        }
        loadingLayout.setVisibility(View.VISIBLE);
        // This limit applies only until load succeeds, when it is lowered to 3.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The drag layout's touch mode is refreshed for the newly selected tab before the
                // bottom bar is changed.
                onTouchChanged();
                switch (position) {
                    // Page 0 shows the bottom bar and the download button and hides the talk view;
                    // pages 1 to 3 only hide the bottom bar, so the talk view keeps whatever state
                    // it had.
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
        // load shows the loading layout and requests the game info; the download state below is
        // read from the download manager and does not use that response.
        load();
        // Restores an existing download tagged with appId: a single matching row is passed to
        // updateDownloadStatus just like a listener event, and zero rows or several rows leave the
        // progress bar hidden.
        Cursor cursor = SupportDownloadManager.getInstance(null).queryWithDesc(appId);
        downloadProgress.setVisibility(View.GONE);
        if (cursor != null && cursor.getCount() == 1) {
            cursor.moveToFirst();
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_ID));
            long curSize = cursor.getLong(cursor.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long allSize = cursor.getLong(cursor.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            String title = cursor.getString(cursor.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_TITLE));
            int status = cursor.getInt(cursor.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_STATUS));
            updateDownloadStatus(id, title, curSize, allSize, status, appId);
        }
        if (cursor != null) cursor.close();
        // The listener is registered after the one-time read so that later changes keep the button
        // current; onDestroy removes it.
        SupportDownloadManager.getInstance(null).addDownloadListener(listener);
        // The drag layout asks the current tab whether to intercept touches; before the tabs
        // exist, or if the cast fails, the answer is false.
        dragTopLayout.addOnShouldInterceptCallBack(new DragTopLayout.OnShouldInterceptCallBack() {
            @Override
            public boolean shouldIntercept() {
                try {


                    GameTabFragment gameTabFragment = (GameTabFragment) tabFragments.get(viewPager.getCurrentItem());
                    if (gameTabFragment != null) {
                        return gameTabFragment.shouldIntercept();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

    }

    /**
     * Events with an empty desc, or a desc that differs from appId, are ignored. A match is copied
     * into the shared g-prefixed fields and posted to the Handler, which applies it on the main
     * thread that created the activity. Only the latest values are kept, so several events before
     * one message runs collapse into the newest.
     */
    private SupportDownloadManager.SupportDownloadListener listener = new SupportDownloadManager.SupportDownloadListener() {
        @Override
        public void onChanged(long id, String title, long curSize, long allSize, int status, String desc) {
            try {
                if (TextUtils.isEmpty(desc))
                    return;
                if (desc.equals(appId)) {
                    gid = id;
                    gtitle = title;
                    gcurSize = curSize;
                    gallSize = allSize;
                    gstatus = status;
                    gdesc = desc;
                    handler.sendEmptyMessage(EXTRA_DOWN_LAOD_LISTEN);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    long gid;
    String gtitle;
    long gcurSize;
    long gallSize;
    int gstatus;
    String gdesc;
    private static final int EXTRA_DOWN_LAOD_LISTEN = 0x00001001;

    /**
     * A Handler built with no arguments uses the looper of the thread that created it, so
     * updateDownloadStatus runs on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == EXTRA_DOWN_LAOD_LISTEN) {
                updateDownloadStatus(gid, gtitle, gcurSize, gallSize, gstatus, gdesc);
            }
        }
    };

    /**
     * The dialog is built on the first call and reused afterwards. A later login, or a title that
     * loads after the first share, does not change its URL or text. Logged-in users get inviter_id
     * and appid appended to the share URL.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            String shareUrl = "http://share.example/game/reg_with_inviter";
            if (UserConfig.getInstance(this).isLogined()) {
                shareUrl += "?inviter_id=" + UserConfig.getInstance(this).getUid() + "&appid=" + appId;
            }
            shareDialog = ShareDialog.create(this);
            shareDialog.withTitle("免费首冲爽到不行")
                    .withText("我在乐玩游戏玩《" + gameTitle + "》,充100送100,送你5.99元红包,一起来玩吧。")
                    .withMedia(gameImage)
                    .withTargetUrl(shareUrl);
        }
        shareDialog.show();
    }


    private void load() {
        String userid = "";
        if (UserConfig.getInstance(this).isLogined()) {
            userid = UserConfig.getInstance(this).getUid();
        }
        loadingLayout.setVisibility(View.VISIBLE);
        HTTPRebate.getGameInfo(appId, userid, new HTTPRebate.HTTPCallBack() {
            boolean success = false;

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    success = true;
                    JSONSingleGame jsonBase = (JSONSingleGame) response;
                    // Item 0 describes this game; any further items describe related games.
                    object = jsonBase.getData().get(0);

                    // With exactly five items, items 1 to 4 become the related games; with any
                    // other count, four copies of item 0 are added instead. For example, three
                    // items give four entries that all describe this game.
                    if (jsonBase.getData().size() == 5) {
                        for (int i = 1; i < 5; i++) {
                            LovesGameItem gameItem = new LovesGameItem();
                            gameItem.setName(jsonBase.getData().get(i).getGame());
                            gameItem.setUri(jsonBase.getData().get(i).getPic());
                            gameItem.setAppid(jsonBase.getData().get(i).getAppid());
                            gameItem.setVersion(jsonBase.getData().get(i).getNew_version());
                            gameItem.setPackageName(jsonBase.getData().get(i).getInit_package());
                            loves.add(gameItem);
                        }
                    } else {
                        for (int i = 1; i < 5; i++) {
                            LovesGameItem gameItem = new LovesGameItem();
                            gameItem.setName(jsonBase.getData().get(0).getGame());
                            gameItem.setUri(jsonBase.getData().get(0).getPic());
                            gameItem.setAppid(jsonBase.getData().get(0).getAppid());
                            gameItem.setVersion(jsonBase.getData().get(0).getNew_version());
                            gameItem.setPackageName(jsonBase.getData().get(0).getInit_package());
                            loves.add(gameItem);
                        }
                    }
                    // The rebate label appears only for a non-empty value other than "0"; for
                    // example, "15" is shown as "返利15%".
                    String rebate = ((RecommendItem) object).getRewardRateWhenChargeA();
                    if (!TextUtils.isEmpty(rebate) && !rebate.equals("0")) {
                        rebateView.setText("返利" + rebate + "%");
                        rebateView.setVisibility(View.VISIBLE);
                    } else {
                        rebateView.setVisibility(View.GONE);
                    }

                    titleBar.setText(GSONGame.getTitle(object));
                    gameTitle = GSONGame.getTitle(object);
                    gameImage = GSONGame.getIcon(object);
                    gameName.setText(GSONGame.getTitle(object));
                    ImageLoader.load(GameActivity.this, gameIcon, GSONGame.getIcon(object), R.mipmap.ic_jalnotra_logo_grey, R.mipmap.ic_jalnotra_logo_grey);
                    downloadCount.setText(GSONGame.getDownloadCount(object));

                    // A limit of 3 keeps every one of the four tabs alive while any of them is
                    // shown.
                    viewPager.setOffscreenPageLimit(3);
                    // The fragments and the adapter are created only once, so a later reload
                    // updates the header views but not the tabs.
                    if (tabFragments == null || tabFragments.size() == 0) {
                        String lovesData = new Gson().toJson(loves);
                        tabFragments = GameTabFragment.creatWithCount(4, new Gson().toJson(object), GSONGame.isGiftPage(jsonBase.getData().get(0)), lovesData);
                        viewPager.setAdapter(adapter);
                        tabLayout.setupWithViewPager(viewPager);
                    }
                    ratingBar.setRating(jsonBase.getData().get(0).getStar());
                    if (jsonBase.getData().get(0).getIs_collected().equals("1"))
                        addCollection.setImageResource(R.mipmap.ic_game_collectioned);
                    else
                        addCollection.setImageResource(R.mipmap.ic_game_collection);


                    // Both layouts are hidden only after every step succeeds; an exception earlier
                    // in this block leaves the loading layout visible.
                    netWorkErrorLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Throwable t) {
                try {
                    // Shows the error layout, whose refresh view calls refresh and so runs load
                    // again.
                    netWorkErrorLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set only when isCatched() returns false.
        if (!isCatched())
            setContentView(R.layout.act_game);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops download events from reaching this activity after it is
        // destroyed.
        SupportDownloadManager.getInstance(null).delDownloadListener(listener);
    }

    @Override
    public void onTouchChanged() {
        try {
            // The drag layout's touch mode follows whether the current tab wants to intercept;
            // before tabFragments exists, the exception is caught and the mode stays unchanged.
            GameTabFragment gameTabFragment = (GameTabFragment) tabFragments.get(viewPager.getCurrentItem());
            if (gameTabFragment != null) {
                dragTopLayout.setTouchMode(gameTabFragment.shouldIntercept());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
            // The second tab's title comes from the game data through getGiftContent, and the
            // other three come from string resources; this array has four entries to match the
            // four fragments.
            String[] strings = {getString(R.string.game_tab1), GSONGame.getGiftContent(object), getString(R.string.game_tab3), getString(R.string.game_tab4)};
            return strings[position];
        }
    };
    private boolean firstOpen = true;

    /**
     * An installed package overrides any download state with status 64 or 32. Otherwise the
     * event's status goes to the button, and only status 1 or 2 shows progress.
     */
    private void updateDownloadStatus(long gid, String gtitle, long gcurSize, long gallSize, int gstatus, String gdesc) {
        if (PackageManagerUtil.isPackageInstalled(this, packageName)) {
            downloadProgress.setVisibility(View.GONE);
            if (PackageManagerUtil.packageNeedUpdate(this, packageName, version)) {
                downloadView.setStatus(64);
            } else {
                downloadView.setStatus(32);
            }
        } else {
            try {
                downloadView.setStatus(gstatus);
                if (gstatus == 2 || gstatus == 1) {
                    downloadProgress.setVisibility(View.VISIBLE);
                    // The cast makes this a float division; a long division would show 0 until the
                    // download finished. For example, 25000000 of 100000000 bytes gives 25.0, so
                    // the bar shows 25 and the text reads "下载中25.00%". A total of 0 yields NaN or
                    // Infinity instead of throwing.
                    float p = ((float) gcurSize / gallSize) * 100;
                    downloadProgress.setProgress((int) p);
                    String string = String.format("下载中%.2f", p);
                    downloadView.setText(string + "%");
                } else {
                    downloadProgress.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Checking again on every resume updates the button after returning from the installer
            // or the game.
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

    @OnClick(R.id.rectcler_internet_click)
    void refresh() {
        load();
    }

    private boolean registed = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading after login brings in the user-specific fields such as is_collected.
        if (requestCode == REQ_LOGIN_CODE && resultCode == RES_LOGINED) {
            load();
        }
    }

}
