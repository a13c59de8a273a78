/*
 * Shows the detail screen for one game, driven by intent extras for an SDK user, app id, package,
 * version and a gift-tab flag. initViewsData reads those extras, wires the pager and drag-layout
 * callbacks and calls load. load fetches the game through HTTPRebate and fills the header views, a
 * four-tab GameTabFragment pager and the list of related games. The first fetched entry is kept in
 * the field object, which the tab titles, the collection toggle and the share dialog read
 * afterwards. The download button reflects whether the package is installed and is rechecked on
 * every resume. Clicking that button finishes the activity, and finish clears the SDK user info
 * stored at start.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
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
import com.jalnotra.rebate.config.UserConfig;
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

public class GameForSdkActivity extends AppGameActivity {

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
    @BindView(R.id.act_game_rebate_info)
    TextView rebateView;

    /**
     * Stays null until the first successful load creates the tabs. The adapter, onTouchChanged and
     * the drag intercept callback all index into it, and the latter two catch the resulting
     * exception if it is still null.
     */
    private List<Fragment> tabFragments = null;
    /**
     * Holds data.get(0) from the latest successful load and is cast to RecommendItem where fields
     * are read. It is null before the first load.
     */
    private Object object = null;
    private Cursor cursor = null;
    /**
     * These defaults are replaced in initViewsData with whatever getStringExtra returns, which is
     * null when the extra is absent.
     */
    private String appId = "";
    private String packageName = "";
    private String version = "";
    private String gameTitle = "";
    private String gameImage = "";
    private boolean registed = false;
    private boolean showGiftPager = false;
    /**
     * Each successful load appends four items and nothing clears the list. It is serialized into
     * the tabs only when they are first created.
     */
    private List<LovesGameItem> loves = new ArrayList<>();

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void initViewsData() {
        // The SDK user JSON is stored only when present, so an empty extra leaves the stored value
        // as it was; finish resets it to empty.
        String jsonUser = getIntent().getStringExtra("IntentUserInfo");
        if (!TextUtils.isEmpty(jsonUser)) {
            UserConfig.getInstance(this).setSdkUserInfo(jsonUser);
        }
        appId = getIntent().getStringExtra("IntentAppId");
        packageName = getIntent().getStringExtra("IntentPackage");
        version = getIntent().getStringExtra("IntentVersion");
        // When true, load selects tab 1 once data arrives; otherwise tab 0 is selected.
        showGiftPager = getIntent().getBooleanExtra("IntentHaveGift", false);
        loadingLayout.setVisibility(View.VISIBLE);
        // Later lowered to 3 in load. With four tabs, a limit of 3 from any position still covers
        // the other three, so all fragments stay alive.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The drag layout's touch mode is recomputed for the newly selected fragment
                // before the bottom views change.
                onTouchChanged();
                // Page 0 shows the bottom bar with the download button and hides the talk view.
                // Pages 1 to 3 hide the whole bottom bar. Any other position changes nothing.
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
        // The request runs through a callback, so the install check below runs immediately with
        // the intent's packageName rather than waiting for the response.
        load();
        try {
            //判断是否安装
            if (PackageManagerUtil.isPackageInstalled(GameForSdkActivity.this, packageName)) {//已经安装
                downloadProgress.setVisibility(View.GONE);
                // The button gets status 64 when packageNeedUpdate reports an update for the
                // intent's version, and 32 otherwise.
                if (PackageManagerUtil.packageNeedUpdate(GameForSdkActivity.this, packageName, version)) {//需要更新
                    downloadView.setStatus(64);
                } else {
                    downloadView.setStatus(32);
                }
                downloadView.setStatus(32);
                downloadView.setText("返回");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The drag layout asks the visible tab's fragment whether to intercept touches. Before the
        // tabs exist, the lookup throws, the exception is caught and false is returned.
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @OnClick(R.id.act_game_privilege)
    void openPrivilege() {
        startActivity(PrivilegeActivity.class);
    }

    private ShareDialog shareDialog;

    /**
     * Bound to the retry control inside the network error layout; it re-runs the same fetch with
     * the current appId and login state.
     */
    @OnClick(R.id.rectcler_internet_click)
    void refresh() {
        load();
    }

    /**
     * A logged-in user gets the collection request; anyone else is sent to LoginActivity for a
     * result, and onActivityResult reloads after a successful login.
     */
    @OnClick(R.id.act_game_add_collection)
    void setCollection() {
        if (UserConfig.getInstance(this).isLogined()) {
            HTTPRebate.addCollection(appId, UserConfig.getInstance(this).getUid(), UserConfig.getInstance(this).getSessionId(),
                    new HTTPRebate.HTTPCallBack() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Object object) {
                            try {
                                JSONBase base = (JSONBase) object;
                                // A successful response flips the local is_collected flag of
                                // object and swaps the icon to match. For example, "1" becomes "0"
                                // and shows ic_game_collection.
                                if (base.getRet() == ConstantCompat.HTTP_RET_OK) {
                                    if (((RecommendItem) GameForSdkActivity.this.object).getIs_collected().equals("1")) {
                                        ((RecommendItem) GameForSdkActivity.this.object).setIs_collected("0");
                                        addCollection.setImageResource(R.mipmap.ic_game_collection);
                                    } else {
                                        ((RecommendItem) GameForSdkActivity.this.object).setIs_collected("1");
                                        addCollection.setImageResource(R.mipmap.ic_game_collectioned);
                                    }
                                } else if (base != null && base.getRet() == 1037) {
                                    startActivity(new Intent(GameForSdkActivity.this, LoginActivity.class));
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
                    }
            );
        } else {
            // REQ_LOGIN_CODE is matched with RES_LOGINED in onActivityResult to trigger a reload.
            startActivityForResult(LoginActivity.class, REQ_LOGIN_CODE);
        }
    }

    @OnClick(R.id.act_game_share)
    void openShare() {
        showShareDialog();
    }

    @OnClick(R.id.act_game_download)
    void progressStatusClick() {
        finish();
    }

    private void showShareDialog() {
        // The dialog is built once and then reused, so its title, image and link reflect the
        // values at the first share. Sharing before load succeeds captures empty gameTitle and
        // gameImage.
        if (shareDialog == null) {
            String shareUrl = "http://rebate.example/game/reg_with_inviter";
            if (UserConfig.getInstance(this).isLogined()) {
                // For a logged-in user, the uid and appId are appended as inviter_id and appid
                // query parameters.
                shareUrl = shareUrl + "?inviter_id=" + UserConfig.getInstance(this).getUid() + "&appid=" + appId;
            }
            shareDialog = ShareDialog.create(this);
            shareDialog
                    .withTitle("免费首冲爽到不行")
                    .withText("我在星云乐园玩《" + gameTitle + "》,充100送100,送你5.99元红包,一起来玩吧。")
                    .withMedia(gameImage)
                    .withTargetUrl(shareUrl);
        }
        shareDialog.show();
    }

    /**
     * Sends an empty user id when not logged in. The loading layout is shown here so that a retry
     * from the error view also shows progress.
     */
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
            public void onSuccess(Object result) {
                try {
                    success = true;
                    JSONSingleGame game = (JSONSingleGame) result;
                    // Entry 0 is the game being shown; later entries feed the related-games list
                    // passed to the tabs.
                    object = game.getData().get(0);
                    // With exactly five entries, entries 1 to 4 each become a LovesGameItem. With
                    // any other count, four items are built from entry 0; for example, a response
                    // of three entries yields four copies of the shown game.
                    if (game.getData().size() == 5) {
                        for (int i = 1; i < 5; i++) {
                            LovesGameItem item = new LovesGameItem();
                            item.setName(game.getData().get(i).getGame());
                            item.setUri(game.getData().get(i).getPic());
                            item.setAppid(game.getData().get(i).getAppid());
                            item.setVersion(game.getData().get(i).getNew_version());
                            item.setPackageName(game.getData().get(i).getInit_package());
                            loves.add(item);
                        }
                    } else {
                        for (int i = 1; i < 5; i++) {
                            LovesGameItem item = new LovesGameItem();
                            item.setName(game.getData().get(0).getGame());
                            item.setUri(game.getData().get(0).getPic());
                            item.setAppid(game.getData().get(0).getAppid());
                            item.setVersion(game.getData().get(0).getNew_version());
                            item.setPackageName(game.getData().get(0).getInit_package());
                            loves.add(item);
                        }
                    }

                    String rebate = ((RecommendItem) object).getRewardRateWhenChargeA();
                    // The rebate label is hidden for an empty or "0" rate; a rate of "5" shows the
                    // label text followed by "5%".
                    if (TextUtils.isEmpty(rebate) || rebate.equals("0")) {
                        rebateView.setVisibility(View.GONE);
                    } else {
                        rebateView.setText("返利" + rebate + "%");
                        rebateView.setVisibility(View.VISIBLE);
                    }
                    titleBar.setText(GSONGame.getTitle(object));
                    gameTitle = (GSONGame.getTitle(object));
                    gameImage = (GSONGame.getIcon(object));
                    gameName.setText(GSONGame.getTitle(object));
                    ImageLoader.load(GameForSdkActivity.this, gameIcon, GSONGame.getIcon(object), R.mipmap.ic_jalnotra_logo_grey, R.mipmap.ic_jalnotra_logo_grey);
                    downloadCount.setText(GSONGame.getDownloadCount(object));
                    viewPager.setOffscreenPageLimit(3);
                    // Tabs and the adapter are created only on the first successful load. Later
                    // reloads from refresh or after login keep the existing fragments, built from
                    // the earlier object and loves.
                    if (tabFragments == null || tabFragments.size() == 0) {
                        String loveString = new Gson().toJson(loves);
                        tabFragments = GameTabFragment.creatWithCount(4,
                                new Gson().toJson(object),
                                GSONGame.isGiftPage(game.getData().get(0)),
                                loveString);
                        viewPager.setAdapter(adapter);
                        tabLayout.setupWithViewPager(viewPager);
                    }
                    // Runs on every successful load, so a reload moves the pager back to the gift
                    // tab or the first tab.
                    viewPager.setCurrentItem(showGiftPager ? 1 : 0);
                    ratingBar.setRating(game.getData().get(0).getStar());
                    if (game.getData().get(0).getIs_collected().equals("1")) {
                        addCollection.setImageResource(R.mipmap.ic_game_collectioned);
                    } else {
                        addCollection.setImageResource(R.mipmap.ic_game_collection);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A malformed response shows the error view, as a failed request does.
                    onFailed(e);
                    // Returning here keeps the lines below from hiding the error layout that
                    // onFailed has just shown.
                    return;
                }
                // Both overlays are hidden only after every step above completed.
                netWorkErrorLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(Throwable t) {
                // A NullPointerException from these views is printed and ignored.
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

    /**
     * As a field initializer, this is created during construction, before onCreate. It reads
     * tabFragments on every call, so it is only attached to the pager after the list exists.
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
            // Position 1 takes its title from the game's gift content in object. The array has
            // four titles, matching the four tabs creatWithCount is asked for.
            String[] titles = new String[]{getString(R.string.game_tab1), GSONGame.getGiftContent(object), getString(R.string.game_tab3), getString(R.string.game_tab4)};
            return titles[position];
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set only when isCatched() is false; the base class's setContentView
        // binds the views.
        if (!isCatched()) {
            setContentView(R.layout.act_game);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only events whose desc equals this appId are kept. Their values are copied into the g
     * fields, and message 0x1001 is posted so the update runs on the handler's thread.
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
                    handler.sendEmptyMessage(0x1001);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Shared between the listener and the handler. Only the latest event's values are kept, so a
     * later event overwrites an earlier one that has not been handled yet.
     */
    long gid, gcurSize, gallSize;
    int gstatus;
    String gtitle, gdesc;

    /**
     * Created on the thread that builds the activity, so handleMessage runs on that thread's
     * looper rather than on the listener's thread.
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

    private void updateDownloadStatus(long id, String title, long curSize, long allSize, int status,
                                      String desc) {
    }

    private boolean firstOpen = true;

    /**
     * Rechecks installation on every resume, so returning after installing or updating the package
     * changes the button's status and text.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            //判断是否安装
            if (PackageManagerUtil.isPackageInstalled(GameForSdkActivity.this, packageName)) {//已经安装
                downloadProgress.setVisibility(View.GONE);
                if (PackageManagerUtil.packageNeedUpdate(GameForSdkActivity.this, packageName, version)) {//需要更新
                    downloadView.setStatus(64);
                } else {
                    downloadView.setStatus(32);
                }
                downloadView.setText("返回游戏");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloading after a successful login fetches the data again with the new uid, which refreshes
     * the collected icon.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_LOGIN_CODE && resultCode == RES_LOGINED) {
            load();
        }
    }

    /**
     * Every exit path through finish, including the download button, clears the SDK user info set
     * in initViewsData.
     */
    @Override
    public void finish() {
        super.finish();
        UserConfig.getInstance(this).setSdkUserInfo("");
    }

    /**
     * Sets the drag layout's touch mode from the visible fragment. If the tabs are not created
     * yet, the exception is printed and the mode is left unchanged.
     */
    @Override
    public void onTouchChanged() {
        try {
            GameTabFragment fragment = (GameTabFragment) tabFragments.get(viewPager.getCurrentItem());
            if (fragment != null) {
                dragTopLayout.setTouchMode(fragment.shouldIntercept());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
