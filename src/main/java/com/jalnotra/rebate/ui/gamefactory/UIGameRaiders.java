/*
 * Shows a paged list of news articles for one game and opens a web page when a row is tapped.
 * setJsonObject stores the game's JSON; onViewCreated parses it into a RecommendItem, sets up the
 * list, and hands paging and refresh to recyclerCompat. recyclerCompat's firstGetData, refreshData
 * and loadmoreData overrides each call load. load requests the current page using the game's topic
 * id and appends the results to list. page, isLoading and isLoadAll are shared between load and
 * recyclerCompat, and setJsonObject must run before onViewCreated because load reads the parsed
 * object.
 */
package com.jalnotra.rebate.ui.gamefactory;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppGameActivity;
import com.jalnotra.rebate.bean.main.GSONNews;
import com.jalnotra.rebate.bean.main.news.JSONNews;
import com.jalnotra.rebate.bean.main.recommend.RecommendItem;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.ui.activity.NewsWebActivity;
import com.jalnotra.rebate.ui.factory.GamePageFragmentFactory;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.rebate.util.RecyclerViewCompat;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.uilibrary.glide.ImageLoader;
import com.jalnotra.uilibrary.util.AttachUtil;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UIGameRaiders extends GamePageFragmentFactory implements ConstantCompat {

    @BindView(R.id.frag_game_listview)
    JalnoTraRecyclerView recyclerView;

    /**
     * Parsed from jsonString in onViewCreated; load reads its topic id, so it must be set before
     * any load runs.
     */
    private RecommendItem object;

    private String jsonString;

    private Context context;

    /**
     * Every call is delegated to recyclerCompat. That field is declared further down, but these
     * methods only run once RecyclerView uses the adapter, which is after construction.
     */
    private RecyclerView.Adapter adapter = new RecyclerView.Adapter() {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return recyclerCompat.preCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            recyclerCompat.preBindViewHolder(holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            return recyclerCompat.preGetItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return recyclerCompat.preGetItemCount();
        }
    };

    /**
     * Set in the callback's onStart and cleared in its onFinish; load does nothing while it is
     * true, so requests never overlap.
     */
    private boolean isLoading = false;
    /**
     * Becomes true once a page arrives without exactly 20 items; refreshData clears it again.
     */
    private boolean isLoadAll = false;
    /**
     * The next page to request. It starts at 1 and is advanced only after a page with data
     * arrives.
     */
    private int page = 1;

    /**
     * Holds items from every page loaded so far. It is cleared only when page 1 arrives, so a
     * refresh replaces the list while load-more appends to it.
     */
    List<Object> list = new ArrayList<>();

    public UIGameRaiders(Context context) {
        this.context = context;
    }

    @Override
    public void onViewCreated(boolean isViewPagerFirstIn) {
        // The adapter is attached only on load's success path, so this setup runs again on each
        // call until one page has loaded.
        if (recyclerView.getAdapter() == null) {
            object = new Gson().fromJson(jsonString, RecommendItem.class);
            recyclerView.getHintView().setText("暂无该游戏相关的攻略");
            recyclerView.getHintView().setVisibility(View.VISIBLE);
            recyclerView.getSwipeToRefresh().setColorSchemeResources(R.color.swipeColor1, R.color.swipeColor2,
                    R.color.swipeColor3, R.color.swipeColor4);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // On every scroll state change, the hosting activity is notified. context must
            // therefore be an AppGameActivity, or the cast throws ClassCastException.
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    ((AppGameActivity) context).onTouchChanged();
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            recyclerCompat.init(false, true);
            // Retrying after a network error reloads whatever page is currently pending.
            recyclerView.addNetWorkErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    load();
                }
            });
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public boolean shouldIntercept() {
        return AttachUtil.isRecyclerViewAttach(recyclerView.getRecyclerView());
    }

    /**
     * Paging logic reads and writes the outer page, isLoading and isLoadAll, and supplies the row
     * layout and binding used by the outer adapter.
     */
    private RecyclerViewCompat recyclerCompat = new RecyclerViewCompat() {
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
        protected void setRefreshing(boolean isOpen) {
            recyclerView.setRefreshing(isOpen);
        }

        @Override
        protected void refreshData() {
            // Resetting to page 1 makes the next successful response clear list. Clearing
            // isLoadAll allows load-more again after an earlier short page.
            page = 1;
            isLoadAll = false;
            load();
        }

        @Override
        protected void onRefreshingError(int page, boolean isLoadAll) {
            // Writes back paging state chosen by recyclerCompat, overriding any reset that
            // refreshData made.
            UIGameRaiders.this.page = page;
            UIGameRaiders.this.isLoadAll = isLoadAll;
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
            // The row is inflated against parent without attaching it, so the item root keeps its
            // layout params.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_adapter_news, parent, false)) {

            };
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            (holder.itemView.findViewById(R.id.item_news_image)).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(GSONNews.getNewsImage(list.get(position)))) {
                (holder.itemView.findViewById(R.id.item_news_image)).setVisibility(View.VISIBLE);
                ImageLoader.load(context, (ImageView) holder.itemView.findViewById(R.id.item_news_image), GSONNews.getNewsImage(list.get(position)), R.drawable.shape_default_loading_image, R.drawable.shape_default_loading_image);
            }
            ((TextView) holder.itemView.findViewById(R.id.item_news_title)).setText(GSONNews.getNewsTitle(list.get(position)));
            ((TextView) holder.itemView.findViewById(R.id.item_news_count)).setText(GSONNews.getNewsViews(list.get(position)));
            ((TextView) holder.itemView.findViewById(R.id.item_news_time)).setText(GSONNews.getNewsTime(list.get(position)));
            // position is captured at bind time, so a click reads whatever entry sits at that
            // index in list when it happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewsWebActivity.class);
                    intent.putExtra("InetntTitleName", GSONNews.getNewsTitle(list.get(position)));
                    intent.putExtra("IntentUrl", GSONNews.getNewsUrl(list.get(position)));
                    context.startActivity(intent);
                }
            });
        }

        @Override
        protected int getItemViewType(int position) {
            // All rows share one view type.
            return 0;
        }

        @Override
        protected int getItemCount() {
            return list.size();
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {

        }
    };

    @Override
    public void setJsonObject(String json) {
        jsonString = json;
    }

    private void load() {
        if (!isLoading) {
            // Nothing is sent while a request is in flight. The third argument is passed through
            // unchanged.
            HTTPRebate.getNewsPageListWithAppId(object.getTopic_id(), page, "2", new HTTPRebate.HTTPCallBack() {

                // Kept per request and reported to recyclerCompat in onFinish. It stays false if
                // the response is null or parsing throws.
                boolean success = false;

                @Override
                public void onStart() {
                    isLoading = true;
                    success = false;
                }

                @Override
                public void onSuccess(Object object) {

                    try {
                        JSONNews json = (JSONNews) object;
                        if (json != null) {
                            if (json.getData() != null) {
                                // Only a first-page response clears list, so refresh results
                                // replace old rows while later pages append.
                                if (page == 1) {
                                    list.clear();
                                }
                                list.addAll(json.getData());
                                // The first successful page attaches the adapter, which also ends
                                // the one-time setup in onViewCreated; later pages just notify.
                                if (recyclerView.getAdapter() == null) {
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                }
                                // Example: a full 20-item page 1 moves page to 2 and leaves
                                // isLoadAll false, while a following 7-item page moves it to 3 and
                                // sets isLoadAll.
                                page++;
                                // a page shorter than 20 items means there is nothing more to load
                                if (json.getData().size() != 20) {
                                    isLoadAll = true;
                                }
                            }
                            // Also set when data is null, so an empty response still counts as
                            // success.
                            success = true;
                        }
                    } catch (Exception e) {
                        // A response that is not a JSONNews lands here through the cast, leaving
                        // success false.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Throwable t) {
                    try {
                        success = false;
                        // Only a first-page failure is reported as a refresh error. Failures on
                        // later pages just finish with success false.
                        if (page == 1) {
                            recyclerCompat.callRefreshError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        // isLoading is cleared before onLoadPreFinish so that any load triggered
                        // from it passes the guard.
                        isLoading = false;
                        recyclerCompat.onLoadPreFinish(success);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
