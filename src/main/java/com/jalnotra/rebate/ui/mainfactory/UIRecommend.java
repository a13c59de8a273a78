package com.jalnotra.rebate.ui.mainfactory;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.ui.adapter.GameRowHolder;
import com.jalnotra.rebate.bean.main.GSONRecommend;
import com.jalnotra.rebate.bean.main.recommend.JSONRecommend;
import com.jalnotra.rebate.bean.main.recommend.RecommendItem;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.ui.activity.CampaignActivity;
import com.jalnotra.rebate.ui.activity.MainBannerActivity;
import com.jalnotra.rebate.ui.activity.MakeMoneyActivity;
import com.jalnotra.rebate.ui.activity.RankActivity;
import com.jalnotra.rebate.ui.activity.SortActivity;
import com.jalnotra.rebate.ui.factory.MainTabFragmentFactory;
import com.jalnotra.rebate.util.RecyclerViewCompat;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.uilibrary.widget.BannerLayout;
import com.jalnotra.uilibrary.widget.BannerPager;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommend page of the main screen: a paged list of games under a head with the banner of
 * the first page's games and the shortcut tiles.
 */
public class UIRecommend extends MainTabFragmentFactory {

    private Context context;

    @BindView(R.id.frag_main_tab_recommend_list)
    JalnoTraRecyclerView recyclerView;

    /**
     * Row 0 of the list; inflated once, so its banner is built only once.
     */
    private View headView = null;

    private boolean isLoading = false;
    private boolean isLoadAll = false;
    private int page = 1;

    /**
     * Read through the GSONRecommend helpers by index; adapter position = index + 1 (the head).
     */
    private List<Object> games = new ArrayList<>();

    public UIRecommend(Context context) {
        this.context = context;
    }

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
        public int getItemCount() {
            return recyclerViewCompat.preGetItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return recyclerViewCompat.preGetItemViewType(position);
        }
    };

    private RecyclerViewCompat recyclerViewCompat = new RecyclerViewCompat() {

        private final int TYPE_HEAD = 0;
        private final int TYPE_LIST = 1;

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
            page = 1;
            isLoadAll = false;
            load();
        }

        @Override
        protected void onRefreshingError(int page, boolean isLoadAll) {
            UIRecommend.this.page = page;
            UIRecommend.this.isLoadAll = isLoadAll;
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
            if (viewType == TYPE_HEAD) {
                return new RecyclerView.ViewHolder(headView) {
                };
            }
            return new GameRowHolder(parent, games);
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GameRowHolder) {
                ((GameRowHolder) holder).bind(position - 1);
            }
        }

        @Override
        protected int getItemViewType(int position) {
            return position == 0 ? TYPE_HEAD : TYPE_LIST;
        }

        @Override
        protected int getItemCount() {
            return 1 + games.size();
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
        }
    };

    @Override
    public void onViewCreated(boolean firstShow) {
        // The adapter is set on the first successful load, so setup runs until one succeeded.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            if (headView == null) {
                headView = LayoutInflater.from(context).inflate(R.layout.item_recommend_head, recyclerView.getRecyclerView(), false);
                setShortCut(R.id.item_recommend_head_rank, new Intent(context, RankActivity.class));
                setShortCut(R.id.item_recommend_head_sort, new Intent(context, SortActivity.class));
                setShortCut(R.id.item_recommend_head_campaign, new Intent(context, CampaignActivity.class));
                setShortCut(R.id.item_recommend_head_make_money, new Intent(context, MakeMoneyActivity.class));
                setShortCut(R.id.item_recommend_head_first_card, new Intent(context, MainBannerActivity.class)
                        .putExtra("IntentRechargeBanner", false));
                setShortCut(R.id.item_recommend_head_recharge_rebate, new Intent(context, MainBannerActivity.class)
                        .putExtra("IntentRechargeBanner", true));
            }
            recyclerView.addNetWorkErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    load();
                }
            });
            recyclerViewCompat.init(true, true);
        }
    }

    private void setShortCut(int id, final Intent intent) {
        headView.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void notifyRecyclerView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onResume() {
    }

    private void load() {
        if (!isLoading && !isLoadAll) {
            HTTPRebate.getHomePageList(page, new HTTPRebate.HTTPCallBack() {

                boolean success = false;

                @Override
                public void onStart() {
                    isLoading = true;
                    success = false;
                }

                @Override
                public void onSuccess(Object object) {
                    if (page == 1) {
                        games.clear();
                        showBanner(((JSONRecommend) object).getData().getUpdata());
                    }
                    int old = games.size();
                    boolean loadAll = GSONRecommend.loadData(games, object);
                    if (old == games.size() || loadAll)
                        isLoadAll = true;
                    if (recyclerView.getAdapter() == null)
                        recyclerView.setAdapter(adapter);
                    else
                        adapter.notifyDataSetChanged();
                    page++;
                    success = true;
                }

                @Override
                public void onFailed(Throwable t) {
                    if (page == 1)
                        recyclerViewCompat.callRefreshError();
                }

                @Override
                public void onFinish() {
                    isLoading = false;
                    recyclerViewCompat.onLoadPreFinish(success);
                }
            });
        }
    }

    /**
     * The banner takes the games of the first page's updata, each with its first screenshot (its
     * icon when it has none); BannerLayout builds it only once.
     */
    private void showBanner(List<RecommendItem> items) {
        if (items.isEmpty())
            return;
        BannerPager.Builder builder = BannerPager.Builder.create();
        for (RecommendItem item : items) {
            builder.addBanner(item.getGame(), item.getAppid(),
                    item.getInnerPic().isEmpty() ? item.getPic() : item.getInnerPic().get(0).getPic());
        }
        BannerLayout banner = (BannerLayout) headView.findViewById(R.id.item_banner_head_banner);
        banner.setVisibility(View.VISIBLE);
        banner.createBannerWithBuilder(builder, true);
    }
}
