/*
 * Shows the signed-in user's collected games as a paged, pull-to-refresh list, where a long press
 * can delete a game. recyclerViewCompat drives paging through its overrides: firstGetData,
 * refreshData and loadmoreData all end in load, while isLoading, isLoadAll and page report the
 * state back. load requests one page with the user's uid and session id, appends the results to
 * games, advances page and marks the end of the list. A return code of 1037 sends the user to
 * LoginActivity. Rows and their click handlers read from games by position.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppProgressBarActivity;
import com.jalnotra.rebate.bean.base.JSONBase;
import com.jalnotra.rebate.bean.main.GSONRecommend;
import com.jalnotra.rebate.bean.main.recommend.JSONRecommend;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.rebate.util.RecyclerViewCompat;
import com.jalnotra.rebate.widget.GameTitleLinearLayout;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.uilibrary.glide.ImageLoader;
import com.jalnotra.uilibrary.util.SingleToast;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends AppProgressBarActivity {
    @BindView(R.id.act_my_collection_recycler_view)
    JalnoTraRecyclerView recyclerView;
    private Context context;
    /**
     * The next page to request, starting at 1. refreshData resets it to 1, and each successful
     * load adds one.
     */
    private int page = 1;
    /**
     * True from a request's onStart until its onFinish; load returns early while it is set.
     */
    boolean isLoading = false;
    /**
     * Set once a page adds nothing or GSONRecommend reports the end; load then does nothing until
     * refreshData or onRefreshingError clears it.
     */
    boolean isLoadAll = false;

    /**
     * Raw game entries in display order. They are cleared when page 1 arrives and appended to on
     * later pages.
     */
    private List<Object> games=new ArrayList<>();

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isCatched()) {
            setContentView(R.layout.act_my_collection);
        }
    }

    @Override
    protected void initViewsData() {
        context = this;
        recyclerView.getSwipeToRefresh().setColorSchemeResources(R.color.swipeColor1, R.color.swipeColor2, R.color.swipeColor3, R.color.swipeColor4);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Retrying from the error view requests the current page again, since page only advances
        // on success.
        recyclerView.addNetWorkErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });

        recyclerViewCompat.init(true,true);
    }

    /**
     * Paging helper for this screen; the overrides expose its loading state, page number and data
     * size, and build and bind the rows.
     */
    private RecyclerViewCompat recyclerViewCompat=new RecyclerViewCompat() {
        @Override
        protected boolean isLoading() {
            return isLoading;
        }

        @Override
        protected boolean isLoadAll() {
            return isLoadAll;
        }

        @Override
        protected void firstGetData() {
            load();
        }

        @Override
        protected void setRefreshing(boolean isRefreshing) {
            recyclerView.setRefreshing(isRefreshing);
        }

        @Override
        protected void refreshData() {
            // Both values must be reset before load, otherwise a list already marked complete
            // would make load return at once and the refresh would fetch nothing.
            page = 1;
            isLoadAll = false;
            load();
        }

        @Override
        protected void onRefreshingError(int page, boolean isLoadAll) {
            // Restores the page and isLoadAll values passed in by recyclerViewCompat after a
            // refresh fails.
            MyCollectionActivity.this.page = page;
            MyCollectionActivity.this.isLoadAll = isLoadAll;
        }

        @Override
        protected void loadmoreData() {
            load();
        }

        @Override
        protected int getCurrentPage() {
            return page;
        }

        @Override
        protected SuperRecyclerView getSuperRecyclerView() {
            return recyclerView;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ListHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_list, parent, false));
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ListHolder) holder).bindData(position);
        }

        @Override
        protected int getItemViewType(int position) {
            // Every game row uses a single view type.
            return 0;
        }

        @Override
        protected int getItemCount() {
            return games.size();
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
        }
    };

    /**
     * Forwards each adapter call to the matching pre* method of recyclerViewCompat rather than
     * reading games directly.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return recyclerViewCompat.preCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            recyclerViewCompat.preBindViewHolder(holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            return recyclerViewCompat.preGetItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return recyclerViewCompat.preGetItemCount();
        }
    };

    private void load() {
        // Prevents overlapping requests and any request past the last page.
        if (isLoading|| isLoadAll)
            return;

        HTTPRebate.getMyCollections(UserConfig.getInstance(this).getUid(), UserConfig.getInstance(this).getSessionId(), page, new HTTPRebate.HTTPCallBack() {
            // Per-request state reset in onStart. success is passed to onLoadPreFinish so
            // recyclerViewCompat knows whether this page arrived.
            boolean success = false;
            boolean isRefresh = false;

            @Override
            public void onStart() {
                isLoading = true;
                success = false;
                isRefresh = false;
            }

            @Override
            public void onSuccess(Object object) {
                JSONRecommend _json = (JSONRecommend) object;
                // 1037: login session expired
                if (_json != null && _json.getRet() == 1037) {
                    // On session expiry this screen closes and the login screen opens; page and
                    // games are left unchanged.
                    MyCollectionActivity.this.finish();
                    startActivity(new Intent(MyCollectionActivity.this,LoginActivity.class));
                } else {
                    try {
                        // Page 1 means a first load or a refresh, so the old rows are dropped
                        // before the new ones are appended.
                        if (page == 1) {
                            games.clear();
                            isRefresh = true;
                        }
                        // With 20 games already shown, a page that adds 0 gives count1 == count2
                        // == 20 and ends paging. A page that adds 10 still ends paging if loadData
                        // returns true.
                        int count1 = games.size();
                        boolean loadAll = GSONRecommend.loadData(games, object);
                        int count2 = games.size();
                        if (count1 == count2 || loadAll)
                            isLoadAll = true;
                        // The first successful load attaches the adapter; later loads only notify
                        // it of the changed data.
                        if (recyclerView.getAdapter() == null)
                            recyclerView.setAdapter(adapter);
                        else
                            adapter.notifyDataSetChanged();
                        // page advances only after the data is applied, so a failed or thrown page
                        // is requested again next time.
                        page++;
                        success = true;
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }

            @Override
            public void onFailed(Throwable t) {
                try {
                    // Only a failed first page is reported as a refresh error; a failed later page
                    // just leaves page unchanged for the next attempt.
                    if (page == 1)
                        recyclerViewCompat.callRefreshError();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    // The flag is cleared here rather than in onSuccess or onFailed, so it is
                    // released on every path through the callback; errors here are silently
                    // ignored.
                    isLoading = false;
                    recyclerViewCompat.onLoadPreFinish(success);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Holds one game row. position is set in bindData and read by the click and long-press
     * handlers.
     */
    private class ListHolder extends RecyclerView.ViewHolder {
        private int position;

        private View layout;
        private ImageView icon;
        private TextView name;
        private TextView download_count;
        private TextView info;
        private TextView rebatePercent;
        private TextView openDownload;
        private GameTitleLinearLayout titleLayout;
        private View firetRecharge;
        private View haveGift;

        public ListHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.item_recommend_list_item_layout);
            icon = (ImageView) itemView.findViewById(R.id.game_item_icon);
            name = (TextView) itemView.findViewById(R.id.game_item_name);
            download_count = (TextView) itemView.findViewById(R.id.game_item_download_count);
            info = (TextView) itemView.findViewById(R.id.game_item_info);
            openDownload = (TextView) itemView.findViewById(R.id.game_item_go_download);
            rebatePercent = (TextView) itemView.findViewById(R.id.game_item_rebate_percent);

            firetRecharge = itemView.findViewById(R.id.game_item_first_recharge);
            haveGift = itemView.findViewById(R.id.game_item_have_gift);
            titleLayout = (GameTitleLinearLayout) itemView.findViewById(R.id.game_item_title_layout);

            // A tap opens GameActivity with the app id, package name and APK version of the game
            // at the row's current position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, GameActivity.class);
                    intent.putExtra("IntentAppId", GSONRecommend.getAppId(games,position));
                    intent.putExtra("IntentPackage", GSONRecommend.getPackageName(games,position));
                    intent.putExtra("IntentVersion", GSONRecommend.getApkVersion(games,position));
                    context.startActivity(intent);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new AlertDialog.Builder(MyCollectionActivity.this).setTitle("是否将该游戏从收藏列表中删除?").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String appid = GSONRecommend.getAppId(games, position);
                            // An out-of-range position yields null instead of throwing, and
                            // removing null later changes nothing.
                            final Object game = position < games.size() ? games.get(position) : null;
                            String uid= UserConfig.getInstance(MyCollectionActivity.this).getUid();
                            String sid= UserConfig.getInstance(MyCollectionActivity.this).getSessionId();
                            HTTPRebate.addCollection(appid, uid, sid, new HTTPRebate.HTTPCallBack() {
                                @Override
                                public void onStart() {
                                    // The progress dialog opened here is closed in onFinish,
                                    // whether the request succeeds or fails.
                                    showProgressDialog("删除中，请稍等");
                                }
                                @Override
                                public void onSuccess(Object object) {
                                    JSONBase base= (JSONBase) object;
                                    // A null or unexpected response shows the failure toast.
                                    // Unlike a 1037 during load, this path opens the login screen
                                    // without closing this one.
                                    if(base!=null && base.getRet()==ConstantCompat.HTTP_RET_OK){
                                        SingleToast.makeText(MyCollectionActivity.this,"删除成功").show();
                                        // Removes the game taken when the removal was confirmed,
                                        // so a list reloaded or shifted meanwhile loses no other
                                        // game.
                                        games.remove(game);
                                        adapter.notifyDataSetChanged();
                                    }else if(base!=null && base.getRet()==1037){
                                        SingleToast.makeText(MyCollectionActivity.this,"登录失效,请重新登录").show();
                                        startActivity(new Intent(MyCollectionActivity.this,LoginActivity.class));
                                    }else{
                                        SingleToast.makeText(MyCollectionActivity.this,"删除失败").show();
                                    }
                                }

                                @Override
                                public void onFailed(Throwable t) {
                                    SingleToast.makeText(MyCollectionActivity.this,"删除失败").show();
                                }

                                @Override
                                public void onFinish() {
                                    hideProgressDialog();
                                }
                            });
                        }
                    }).setNegativeButton("取消", null).show();
                    // Returning true consumes the long press, so the row's normal click does not
                    // also fire.
                    return true;
                }
            });
        }

        /**
         * Binds the whole row, and also records the position the click handlers use.
         */
        public void bindData(int position) {
            this.position = position;

            ImageLoader.load(context, icon, GSONRecommend.getApkIcon(games,position), R.mipmap.ic_jalnotra_logo_grey, R.mipmap.ic_jalnotra_logo_grey);

            if (GSONRecommend.isFirstRelease(games,position))
                itemView.findViewById(R.id.game_item_first_release_icon).setVisibility(View.VISIBLE);
            else
                itemView.findViewById(R.id.game_item_first_release_icon).setVisibility(View.GONE);

            // For example, a download count of "120" and a size of "35" give "120人下载   35M".
            String downloadCountString=String.format("%s人下载   %sM", GSONRecommend.getDownLoadCount(games,position), GSONRecommend.getApkFileSize(games,position));
            download_count.setText(downloadCountString);
            info.setText(GSONRecommend.getGameInfo(games,position));
            String appId = GSONRecommend.getAppId(games,position);
            itemView.setTag(appId);
            // The download button is always hidden in this list.
            openDownload.setVisibility(View.GONE);

            rebatePercent.setText(GSONRecommend.getRebatePercent(games,position));
            // The title layout receives the game name along with the first-recharge-card and gift
            // flags, which decide what it shows next to the name.
            titleLayout.setGameTitle(GSONRecommend.getApkName(games,position), GSONRecommend.haveFirstRechargeCard(games,position), GSONRecommend.haveGift(games,position));
        }
    }
}
