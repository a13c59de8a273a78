/*
 * Shows a paged list of game gifts, with an optional banner row above it, under a title bar whose
 * right icon opens search. onViewCreated sets up the list, a RecyclerViewCompat helper and the
 * title bar, and the helper's callbacks call load for the first fetch, for refresh and for
 * load-more. load requests the current page, lets GSONGifts fill gifts, attaches or refreshes the
 * adapter and, on the first page, fills the banner builder from the response. The adapter asks the
 * helper for item count, view types and binding, and the helper shifts list positions by one when
 * a banner row exists.
 */
package com.jalnotra.rebate.ui.mainfactory;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotra.common.download.widget.ShapeTextView;
import com.jalnotra.rebate.R;
import com.jalnotra.rebate.bean.main.GSONGifts;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.ui.activity.MultiGiftActivity;
import com.jalnotra.rebate.ui.activity.SearchActivity;
import com.jalnotra.rebate.ui.factory.FragmentFactory;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.rebate.util.RecyclerViewCompat;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.uilibrary.glide.ImageLoader;
import com.jalnotra.uilibrary.util.DimentUtil;
import com.jalnotra.uilibrary.widget.BannerLayout;
import com.jalnotra.uilibrary.widget.BannerPager;
import com.jalnotra.uilibrary.widget.TitleBar;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UIFolks implements FragmentFactory,ConstantCompat {

    private Context context;

    /**
     * The banner row view is inflated once and reused for every banner holder, so the banner is
     * built from builder only the first time.
     */
    private View headView = null;

    @BindView(R.id.frag_main_folk_title)
    TitleBar titleBar;

    private boolean isLoading = false;
    private boolean isLoadAll = false;
    private int page = 1;

    @BindView(R.id.frag_folks_listview)
    JalnoTraRecyclerView recyclerView;
    /**
     * Created from the first page-1 response that reports any banners and never replaced
     * afterwards, so later refreshes keep the first set of banners.
     */
    BannerPager.Builder builder;
    /**
     * True once builder exists; it adds one row at position 0 and shifts each gift row down by
     * one.
     */
    private boolean findBanner = false;

    /**
     * Gift entries from all pages loaded so far, read and filled only through GSONGifts helpers.
     */
    private List<Object> gifts = new ArrayList<>();

    public UIFolks(Context context) {
        this.context = context;
    }

    private RecyclerView.Adapter <RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return recyclerViewCompat.preCreateViewHolder(parent,viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            recyclerViewCompat.preBindViewHolder(holder,position);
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

        private final int TYPE_BANNER = 0;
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
            // Copies the page and load-all state passed back by the helper into this object's own
            // fields.
            UIFolks.this.page = page;
            UIFolks.this.isLoadAll = isLoadAll;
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
            RecyclerView.ViewHolder holder = null;
            switch (viewType){
                case TYPE_BANNER:
                    if (headView == null) {
                        headView = LayoutInflater.from(context).inflate(R.layout.item_banner_head,parent,false);
                        ((BannerLayout) headView).createBannerWithBuilder(builder, true);
                    }
                    holder = new BannerHolder(headView);
                    break;
                case TYPE_LIST:
                    View view = LayoutInflater.from(context).inflate(R.layout.item_folks_list, parent, false);
                    holder = new GiftItemHolder(view);
                    break;
            }
            return holder;
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Banner holders need no binding; gift rows map adapter position to gifts index, so
            // with a banner shown, position 3 reads gifts entry 2.
            if(holder instanceof  GiftItemHolder){
                if (findBanner)
                    ((GiftItemHolder) holder).bindHolder(position - 1);
                else
                    ((GiftItemHolder) holder).bindHolder(position);
            }
        }

        @Override
        protected int getItemViewType(int position) {
            return findBanner && position == 0 ? TYPE_BANNER : TYPE_LIST;
        }

        @Override
        protected int getItemCount() {
            // One row per gift plus one banner row when findBanner is set; for example, 10 gifts
            // and a banner give 11 rows.
            return (findBanner ? 1 : 0 ) + gifts.size();
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
        }
    };

    @Override
    public void onViewCreated(boolean firstShow) {
        // Setup runs while no adapter is attached, and the adapter is set only after a successful
        // load.
        if (recyclerView.getAdapter() == null){
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerViewCompat.init(true,true);
            recyclerView.addNetWorkErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    load();
                }
            });
            // The padding is given in dp and converted to pixels, so the touch area of the right
            // icon scales with screen density.
            int padding = DimentUtil.dp2px(context,15);
            titleBar.getRightImageView().setPadding(padding,padding,padding,padding);
            titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
                @Override
                public void onClick(boolean left) {
                    // Only a tap on the right side opens search, with the IntentIsGift extra set
                    // to true.
                    if (!left){
                        Intent intent = new Intent(context, SearchActivity.class);
                        intent.putExtra("IntentIsGift",true);
                        context.startActivity(intent);
                    }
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

    private void load(){
        if (!isLoading && !isLoadAll){
            HTTPRebate.getAllGameGift(page, new HTTPRebate.HTTPCallBack() {

                // These per-request flags are reset in onStart, and success decides what onFinish
                // reports to the helper.
                boolean success = false,isRefresh = false;

                @Override
                public void onStart() {
                    isLoading = true;
                    success = false;
                    isRefresh = false;
                }

                @Override
                public void onSuccess(Object object) {
                    if (page == 1){
                        gifts.clear();
                        isRefresh = true;
                    }
                    // A page counts as the last when it adds no entries or GSONGifts.loadData
                    // reports the end; for example, a call that leaves 30 entries at 30 sets
                    // isLoadAll.
                    int old = gifts.size();
                    boolean loadall = GSONGifts.loadData(gifts,object);
                    if (old == gifts.size() || loadall)
                        isLoadAll = true;

                    if (recyclerView.getAdapter() == null)
                        recyclerView.setAdapter(adapter);
                    else
                        adapter.notifyDataSetChanged();
                    // Banners are read only from a page-1 response, and only while no builder
                    // exists yet.
                    if (page == 1){
                        int count = GSONGifts.getBannerCount(object);
                        if (builder == null && count > 0){
                            findBanner = true;
                            builder = BannerPager.Builder.create();
                            for (int i = 0; i < count ; i++) {
                                builder.addBanner(GSONGifts.getBannerName(object,i),
                                        GSONGifts.getBannerAppId(object,i),
                                        GSONGifts.getBannerImage(object,i));
                            }
                        }
                    }
                    // page advances only here, so a failed request retries the same page on the
                    // next load.
                    page++;
                    success = true;
                }

                @Override
                public void onFailed(Throwable t) {
                    // Only a page-1 failure is reported as a refresh error; onFinish still reports
                    // the failed load.
                    if (page == 1)
                        recyclerViewCompat.callRefreshError();
                }

                @Override
                public void onFinish() {
                    // Runs after success or failure, clearing isLoading and passing on whether
                    // onSuccess reached its end.
                    isLoading = false;
                    recyclerViewCompat.onLoadPreFinish(success);
                }
            });
        }
    }


    /**
     * Plain holder for the shared banner view, carrying no data of its own.
     */
    private class BannerHolder extends RecyclerView.ViewHolder{

        public BannerHolder(View itemView) {
            super(itemView);
        }
    }

    private class GiftItemHolder extends RecyclerView.ViewHolder{

        TextView title,firstText,secondText;
        /**
         * The gifts index bound last; the click listener reads it at click time, so it follows
         * whatever entry the holder was rebound to.
         */
        private int position;
        ImageView icon;
        ShapeTextView button;

        public GiftItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_gift_icon);
            title = itemView.findViewById(R.id.item_gift_title);
            firstText = itemView.findViewById(R.id.item_gift_first_text);
            secondText = itemView.findViewById(R.id.item_gift_second_text);
            button = itemView.findViewById(R.id.item_gift_view_button);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context,MultiGiftActivity.class);
                    intent.putExtra("InetntTitleName", GSONGifts.getGiftName(gifts,position));
                    intent.putExtra("IntentAppId", GSONGifts.getGiftAppId(gifts,position));
                    intent.putExtra("IntentThumbIcon", GSONGifts.getGiftImage(gifts,position));
                    context.startActivity(intent);
                }
            });
        }

        /**
         * Stores the index for the click listener, then fills the icon, name, count and latest
         * text from the gift at that index of gifts.
         */
        public void bindHolder( int position) {
            this.position = position;
            ImageLoader.load(context,icon, GSONGifts.getGiftImage(gifts,position),R.mipmap.ic_jalnotra_logo_grey,R.mipmap.ic_jalnotra_logo_grey);
            title.setText(GSONGifts.getGiftName(gifts,position));
            firstText.setText(GSONGifts.getGiftCount(gifts,position));
            secondText.setText(GSONGifts.getGiftLatest(gifts,position));
        }
    }
}
