/*
 * Shows one game's detail page. The page has a header with icon, name, rating, download count and
 * rebate rate, four tab fragments, and a download button whose action depends on the current
 * download or install status. The game id, package name and version come from the launching
 * intent. load fetches the game info over HTTP, fills the header, builds the tab fragments on the
 * first success, and gathers related-game entries that are passed to the fragments as JSON.
 * Download progress arrives through a SupportDownloadManager listener, which copies matching
 * events into shared fields and posts a message so the handler applies them via
 * updateDownloadStatus; an installed package takes precedence over download state wherever the
 * button is refreshed.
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
import com.jalnotra.rebate.app.AppApplication;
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

public class GameForLoveActivity extends AppGameActivity {

    @BindView(R.id.act_game_tab_layout) TabLayout tabLayout;                //TAB条
    @BindView(R.id.act_game_view_pager) ViewPager viewPager;                //页面切换控件
    @BindView(R.id.act_game_bottom_layout) View bottomLayout;               //底部布局
    @BindView(R.id.act_game_drag_layout) DragTopLayout dragTopLayout;       //滑动布局
    @BindView(R.id.act_game_title) BackTitleBar titleBar;                   //顶部导航栏
    @BindView(R.id.act_game_icon) ImageView gameIcon;                       //游戏图标
    @BindView(R.id.act_game_name) TextView gameName;                        //游戏名称
    @BindView(R.id.act_game_star) FlexibleRatingBar ratingBar;              //分数
    @BindView(R.id.act_game_download_count) TextView downloadCount;         //下载数量
    @BindView(R.id.act_game_download) DownLoadTextView downloadView;        //下载进度
    @BindView(R.id.act_game_download_progress) ProgressBar downloadProgress;//下载进度条
    @BindView(R.id.act_game_talks) View talkView;                           //游戏圈
    @BindView(R.id.act_game_error_intenet) View netWorkErrorLayout;         //没有网络
    @BindView(R.id.act_game_loading) View loadingLayout;                    //加载中
    @BindView(R.id.act_game_add_collection) ImageView addCollection;        //添加到收藏
    @BindView(R.id.act_game_download_tip) TextView downloadCountTip;        //下载数量提示
    @BindView(R.id.act_game_rebate_info) TextView rebateView;               //返利比例

    /**
     * Null until the first successful load creates it. The adapter is attached only after that,
     * and the drag and touch callbacks that may read it earlier catch the resulting exception.
     */
    private List<Fragment> tabFragments = null;                             //TAB页面Fragment
    /**
     * Holds the first item of the game info response. It is cast to RecommendItem for the
     * collection and rebate fields, and passed as-is to KuaiDownloadManager and GSONGame.
     */
    private Object object = null;                                           //游戏详情
    private Cursor cursor = null;                                           //游戏下载相关
    private String appId = "";                                              //游戏ID
    private String packageName = "";                                        //包名
    private String version = "";                                            //版本号
    private String gameTitle = "";                                          //游戏名称用于分享
    private String gameImage = "";                                          //游戏图标地址用于分享

    private boolean registed = false;
    /**
     * Related-game entries built in load and serialized to JSON for the tab fragments. Each
     * successful load appends four entries.
     */
    private List<LovesGameItem> loves = new ArrayList<>();

    /**
     * These fields hold the latest matching event from the download listener. The listener writes
     * them, and the handler reads them when it processes message 4097.
     */
    long gid;                                                               //下载ID
    String gtitle;                                                          //下载标题
    long gcurSize;                                                          //当前尺寸
    long gallSize;                                                          //所有尺寸
    int gstatus;                                                            //状态
    String gdesc;

    //下载数据监听
    private SupportDownloadManager.SupportDownloadListener listener
            = new SupportDownloadManager.SupportDownloadListener() {
        // Called for downloads the manager reports, and only events whose desc equals this game's
        // appId are kept. The values are stored in fields and the view update is deferred to the
        // handler. Because the handler reads the fields when it runs, a burst of events may be
        // applied once with the latest stored values.
        @Override public void onChanged(long id, String title, long curSize, long allSize, int status, String desc) {
            try{
                if(!TextUtils.isEmpty(desc) && desc.equals(appId)) {
                    gid = id;
                    gtitle = title;
                    gcurSize = curSize;
                    gallSize = allSize;
                    gstatus = status;
                    gdesc = desc;
                    handler.sendEmptyMessage(4097);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Created with no Looper argument while the activity is constructed on the main thread, so
     * handleMessage runs there. Download events therefore update views here rather than in the
     * listener.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4097) {
                updateDownloadStatus(gid, gtitle, gcurSize, gallSize, gstatus, gdesc);
            }
        }
    };

    /**
     * Serves pages straight from tabFragments, so the page count follows that list.
     */
    private FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override public Fragment getItem(int position) { return tabFragments.get(position); }
        @Override public int getCount() { return tabFragments.size(); }
        // Titles are rebuilt on every call, and the second tab's title comes from
        // GSONGame.getGiftContent on the current game object. The array has four entries, matching
        // the four fragments load creates.
        @Override public CharSequence getPageTitle(int position) {
            String [] titles = new String[]{
                    getString(R.string.game_tab1),
                    GSONGame.getGiftContent(object),
                    getString(R.string.game_tab3),
                    getString(R.string.game_tab4)
            };
            return titles[position];
        }
    };

    //开启特权页面
    @OnClick(R.id.act_game_privilege) void openPrivilege() { startActivity(PrivilegeActivity.class); }

    //点击刷新
    @OnClick(R.id.rectcler_internet_click) void refresh() { load(); }

    //添加到收藏
    @OnClick(R.id.act_game_add_collection) void setCollection() {
        // A logged-in user toggles the collection on the server. Anyone else is sent to
        // LoginActivity for a result, and onActivityResult reloads the page after a successful
        // login.
        if(UserConfig.getInstance(this).isLogined()) {
            HTTPRebate.addCollection(appId, UserConfig.getInstance(this).getUid()
                    , UserConfig.getInstance(this).getSessionId(), new HTTPRebate.HTTPCallBack() {
                        @Override public void onStart() { }
                        @Override public void onSuccess(Object object) {
                            try {
                                JSONBase base = (JSONBase) object;
                                // On success the local is_collected flag is flipped and the icon
                                // swapped to match, without refetching. For example, "1" becomes
                                // "0" and the icon becomes ic_game_collection. Before any load
                                // succeeds, object is null, and the resulting exception is caught
                                // and printed.
                                if(base.getRet() == ConstantCompat.HTTP_RET_OK) {
                                    if(((RecommendItem)GameForLoveActivity.this.object).getIs_collected().equals("1")) {
                                        ((RecommendItem)GameForLoveActivity.this.object).setIs_collected("0");
                                        addCollection.setImageResource(R.mipmap.ic_game_collection);
                                    } else {
                                        ((RecommendItem)GameForLoveActivity.this.object).setIs_collected("1");
                                        addCollection.setImageResource(R.mipmap.ic_game_collectioned);
                                    }
                                } else{
                                    // A ret of 1037 opens LoginActivity. Other ret values and
                                    // onFailed leave the screen unchanged.
                                    if(base!=null && base.getRet() == 1037) {
                                        startActivity(new Intent(GameForLoveActivity.this, LoginActivity.class));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        @Override public void onFailed(Throwable t) { }
                        @Override public void onFinish() { }
                    });
        } else {
            startActivityForResult(LoginActivity.class, REQ_LOGIN_CODE);
        }
    }

    //开启分享
    @OnClick(R.id.act_game_share) void openShare() { showShareDialog(); }

    //下载，暂停
    @OnClick(R.id.act_game_download) void progressStatusClick() {
        // Dispatches on the button's status. 0 starts a download, 1 or 2 pauses it, 4 resumes it,
        // 32 opens the installed game by appId and packageName, 64 updates it, and 8 installs the
        // downloaded file. Any other value does nothing.
        int status = downloadView.getStatus();
        if (status == 0) {
            KuaiDownloadManager.getInstance(null).startDownload(object);
        } else if (status == 1 || status == 2) {
            KuaiDownloadManager.getInstance(null).pauseDownload(object);
        } else if (status == 4) {
            KuaiDownloadManager.getInstance(null).resumeDownload(object);
        } else if (status == 32) {
            LocalGameConfig.openLoaclGame(this, appId, packageName);
        } else if (status == 64) {
            KuaiDownloadManager.getInstance(null).updateApk(object);
        } else if (status == 8) {
            // Installation is attempted only when exactly one download record carries this appId,
            // and its local_uri column gives the file to install. The cursor is closed after the
            // try, so it is released even when the lookup or install throws.
            Cursor cursor = SupportDownloadManager.getInstance(this).queryWithDesc(appId);
            if (cursor != null) {
                int nums = cursor.getCount();
                if(nums == 1) {
                    try{
                        cursor.moveToFirst();
                        int nuri = cursor.getColumnIndexOrThrow("local_uri");
                        if(nuri >= 0) {
                            PackageManagerUtil.installApk(this, Uri.parse(cursor.getString(nuri)));
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                cursor.close();
            }
        }
    }

    @Override protected Activity getActivity() { return this; }

    /** 是否接收错误*/
    @Override public boolean catchError() { return false; }

    /**
     * The empty body skips the superclass's state saving, so nothing is written to outState.
     */
    @Override protected void onSaveInstanceState(Bundle outState) { }

    @Override
    protected void initViewsData() {
        try {
            // Reads the three intent extras. If the package is already installed, the button is
            // set to 64 when packageNeedUpdate reports an update, otherwise to 32. This happens
            // before any download record is consulted.
            packageName = getIntent().getStringExtra("IntentPackage");
            appId = getIntent().getStringExtra("IntentAppId");
            version = getIntent().getStringExtra("IntentVersion");
            Log.e("TAG", "appId:"+ (this.appId == null ? "null" : this.appId));
            if (PackageManagerUtil.isPackageInstalled(this, packageName)) {
                if (PackageManagerUtil.packageNeedUpdate(this, packageName, version)) {
                    downloadView.setStatus(64);
                } else {
                    downloadView.setStatus(32);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }

        // The loading layout stays visible until a load finishes its success path or fails.
        loadingLayout.setVisibility(View.VISIBLE);
        // This limit of 10 is replaced by 3 once load succeeds.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            // First re-evaluates the drag touch mode for the new page. Page 0 shows the bottom bar
            // and download button and hides talkView, while pages 1 to 3 hide the bottom bar.
            @Override public void onPageSelected(int position) {
                GameForLoveActivity.this.onTouchChanged();
                switch (position) {
                    case 0 : {
                        bottomLayout.setVisibility(View.VISIBLE);
                        downloadView.setVisibility(View.VISIBLE);
                        talkView.setVisibility(View.GONE);
                    } break;
                    case 1 :
                    case 2 :
                    case 3 : {
                        bottomLayout.setVisibility(View.GONE);
                    } break;
                }
            }
            @Override public void onPageScrollStateChanged(int state) { }
        });
        load();
        // Seeds the button from an existing download record for this appId. Progress is hidden
        // first, and updateDownloadStatus shows it again only for status 1 or 2. Nothing is
        // applied unless exactly one row matches.
        Cursor cursor = SupportDownloadManager.getInstance(this).queryWithDesc(appId);
        downloadProgress.setVisibility(View.GONE);
        if(cursor != null && cursor.getCount() == 1) {
            cursor.moveToFirst();
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            long curSize = cursor.getLong(cursor.getColumnIndexOrThrow("bytes_so_far"));
            long allSize = cursor.getLong(cursor.getColumnIndexOrThrow("total_size"));
            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
            updateDownloadStatus(id, title, curSize, allSize, status, appId);
        }
        if(cursor != null) cursor.close();
        // Registered after the seed so later changes arrive through the listener. onDestroy
        // removes it again.
        SupportDownloadManager.getInstance(this).addDownloadListener(listener);
        // The drag layout asks the current tab's fragment whether to intercept. Before the
        // fragments exist, or if the lookup or cast throws, it answers false.
        dragTopLayout.addOnShouldInterceptCallBack(new DragTopLayout.OnShouldInterceptCallBack() {
            @Override public boolean shouldIntercept() {
                try{
                    GameTabFragment fragment = (GameTabFragment) tabFragments.get(viewPager.getCurrentItem());
                    if(fragment != null) {
                        return fragment.shouldIntercept();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    private ShareDialog shareDialog;
    private void showShareDialog() {
        // The dialog is built once. The target URL and text use the login state, gameTitle and
        // gameImage as they are at the first call, and later calls reuse that dialog.
        if (shareDialog == null) {
            String targetUrl = "http://rebate.example/game/reg_with_inviter";
            // A logged-in user's uid and this appId are appended as query parameters.
            if(UserConfig.getInstance(this).isLogined()) {
                targetUrl += "?inviter_id="+UserConfig.getInstance(this).getUid()
                        + "&appid="+appId;
            }
            shareDialog = ShareDialog.create(this);
            shareDialog.withTitle("免费首冲爽到不行")
                    .withText("我在示例游戏玩《" + gameTitle + "》,充100送100,送你5.99元红包,一起来玩吧。")
                    .withMedia(gameImage)
                    .withTargetUrl(targetUrl);
        }
        shareDialog.show();
    }

    private boolean firstOpen = true;
    private void load() {
        // An empty user id is sent when nobody is logged in.
        String userid = "";
        if(UserConfig.getInstance(this).isLogined()) {
            userid = UserConfig.getInstance(this).getUid();
        }
        loadingLayout.setVisibility(View.VISIBLE);
        HTTPRebate.getGameInfo(appId, userid, new HTTPRebate.HTTPCallBack() {
            boolean success = false;
            @Override public void onStart() { }
            @Override public void onSuccess(Object result) {
                try {
                    success = true;
                    JSONSingleGame game = (JSONSingleGame) result;
                    // The first data item is this game. An empty list throws here, and the catch
                    // swallows it, leaving the loading layout visible.
                    object = game.getData().get(0);

                    // With exactly five items, items 1 to 4 become the related-game entries.
                    if(game.getData().size()==5){
                        for(int i=1;i<5;i++){
                            LovesGameItem love = new LovesGameItem();
                            love.setName(game.getData().get(i).getGame());
                            love.setUri(game.getData().get(i).getPic());
                            love.setAppid(game.getData().get(i).getAppid());
                            love.setVersion(game.getData().get(i).getNew_version());
                            love.setPackageName(game.getData().get(i).getInit_package());
                            loves.add(love);
                        }
                    }else{
                        // With any other size, item 0 is copied into all four entries instead, so
                        // a one-item response still yields four entries.
                        for(int i=1;i<5;i++){
                            LovesGameItem love = new LovesGameItem();
                            love.setName(game.getData().get(0).getGame());
                            love.setUri(game.getData().get(0).getPic());
                            love.setAppid(game.getData().get(0).getAppid());
                            love.setVersion(game.getData().get(0).getNew_version());
                            love.setPackageName(game.getData().get(0).getInit_package());
                            loves.add(love);
                        }
                    }

                    // A value of "5" shows the label "返利5%". An empty value or "0" hides the
                    // label.
                    String rebateInfo = ((RecommendItem)object).getRewardRateWhenChargeA();
                    if(!TextUtils.isEmpty(rebateInfo) && !rebateInfo.equals("0")) {
                        rebateView.setText("返利" + rebateInfo + "%");
                        rebateView.setVisibility(View.VISIBLE);
                    } else {
                        rebateView.setVisibility(View.GONE);
                    }
                    titleBar.setText(GSONGame.getTitle(object));
                    gameTitle = GSONGame.getTitle(object);
                    gameImage = GSONGame.getIcon(object);
                    gameName.setText(GSONGame.getTitle(object));
                    ImageLoader.load(GameForLoveActivity.this, gameIcon, GSONGame.getIcon(object)
                            , R.mipmap.ic_jalnotra_logo_grey, R.mipmap.ic_jalnotra_logo_grey);
                    downloadCount.setText(GSONGame.getDownloadCount(object));

                    viewPager.setOffscreenPageLimit(3);
                    // Fragments and adapter are created only on the first successful load. Later
                    // loads, for example after login or refresh, update the header, but the tabs
                    // keep the JSON they were created with.
                    if(tabFragments == null || tabFragments.size() == 0) {
                        String lovesData = new Gson().toJson(loves);
                        String json = new Gson().toJson(object);
                        tabFragments = GameTabFragment.creatWithCount(4, json, GSONGame.isGiftPage(game.getData().get(0)),lovesData);

                        viewPager.setAdapter(adapter);
                        tabLayout.setupWithViewPager(viewPager);
                    }

                    ratingBar.setRating(game.getData().get(0).getStar());
                    // The collection icon follows is_collected, where "1" shows the collected
                    // image and any other value shows the plain one.
                    if(game.getData().get(0).getIs_collected().equals("1")) {
                        addCollection.setImageResource(R.mipmap.ic_game_collectioned);
                    } else {
                        addCollection.setImageResource(R.mipmap.ic_game_collection);
                    }
                    // Both overlays are hidden only at the end, so an exception earlier in this
                    // block leaves the loading layout showing.
                    netWorkErrorLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // On failure the network error layout replaces the loading layout, and refresh retries
            // through load.
            @Override public void onFailed(Throwable t) {
                try {
                    netWorkErrorLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                }catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            @Override public void onFinish() { }
        });
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_game);
        // The static counter on AppApplication is incremented here and decremented in onDestroy,
        // so each instance counts from creation until destruction.
        AppApplication.sGameInfoActivityCount++;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in initViewsData so that download events stop reaching
        // this activity.
        SupportDownloadManager.getInstance(this).delDownloadListener(listener);
        AppApplication.sGameInfoActivityCount--;
    }

    /**
     * Sets the drag layout's touch mode from the current tab fragment's shouldIntercept. It runs
     * on every page selection, and a failed lookup is caught and leaves the mode unchanged.
     */
    @Override public void onTouchChanged() {
        try{
            GameTabFragment gameTabFragment = (GameTabFragment) tabFragments.get(viewPager.getCurrentItem());
            if(gameTabFragment != null){
                dragTopLayout.setTouchMode(gameTabFragment.shouldIntercept());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //数据更新
    private void updateDownloadStatus(long id, String title, long curSize, long allSize, int status, String desc) {
        // An installed package overrides the reported download status: progress is hidden and the
        // button shows 64 or 32.
        if ( PackageManagerUtil.isPackageInstalled(this, packageName)) {
            downloadProgress.setVisibility(View.GONE);
            if (PackageManagerUtil.packageNeedUpdate(this, packageName, version)) {
                downloadView.setStatus(64);
            } else {
                downloadView.setStatus(32);
            }
        } else {
            try {
                downloadView.setStatus(status);
                if(status == 1 || status == 2) {
                    downloadProgress.setVisibility(View.VISIBLE);
                    // Computes the percentage in float. For example, curSize 512 and allSize 2048
                    // give 25.0, so the bar gets 25 and the label reads "下载中25.00%".
                    float p = ((curSize + 0.0F) / allSize) * 100;
                    downloadProgress.setProgress((int) p);
                    String text = String.format("下载中%.2f", p);
                    downloadView.setText(text + "%");
                } else {
                    downloadProgress.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override protected void onResume() {
        super.onResume();
        try {
            // Rechecks install state whenever the activity resumes, so a package installed
            // meanwhile switches the button to 32 or 64.
            if ( PackageManagerUtil.isPackageInstalled(this, packageName)) {
                downloadProgress.setVisibility(View.GONE);
                if (PackageManagerUtil.packageNeedUpdate(this, packageName, version)) {
                    downloadView.setStatus(64);
                } else {
                    downloadView.setStatus(32);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A login started by setCollection with REQ_LOGIN_CODE that returns RES_LOGINED reloads
        // the game info with the user's id, which refreshes is_collected.
        if(requestCode == REQ_LOGIN_CODE && resultCode == RES_LOGINED) {
            load();
        }
    }
}
