/*
 * Shows a ranking of games under three tabs, each with its own cached list filled by
 * HTTPRebate.getRankList. select checks a tab's sort view, redraws the rows from that tab's cache
 * and starts a request. RankCallback replaces the cache for the tab it was created for, and it
 * refreshes the list only if that tab is still chosen. The adapter puts the first three items of
 * the chosen list in one head row and the rest in ordinary rows, with the count capped by
 * getCount. Both holder kinds read items through getItemByPos, which follows currentSelect, and
 * the adapter is attached on the first successful reply for the chosen tab.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppActivity;
import com.jalnotra.rebate.bean.main.recommend.RecommendItem;
import com.jalnotra.rebate.bean.rank.JSONRank;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.widget.GameTitleLinearLayout;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.rebate.widget.RankSortView;
import com.jalnotra.uilibrary.glide.ImageLoader;
import com.jalnotra.uilibrary.widget.CheckTextView;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends AppActivity {

    @BindView(R.id.rank_hot_item) RankSortView hotSort;
    @BindView(R.id.rank_new_item) RankSortView newSort;
    @BindView(R.id.rank_best_item) RankSortView bestSort;
    @BindView(R.id.act_rangk_loading) View loadingView;
    @BindView(R.id.rank_recycler_view) JalnoTraRecyclerView recyclerView;


    /**
     * Tab indexes shared by select, load, getSortView, getCount, getItemByPos and the callback.
     * Each one names one of the three cached lists.
     */
    private final int HOT_SELECT = 0;
    private final int NEW_SELECT = 1;
    private final int BEST_SELECT = 2;

    private final int UNKNOWN_SELECT = -1;

    /**
     * Starts at UNKNOWN_SELECT so that the first select(HOT_SELECT) is not skipped by the equality
     * check in select. Until a tab is chosen, getCount gives 0 rows, so getItemByPos is never
     * reached.
     */
    private int currentSelect = UNKNOWN_SELECT;

    /**
     * Per-tab caches, each cleared and refilled as a whole by its own tab's reply. A cache is kept
     * while other tabs are shown, so returning to a tab shows its last list at once.
     */
    List<RecommendItem> hots = new ArrayList<>();
    List<RecommendItem> news = new ArrayList<>();
    List<RecommendItem> bests = new ArrayList<>();

    @OnClick({R.id.rank_hot_item,R.id.rank_new_item,R.id.rank_best_item})
    void changeRankListSort(View view) {
        // Maps the clicked tab's id to its index. Clicks on any other id do nothing.
        switch (view.getId()) {
        case R.id.rank_hot_item:
            select(HOT_SELECT);
            break;
        case R.id.rank_new_item:
            select(NEW_SELECT);
            break;
        case R.id.rank_best_item:
            select(BEST_SELECT);
            break;
        }
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void initViewsData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Reloads whichever tab is chosen when the click happens, not necessarily the tab whose
        // request failed.
        recyclerView.addNetWorkErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                load(currentSelect);
            }
        });
        // Chooses the hot tab, which checks its sort view and sends the first request. The list
        // has no adapter until that reply arrives.
        select(HOT_SELECT);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!isCatched()){
            setContentView(R.layout.act_rank);
        }
    }

    /**
     * Binds the head row, which shows items 0, 1 and 2 of the chosen list side by side. Each block
     * opens GameActivity for its own item.
     */
    private class HeadHolder extends RecyclerView.ViewHolder {

        private ImageView icon1,icon2,icon3;
        private TextView title1,title2,title3;
        private TextView sort1,sort2,sort3;
        private CheckTextView down1,down2,down3;

        private ImageView icon1First,icon2First,icon3First;

        public HeadHolder(View itemView) {
            super(itemView);
            icon1 = (ImageView) itemView.findViewById(R.id.rank_head1_image);
            icon2 = (ImageView) itemView.findViewById(R.id.rank_head2_image);
            icon3 = (ImageView) itemView.findViewById(R.id.rank_head3_image);

            title1 = (TextView) itemView.findViewById(R.id.rank_head1_name);
            title2 = (TextView) itemView.findViewById(R.id.rank_head2_name);
            title3 = (TextView) itemView.findViewById(R.id.rank_head3_name);

            sort1 = (TextView) itemView.findViewById(R.id.rank_head1_sort);
            sort2 = (TextView) itemView.findViewById(R.id.rank_head2_sort);
            sort3 = (TextView) itemView.findViewById(R.id.rank_head3_sort);

            down1 = (CheckTextView) itemView.findViewById(R.id.rank_head1_download);
            down2 = (CheckTextView) itemView.findViewById(R.id.rank_head2_download);
            down3 = (CheckTextView) itemView.findViewById(R.id.rank_head3_download);

            icon1First = (ImageView) itemView.findViewById(R.id.rank_head1_image_first);
            icon2First = (ImageView) itemView.findViewById(R.id.rank_head2_image_first);
            icon3First = (ImageView) itemView.findViewById(R.id.rank_head3_image_first);

            // Each listener reads its item at click time, so after a tab switch it opens the game
            // now in that slot. The extras carry the app id, package and version.
            itemView.findViewById(R.id.rank_head1_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RankActivity.this, GameActivity.class);
                    intent.putExtra("IntentAppId",getItemByPos(0).getAppid());
                    intent.putExtra("IntentPackage",getItemByPos(0).getInit_package());
                    intent.putExtra("IntentVersion", getItemByPos(0).getVersion());
                    startActivity(intent);
                }
            });
            itemView.findViewById(R.id.rank_head2_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RankActivity.this, GameActivity.class);
                    intent.putExtra("IntentAppId",getItemByPos(1).getAppid());
                    intent.putExtra("IntentPackage",getItemByPos(1).getInit_package());
                    intent.putExtra("IntentVersion", getItemByPos(1).getVersion());
                    startActivity(intent);
                }
            });
            itemView.findViewById(R.id.rank_head3_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RankActivity.this, GameActivity.class);
                    intent.putExtra("IntentAppId",getItemByPos(2).getAppid());
                    intent.putExtra("IntentPackage",getItemByPos(2).getInit_package());
                    intent.putExtra("IntentVersion", getItemByPos(2).getVersion());
                    startActivity(intent);
                }
            });
        }

        void updateUI() {
            // With one or two items the blocks of the missing ones are hidden and not bound.
            int size = (currentSelect == HOT_SELECT ? hots : currentSelect == NEW_SELECT ? news : bests).size();
            // INVISIBLE rather than GONE keeps the space of the missing blocks, so the blocks that
            // are shown stay in place. With size 2, only the third block is hidden, and binding
            // stops at the second return.
            itemView.findViewById(R.id.rank_head2_layout).setVisibility(size > 1 ? View.VISIBLE : View.INVISIBLE);
            itemView.findViewById(R.id.rank_head3_layout).setVisibility(size > 2 ? View.VISIBLE : View.INVISIBLE);
            ImageLoader.load(RankActivity.this, icon1, getItemByPos(0).getPic(), R.mipmap.ic_jalnotra_logo_grey,R.mipmap.ic_jalnotra_logo_grey);

            // The first-release badge shows only when the flag is exactly "1". Null, empty or any
            // other value hides it.
            String item1First = getItemByPos(0).getFirst();
            if(!TextUtils.isEmpty(item1First) && item1First.equals("1")){
                icon1First.setVisibility(View.VISIBLE);
            }else {
                icon1First.setVisibility(View.GONE);
            }
            // Hidden blocks get null here, which hides their badges without reading an item that
            // does not exist.
            String item2First = size > 1 ? getItemByPos(1).getFirst() : null;
            if(!TextUtils.isEmpty(item2First) && item2First.equals("1")){
                icon2First.setVisibility(View.VISIBLE);
            }else {
                icon2First.setVisibility(View.GONE);
            }
            String item3First = size > 2 ? getItemByPos(2).getFirst() : null;
            if(!TextUtils.isEmpty(item3First) && item3First.equals("1")){
                icon3First.setVisibility(View.VISIBLE);
            }else {
                icon3First.setVisibility(View.GONE);
            }

            title1.setText(getItemByPos(0).getGame());
            sort1.setText(getItemByPos(0).getType_name());
            if(size < 2) return;

            ImageLoader.load(RankActivity.this, icon2, getItemByPos(1).getPic(), R.mipmap.ic_jalnotra_logo_grey,R.mipmap.ic_jalnotra_logo_grey);
            title2.setText(getItemByPos(1).getGame());
            sort2.setText(getItemByPos(1).getType_name());
            if(size < 3) return;

            ImageLoader.load(RankActivity.this, icon3, getItemByPos(2).getPic(), R.mipmap.ic_jalnotra_logo_grey,R.mipmap.ic_jalnotra_logo_grey);
            title3.setText(getItemByPos(2).getGame());
            sort3.setText(getItemByPos(2).getType_name());
        }
    }

    /**
     * Binds one ordinary row. position is an index into the chosen list, not the adapter position.
     */
    private class ListHolder extends RecyclerView.ViewHolder {

        private View layout;
        private ImageView icon;
        private TextView name;
        private TextView download_count;
        private TextView info;
        private TextView openDownload;
        private TextView rebatePercent;
        private View firetRecharge;
        private View haveGift;

        private GameTitleLinearLayout titleLayout;

        private int position;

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

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RankActivity.this, GameActivity.class);
                    intent.putExtra("IntentAppId",getItemByPos(position).getAppid());
                    intent.putExtra("IntentPackage",getItemByPos(position).getInit_package());
                    intent.putExtra("IntentVersion", getItemByPos(position).getVersion());
                    startActivity(intent);
                }
            });
        }

        public void bindData(int _position) {
            // Stored for the row's click listener, which may fire long after binding, so it is
            // refreshed on every bind.
            position = _position;
            ImageLoader.load(RankActivity.this, icon, getItemByPos(_position).getPic(), R.mipmap.ic_jalnotra_logo_grey,R.mipmap.ic_jalnotra_logo_grey);

            if(!TextUtils.isEmpty(getItemByPos(_position).getFirst()) && getItemByPos(_position).getFirst().equals("1")){
                itemView.findViewById(R.id.game_item_first_release_icon).setVisibility(View.VISIBLE);
            }else{
                itemView.findViewById(R.id.game_item_first_release_icon).setVisibility(View.GONE);
            }

            // Combines the download count and the size into one string; for example, count 1200
            // and size 35 give "1200人下载   35M".
            String download = String.format("%s人下载   %sM",
                    getItemByPos(_position).getDownloadCount(), getItemByPos(_position).getSize());

            download_count.setText(download);
            info.setText(getItemByPos(_position).getInstru());

            final String appId = getItemByPos(_position).getAppid();

            itemView.setTag(appId);
            openDownload.setTag(_position);

            // The rate is placed between the prefix and a percent sign; for example, rate "5"
            // gives "返利5%".
            rebatePercent.setText("返利" + getItemByPos(_position).getRewardRateWhenChargeA() + "%");

            if(!TextUtils.isEmpty(getItemByPos(_position).getRewardRateWhenChargeA()) && getItemByPos(_position).getRewardRateWhenChargeA().equals("0")){
            }

            boolean first_flag = false;
            // The title's first flag is set only for a punch status of exactly "1".
            if(getItemByPos(_position).getPunchStatus().equals("1")) first_flag = true;

            boolean gift_flag = false;
            RecommendItem item = getItemByPos(position);
            // Any nonzero gift-pack count turns on the gift mark. A value that does not parse as
            // an int makes parseInt throw NumberFormatException.
            int gift = Integer.parseInt(item.getHaveGiftPack());
            if(gift == 0) gift_flag = false;
            else gift_flag = true;

            titleLayout.setGameTitle(getItemByPos(_position).getGame(), first_flag, gift_flag);
        }
    }

    private void select(int which) {
        // Choosing the tab that is already chosen is ignored, so it neither redraws nor sends
        // another request. A retry after a failure goes through load directly.
        if(which == currentSelect) return;
        // getSortView returns null for UNKNOWN_SELECT, so on the first call there is no previous
        // view to uncheck.
        RankSortView last = getSortView(currentSelect);
        RankSortView thiz = getSortView(which);
        if(last != null) last.setChecked(false);
        if(thiz != null) thiz.setChecked(true);
        currentSelect = which;
        // The rows now come from this tab's list, as it stands until its reply arrives.
        adapter.notifyDataSetChanged();

        // The request is sent even when the tab already has cached rows, and those rows stay on
        // screen until the reply replaces them.
        load(currentSelect);
    }

    private void load(int which) {
        // The loading view stays up until a callback's onFinish hides it.
        loadingView.setVisibility(View.VISIBLE);
        String type = "";
        // An index outside the three tabs leaves type empty, and the request is still sent.
        switch (which) {
        case HOT_SELECT:
            type = "remen";
            break;
        case NEW_SELECT:
            type = "zuixin";
            break;
        case BEST_SELECT:
            type = "changxiao";
            break;
        }
        // The callback remembers which tab asked, because the user may switch tabs before the
        // reply arrives.
        HTTPRebate.getRankList(type, new RankCallback(which));
    }

    private class RankCallback implements HTTPRebate.HTTPCallBack {

        int type;

        public RankCallback(int _type) {
            type = _type;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(Object _object) {
            try {
                // Scrolls to the top even when the reply is for a tab that is no longer shown.
                recyclerView.getRecyclerView().getLayoutManager().scrollToPosition(0);
                // A reply that is not a JSONRank throws before any list is touched. If getData
                // returns null, addAll throws after clear and leaves that tab's list empty. Both
                // cases end in the catch below.
                JSONRank rank = (JSONRank) _object;
                switch (type) {
                case HOT_SELECT:
                    hots.clear();
                    hots.addAll(rank.getData());
                    break;
                case NEW_SELECT:
                    news.clear();
                    news.addAll(rank.getData());
                    break;
                case BEST_SELECT:
                    bests.clear();
                    bests.addAll(rank.getData());
                    break;
                }
                // A reply for a tab that is not chosen only refills that tab's cache. Its rows
                // appear when select switches back to it.
                if(currentSelect == type) {
                    // The adapter is attached here, on the first reply for the chosen tab, rather
                    // than in initViewsData.
                    if(recyclerView.getAdapter() == null){
                        recyclerView.setAdapter(adapter);
                    }else {
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(Throwable _throwable) {
            // A failure for a tab that is no longer shown changes nothing on screen.
            if(currentSelect == type) {
                if(recyclerView != null) {
                    recyclerView.setNetWorkEnable(false);
                }
            }
        }

        @Override
        public void onFinish() {
            try {
                // The loading view is shared by all requests, so this hides it even while a
                // request for another tab is still pending.
                loadingView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for any index outside the three tabs, including UNKNOWN_SELECT.
     */
    private RankSortView getSortView(int which) {
        RankSortView view = null;
        switch (which) {
        case HOT_SELECT:
            view = hotSort;
            break;
        case NEW_SELECT:
            view = newSort;
            break;
        case BEST_SELECT:
            view = bestSort;
            break;
        }
        return view;
    }

    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0, used only at adapter position 0, is the head row; every other position
            // is an ordinary row.
            if(viewType == 0) {
                return new HeadHolder(LayoutInflater.from(RankActivity.this).inflate(R.layout.rank_item_first2third,parent, false));
            } else {
                return new ListHolder(LayoutInflater.from(RankActivity.this).inflate(R.layout.item_recommend_list, parent, false)) {};
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Ordinary rows map adapter position 1 to item 3, position 2 to item 4 and so on,
            // matching the row count from getCount.
            if(holder instanceof HeadHolder) {
                ((HeadHolder) holder).updateUI();
            } else {
                // the head row shows the first three items, list rows continue from the fourth
                ((ListHolder) holder).bindData(position + 2);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return getCount();
        }
    };

    /**
     * Turns the chosen list's size into a row count. Lists are capped at 20 items, and 1 to 3
     * items need only the head row. A larger list needs the head row plus one row for each item
     * after the third.
     */
    private int getCount() {
        int count = 0;
        switch (currentSelect) {
        case HOT_SELECT:
            count = hots.size();
            break;
        case NEW_SELECT:
            count = news.size();
            break;
        case BEST_SELECT:
            count = bests.size();
            break;
        }
        // Example: 25 items are capped to 20 and give 18 rows, the head plus rows for items 3 to
        // 19. 4 items give 2 rows. 0 items give 0 rows, so no head row is bound for an empty list.
        if(count >= 20) count = 20;
        if(count > 0 && count <= 3) count = 1;
        if(count > 3) count = count - 2;

        return count;
    }

    /**
     * Reads from the chosen tab's list and returns null when no tab is chosen. An index past the
     * end of the list throws IndexOutOfBoundsException, so callers stay within the counts from
     * getCount.
     */
    private RecommendItem getItemByPos(int position) {
        RecommendItem item = null;
        switch (currentSelect) {
        case HOT_SELECT:
            item = hots.get(position);
            break;
        case NEW_SELECT:
            item = news.get(position);
            break;
        case BEST_SELECT:
            item = bests.get(position);
            break;
        }
        return item;
    }
}
