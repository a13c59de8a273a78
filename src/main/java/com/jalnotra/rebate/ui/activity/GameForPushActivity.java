/*
 * Shows one game whose package name, app id and version arrive as intent extras, and lets the user
 * download, install, open or update it, add it to a collection, and share it. Game details come
 * from an HTTP request that fills the header views and, on its first success, builds four tab
 * fragments shown in a ViewPager. Download progress arrives through a download-manager listener
 * that copies its values into shared fields and posts a message, and the handler then calls
 * updateDownloadStatus. When the package is installed, the install check in initViewsData,
 * updateDownloadStatus and onResume replaces the download status with 64 if an update is needed
 * and 32 if not. progressStatusClick reads that status back to choose an action.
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
import android.util.Log;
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

/**
 * Views are filled by the annotation bindings below; the click handlers are package-private so the
 * binder can call them.
 */
public class GameForPushActivity extends AppGameActivity {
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

    @BindView(R.id.act_game_download_tip)
    TextView downloadCountTip;

    @BindView(R.id.act_game_rebate_info)
    TextView rebateView;

    /**
     * Stays null until the first successful load, so the pager adapter and the drag-intercept and
     * touch callbacks are only safe to use after that point.
     */
    private List<Fragment> tabFragments = null;

    /**
     * Holds the first item of the game-info response; it is cast to RecommendItem for the
     * collection and rebate fields and passed as-is to the download manager calls.
     */
    private Object object = null;

    private Cursor cursor = null;

    /**
     * Read from the intent; used as the key for the HTTP requests and matched against a download
     * row's description to find this game's download.
     */
    private String appId = "";

    private String packageName = "";

    /**
     * Compared with the installed package's version to decide between status 64 and 32.
     */
    private String version = "";

    /**
     * Built once on the first share, so later shares reuse the title, image and URL captured at
     * that moment.
     */
    private ShareDialog shareDialog;

    private String gameTitle = "";

    private String gameImage = "";

    private boolean registed = false;

    /**
     * Related games collected by load and serialized to JSON for the tab fragments.
     */
    private List<LovesGameItem> loves = new ArrayList<>();

    @OnClick(R.id.act_game_privilege)
    void openPrivilege() {
        startActivity(PrivilegeActivity.class);
    }

    @OnClick(R.id.rectcler_internet_click)
    void refresh() {
        load();
    }

    /**
     * Logged-in users get a server request; anyone else is sent to login with REQ_LOGIN_CODE, and
     * onActivityResult reloads the page when that login succeeds.
     */
    @OnClick(R.id.act_game_add_collection)
    void setCollection() {
        if (UserConfig.getInstance(this).isLogined()) {
            HTTPRebate.addCollection(appId, UserConfig.getInstance(this).getUid(), UserConfig.getInstance(this).getSessionId()
                    , new HTTPRebate.HTTPCallBack() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Object response) {
                            try {
                                JSONBase base = (JSONBase) response;
                                if (base.getRet() == ConstantCompat.HTTP_RET_OK) {
                                    // On success the local flag and icon are flipped from their
                                    // current value, e.g. "1" becomes "0" and shows the plain
                                    // collection icon; this needs object to hold a RecommendItem
                                    // from an earlier load, otherwise the catch below swallows the
                                    // failure.
                                    if (((RecommendItem) object).getIs_collected().equals("1")) {
                                        ((RecommendItem) object).setIs_collected("0");
                                        addCollection.setImageResource(R.mipmap.ic_game_collection);
                                    } else {
                                        ((RecommendItem) object).setIs_collected("1");
                                        addCollection.setImageResource(R.mipmap.ic_game_collectioned);
                                    }
                                } else {
                                    // A rejection with this return code sends the user to the
                                    // login screen.
                                    if (base != null && base.getRet() == 1037) {
                                        startActivity(new Intent(GameForPushActivity.this, LoginActivity.class));
                                    }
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
     * Picks an action from the button's current status: 0 starts a download, 1 or 2 pause it, 4
     * resumes it, 8 installs the finished file, 32 opens the installed game and 64 updates it; any
     * other value does nothing.
     */
    @OnClick(R.id.act_game_download)
    void progressStatusClick() {
        int state = downloadView.getStatus();
        if (state == 0) {
            KuaiDownloadManager.getInstance(null).startDownload(object);
        } else if (state == 2 || state == 1) {
            KuaiDownloadManager.getInstance(null).pauseDownload(object);
        } else if (state == 32) {
            // Status 32 is the value set when the package is installed and no update is needed.
            LocalGameConfig.openLoaclGame(this, appId, packageName);
        } else if (state == 64) {
            // Status 64 is the value set when the package is installed but its version needs
            // updating.
            KuaiDownloadManager.getInstance(null).updateApk(object);
        } else if (state == 8) {
            //安装新游戏
            Cursor cursor = SupportDownloadManager.getInstance(this).queryWithDesc(appId);
            // Installs only when exactly one download row matches this app id; zero or several
            // rows leave the tap without effect.
            if (cursor != null && cursor.getCount() == 1) {
                try {
                    cursor.moveToFirst();
                    int uriIndex = cursor.getColumnIndexOrThrow("local_uri");
                    if (uriIndex >= 0) {
                        String localUri = cursor.getString(uriIndex);
                        PackageManagerUtil.installApk(this, Uri.parse(localUri));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Closed after the try block so the cursor is released even when reading the row or
            // installing fails.
            if (cursor != null) cursor.close();
        } else if (state == 4) {
            KuaiDownloadManager.getInstance(null).resumeDownload(object);
        }
    }


    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    public boolean catchError() {
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Reads the intent extras, sets the initial button state, starts the first load, seeds the
     * progress from any existing download row and registers the download listener.
     */
    @Override
    protected void initViewsData() {
        try {
            packageName = getIntent().getStringExtra("IntentPackage");
            appId = getIntent().getStringExtra("IntentAppId");
            version = getIntent().getStringExtra("IntentVersion");
            Log.e("TAG", "appId:" + (appId == null ? "null" : appId));
            // If the package is already installed the button shows update or open straight away,
            // before any download data is read.
            if (PackageManagerUtil.isPackageInstalled(this, packageName)) {
                if (PackageManagerUtil.packageNeedUpdate(this, packageName, version)) {
                    downloadView.setStatus(64);
                } else {
                    downloadView.setStatus(32);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingLayout.setVisibility(View.VISIBLE);
        // Set wide here and narrowed to 3 once the tabs are built in load.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Recomputes the drag layout's touch mode for the newly selected tab before the
                // bottom bar is changed.
                onTouchChanged();
                // Only the first tab shows the bottom bar with the download button and hides the
                // talk view; tabs 1 to 3 hide the bar, and other positions leave it as it is.
                switch (position) {
                    case 0:
                        bottomLayout.setVisibility(View.VISIBLE);
                        downloadView.setVisibility(View.VISIBLE);
                        talkView.setVisibility(View.GONE);
                        break;
                    case 1:
                        bottomLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        bottomLayout.setVisibility(View.GONE);
                        break;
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

        // Restores the state of a download that already exists for this app, so reopening the
        // screen shows its progress at once instead of waiting for the next listener callback.
        Cursor cursor = SupportDownloadManager.getInstance(this).queryWithDesc(appId);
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

        // Must be paired with the removal in onDestroy so the manager stops calling into this
        // activity.
        SupportDownloadManager.getInstance(this).addDownloadListener(listener);

        // Lets the current tab decide whether the drag layout should take the touch; before the
        // tabs exist the lookup throws, is caught, and false is returned.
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

    /**
     * Logged-in users get inviter and app parameters appended, e.g. uid 42 and appId 7 give the
     * base URL plus "?inviter_id=42&appid=7".
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            String url = "http://share.example/game/reg_with_inviter";
            if (UserConfig.getInstance(this).isLogined()) {
                url += "?inviter_id=" + UserConfig.getInstance(this).getUid() + "&appid=" + appId;
            }
            shareDialog = ShareDialog.create(this);
            shareDialog.withTitle("免费首冲爽到不行").withText("我在示例平台玩《" + gameTitle + "》,充100送100,送你5.99元红包,一起来玩吧。")
                    .withMedia(gameImage).withTargetUrl(url);
        }
        shareDialog.show();
    }

    /**
     * Fetches game info with the user id, or an empty id when logged out, showing the loading
     * layout until the request succeeds or fails.
     */
    private void load() {
        String userId = "";
        if (UserConfig.getInstance(this).isLogined()) {
            userId = UserConfig.getInstance(this).getUid();
        }
        loadingLayout.setVisibility(View.VISIBLE);
        HTTPRebate.getGameInfo(appId, userId, new HTTPRebate.HTTPCallBack() {
            boolean success = false;

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object response) {
                try {
                    success = true;
                    JSONSingleGame gsonGame = (JSONSingleGame) response;
                    LovesGameItem loveItem;
                    // The first data item is the game itself; the remaining items, if any, are
                    // related games.
                    object = gsonGame.getData().get(0);
                    // With exactly five items, items 1 to 4 become the four related games; with
                    // any other count the game itself is copied four times, e.g. three items yield
                    // four copies of item 0, and an empty list throws on get(0) and is caught
                    // below.
                    if (gsonGame.getData().size() == 5) {
                        for (int i = 1; i < 5; ++i) {
                            loveItem = new LovesGameItem();
                            loveItem.setName(gsonGame.getData().get(i).getGame());
                            loveItem.setUri(gsonGame.getData().get(i).getPic());
                            loveItem.setAppid(gsonGame.getData().get(i).getAppid());
                            loveItem.setVersion(gsonGame.getData().get(i).getNew_version());
                            loveItem.setPackageName(gsonGame.getData().get(i).getInit_package());
                            loves.add(loveItem);
                        }
                    } else {
                        for (int i = 1; i < 5; ++i) {
                            loveItem = new LovesGameItem();
                            loveItem.setName(gsonGame.getData().get(0).getGame());
                            loveItem.setUri(gsonGame.getData().get(0).getPic());
                            loveItem.setAppid(gsonGame.getData().get(0).getAppid());
                            loveItem.setVersion(gsonGame.getData().get(0).getNew_version());
                            loveItem.setPackageName(gsonGame.getData().get(0).getInit_package());
                            loves.add(loveItem);
                        }
                    }
                    String rebateString = ((RecommendItem) object).getRewardRateWhenChargeA();
                    // A missing, empty or "0" rate hides the rebate label.
                    if (TextUtils.isEmpty(rebateString) || rebateString.equals("0")) {
                        rebateView.setVisibility(View.GONE);
                    } else {
                        rebateView.setText("返利" + rebateString + "%");
                        rebateView.setVisibility(View.VISIBLE);
                    }
                    titleBar.setText(GSONGame.getTitle(object));
                    gameTitle = GSONGame.getTitle(object);
                    gameImage = GSONGame.getIcon(object);
                    gameName.setText(GSONGame.getTitle(object));
                    ImageLoader.load(GameForPushActivity.this, gameIcon, GSONGame.getIcon(object),
                            R.mipmap.ic_jalnotra_logo_grey, R.mipmap.ic_jalnotra_logo_grey);
                    downloadCount.setText(GSONGame.getDownloadCount(object));
                    // Tabs are built just below, so the pager keeps at most three pages on each
                    // side of the current one alive.
                    viewPager.setOffscreenPageLimit(3);
                    // Fragments and the adapter are created only on the first successful load;
                    // later loads from refresh or login only refresh the header, rating and
                    // collection icon.
                    if (tabFragments == null || tabFragments.size() == 0) {
                        String loveListString = new Gson().toJson(loves);
                        // Four fragments are created, matching the four titles in getPageTitle.
                        tabFragments = GameTabFragment.creatWithCount(4, new Gson().toJson(object), GSONGame.isGiftPage(gsonGame.getData().get(0)), loveListString);
                        viewPager.setAdapter(adapter);
                        tabLayout.setupWithViewPager(viewPager);
                    }

                    ratingBar.setRating(gsonGame.getData().get(0).getStar());
                    // Sets the collection icon from the server flag, which is also the value
                    // setCollection later flips.
                    if (gsonGame.getData().get(0).getIs_collected().equals("1")) {
                        addCollection.setImageResource(R.mipmap.ic_game_collectioned);
                    } else {
                        addCollection.setImageResource(R.mipmap.ic_game_collection);
                    }
                    netWorkErrorLayout.setVisibility(View.GONE);

                    loadingLayout.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Throwable t) {
                // Failure swaps the loading layout for the network error layout.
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
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_game);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViewsData.
        SupportDownloadManager.getInstance(this).delDownloadListener(listener);
    }

    /**
     * Passes the current tab's shouldIntercept result to the drag layout as its touch mode; until
     * tabs exist the lookup throws and is caught, leaving the mode unchanged.
     */
    @Override
    public void onTouchChanged() {
        try {
            //判断子视图是否滑到顶部
            GameTabFragment fragment = (GameTabFragment) tabFragments.get(viewPager.getCurrentItem());
            if (fragment != null) {
                dragTopLayout.setTouchMode(fragment.shouldIntercept());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads tabFragments on every call, so it is attached to the pager only after load has filled
     * the list.
     */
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
            // The second title comes from the game's gift content, while the other three come from
            // string resources; position must be 0 to 3.
            String str[] = new String[]{getString(R.string.game_tab1), GSONGame.getGiftContent(object),
                    getString(R.string.game_tab3), getString(R.string.game_tab4)};
            return str[position];
        }
    };

    /**
     * An installed package overrides the download status with 64 or 32 and hides the progress bar;
     * otherwise the row's status is shown, with the bar and percentage text only for status 1 or
     * 2.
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
                if (status == 2 || status == 1) {
                    downloadProgress.setVisibility(View.VISIBLE);
                    // Float division gives a fractional percentage, e.g. 25,000,000 of 100,000,000
                    // bytes gives 25.0, shown as progress 25 and text "下载中25.00%".
                    float percent = (float) curSize / allSize * 100;
                    downloadProgress.setProgress((int) percent);

                    String text = String.format("下载中%.2f", percent);
                    downloadView.setText(text + "%");
                } else {
                    downloadProgress.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rechecks the install state each time the activity resumes, so an install or update made
     * while it was in the background shows up as 32 or 64.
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

    /**
     * Ignores changes for other downloads by comparing the description with appId, copies the
     * values into the shared fields, and leaves UI work to the handler.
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
                    // The message code must match the case in handleMessage; only a signal is
                    // posted, and the handler reads the values from the fields.
                    handler.sendEmptyMessage(4097);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * A Handler created without a Looper uses the thread that builds the activity, so
     * updateDownloadStatus runs there rather than on the listener's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4097:
                    updateDownloadStatus(gid, gtitle, gcurSize, gallSize, gstatus, gdesc);
                    break;
            }
        }
    };

    /**
     * Shared between the listener and the handler; if several changes arrive before the handler
     * runs, each message reads only the newest values.
     */
    long gid;

    String gtitle;

    long gcurSize;

    long gallSize;

    int gstatus;

    String gdesc;

    private boolean firstOpen = true;

    /**
     * Reloads after a successful login from setCollection, so the page and collection flag reflect
     * the logged-in user.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_LOGIN_CODE && resultCode == RES_LOGINED) {
            load();
        }
    }
}
