/*
 * Shows a paged list of news articles for one game and opens a web page view when an article is
 * tapped. The RecyclerView adapter forwards every call to recyclerCompat, which supplies the item
 * layout and binding and drives first load, pull-to-refresh and load-more through its hooks. Those
 * hooks and load share page, isLoading, isLoadAll and list: load requests the current page for the
 * game's topic id, appends the results, advances page and marks the end when a page does not hold
 * exactly twenty items. onViewCreated must run before load, because load reads the topic id from
 * the item parsed there.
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

public class UIGameNews extends GamePageFragmentFactory implements ConstantCompat {

    @BindView(R.id.frag_game_listview)
    JalnoTraRecyclerView recyclerView;

    private Context context;

    private String jsonString;
    private RecommendItem object;

    /**
     * Every callback goes through recyclerCompat's pre methods, so item count and view types are
     * decided there rather than taken straight from list.
     */
    private RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return UIGameNews.this.recyclerCompat.preCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UIGameNews.this.recyclerCompat.preBindViewHolder(holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            return UIGameNews.this.recyclerCompat.preGetItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return UIGameNews.this.recyclerCompat.preGetItemCount();
        }
    };
    /**
     * isLoading blocks overlapping requests, isLoadAll marks that no further page exists, and page
     * is the next page number to request, starting at 1.
     */
    private boolean isLoading = false;
    private boolean isLoadAll = false;
    private int page = 1;
    /**
     * Holds raw news items in display order; a page 1 result replaces the contents and later pages
     * append.
     */
    List<Object> list = new ArrayList<>();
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
        protected void setRefreshing(boolean refresh) {
            recyclerView.setRefreshing(refresh);
        }

        // A refresh restarts at page 1 and clears the end flag; load then empties list when the
        // page 1 result arrives.
        @Override
        protected void refreshData() {
            page = 1;
            isLoadAll = false;
            load();
        }

        // Writes back the page and end flag that recyclerCompat hands over after a refresh error.
        @Override
        protected void onRefreshingError(int page, boolean loadall) {
            UIGameNews.this.page = page;
            isLoadAll = loadall;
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
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.item_adapter_news, parent, false)) {
            };
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The image is hidden first because holders are reused; without this, a row with no
            // image URL would still show the previous row's picture.
            holder.itemView.findViewById(R.id.item_news_image).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(GSONNews.getNewsImage(list.get(position))))
            {
                holder.itemView.findViewById(R.id.item_news_image).setVisibility(View.VISIBLE);
                ImageLoader.load(context, (ImageView) holder.itemView.findViewById(R.id.item_news_image),
                        GSONNews.getNewsImage(list.get(position)),R.drawable.shape_default_loading_image,R.drawable.shape_default_loading_image);
            }
            ((TextView) holder.itemView.findViewById(R.id.item_news_title)).setText(GSONNews.getNewsTitle(list.get(position)));
            ((TextView) holder.itemView.findViewById(R.id.item_news_count)).setText(GSONNews.getNewsViews(list.get(position)));
            ((TextView) holder.itemView.findViewById(R.id.item_news_time)).setText(GSONNews.getNewsTime(list.get(position)));
            // The listener captures the bound position and reads list again on click, so it opens
            // whatever item sits at that position at click time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewsWebActivity.class);
                    intent.putExtra("InetntTitleName", GSONNews.getNewsTitle(UIGameNews.this.list.get(position)));
                    intent.putExtra("IntentUrl", GSONNews.getNewsUrl(UIGameNews.this.list.get(position)));
                    context.startActivity(intent);
                }
            });


        }

        @Override
        protected int getItemViewType(int position) {
            // All rows use one layout, so a single view type is enough.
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

    public UIGameNews(Context context) {
        this.context = context;
    }

    @Override
    public void onViewCreated(boolean first) {
        // Setup runs while no adapter is attached; load attaches the adapter only after a page
        // returns data, so an empty or failed first load leaves this branch open for the next
        // call.
        if (recyclerView.getAdapter() == null) {
            object = new Gson().fromJson(jsonString, RecommendItem.class);

            recyclerView.getHintView().setText("暂无该游戏相关的资讯");
            recyclerView.getHintView().setVisibility(View.VISIBLE);
            recyclerView.getSwipeToRefresh().setColorSchemeResources(R.color.swipeColor1,
                    R.color.swipeColor2,
                    R.color.swipeColor3,
                    R.color.swipeColor4);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Any scroll state change is reported to the owning activity, so context must be an
            // AppGameActivity.
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    ((AppGameActivity)context).onTouchChanged();
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            recyclerCompat.init(false, true);

            // Tapping the network error view retries the current page.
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


    @Override
    public void setJsonObject(String jsonString) {
        this.jsonString = jsonString;
    }

    private void load() {
        // isLoading is raised in onStart and lowered in onFinish, so calls between those two
        // callbacks are ignored.
        if (!isLoading) {
            // object must already be parsed by onViewCreated, since its topic id selects the news
            // list.
            HTTPRebate.getNewsPageListWithAppId(object.getTopic_id(), page, "1", new HTTPRebate.HTTPCallBack() {
                boolean success = false;

                @Override
                public void onStart() {
                    isLoading = true;
                    success = false;
                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONNews json = (JSONNews) response;
                        if (json != null) {
                            if (json.getData() != null) {
                                // Page 1 starts a fresh list, so old items are dropped before the
                                // new ones are added.
                                if (page == 1) {
                                    list.clear();
                                }
                                list.addAll(json.getData());
                                // The adapter is attached when the first data arrives and only
                                // notified on later pages.
                                if (recyclerView.getAdapter() == null) {
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                }
                                // For example, if page 1 returns 20 items, list holds 20, page
                                // becomes 2 and more can load; if page 2 then returns 7, list
                                // holds 27, page becomes 3 and isLoadAll turns true.
                                page++;
                                // a page shorter than 20 items is the last one
                                if (json.getData().size() != 20) {
                                    isLoadAll = true;
                                }
                            }
                            // success is true whenever a response object arrived, even with null
                            // data; an exception before this line leaves it false.
                            success = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    try {
                        success = false;
                        // Only a failed first page is reported as a refresh error; a failed later
                        // page just ends with success false.
                        if (page == 1) {
                            recyclerCompat.callRefreshError();
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        isLoading = false;
                        // isLoading is cleared before recyclerCompat is told the outcome, so any
                        // load started from onLoadPreFinish is not blocked by the guard.
                        recyclerCompat.onLoadPreFinish(success);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
