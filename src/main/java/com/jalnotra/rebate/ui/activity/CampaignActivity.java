/*
 * Shows a paged list of campaigns that loads more rows as the user scrolls and opens a web page
 * for a tapped row. The adapter defers each of its methods to viewCompat, whose overrides supply
 * the item views, the counts and the refresh and load-more triggers. Both refresh and load-more
 * end in load(), which requests page mPage, appends the returned items to acts and then advances
 * the page. mPage, mIsLoading and mIsLoadAll are shared between load(), its callback and
 * viewCompat, and they decide whether another request may start.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppActivity;
import com.jalnotra.rebate.bean.act.CampaignItem;
import com.jalnotra.rebate.bean.act.JSONCampaign;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.rebate.util.DateCompat;
import com.jalnotra.rebate.util.RecyclerViewCompat;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.uilibrary.glide.ImageLoader;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CampaignActivity extends AppActivity{
    @BindView(R.id.act_campaign_recycler_view)JalnoTraRecyclerView recyclerView;

    /**
     * Declared as Object, but each element is cast to CampaignItem when bound; items come only
     * from JSONCampaign.getData().
     */
    private List<Object> acts = new ArrayList<Object>();
    /**
     * The adapter holds no logic of its own; each call is answered by viewCompat's pre-prefixed
     * method.
     */
    private RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewCompat.preCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            viewCompat.preBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return viewCompat.preGetItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return viewCompat.preGetItemViewType(position);
        }
    };

    /**
     * The next page to request; it starts at 1, rises by one after each successful page and
     * returns to 1 on refresh.
     */
    private int mPage = 1;
    /**
     * True from the request's onStart until its onFinish; while set, load() returns without a
     * request.
     */
    private boolean mIsLoading = false;
    /**
     * Set when a page comes back with other than 20 items; it stops further load() calls until a
     * refresh clears it.
     */
    private boolean mIsLoadAll = false;
    private RecyclerViewCompat viewCompat = new RecyclerViewCompat() {
        @Override
        protected boolean isLoading() {
            return mIsLoading;
        }

        @Override
        protected boolean isLoadAll() {
            return mIsLoadAll;
        }

        @Override
        protected void firstGetData() {
            load();
        }

        @Override
        protected void setRefreshing(boolean refreshing) {
            recyclerView.setRefreshing(refreshing);
        }

        @Override
        protected void refreshData() {
            // Both values are reset before load() so its guard lets the request through and page 1
            // is fetched; a page-1 success then clears the old rows.
            mPage = 1;
            mIsLoadAll = false;
            load();
        }

        @Override
        protected void onRefreshingError(int page, boolean isLoadAll) {
            // Puts the paging state back to the values viewCompat passes in after a failed
            // refresh.
            mPage = page;
            mIsLoadAll = isLoadAll;
        }

        @Override
        protected void loadmoreData() {
            load();
        }

        @Override
        protected int getCurrentPage() {
            return mPage;
        }

        @Override
        protected SuperRecyclerView getSuperRecyclerView() {
            return recyclerView;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CampaignItemHolder(LayoutInflater.from(CampaignActivity.this).inflate(R.layout.item_campaign_data, parent, false));
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                // Casting and view lookups sit inside the try, so a bad position or a missing view
                // is only printed and the row keeps whatever it showed before.
                final CampaignItem item = (CampaignItem) acts.get(position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CampaignActivity.this.getActivity(), CampaignWebActivity.class);
                        // CampaignWebActivity must read these exact extra keys.
                        intent.putExtra("InetntTitleName",item.getTitle());
                        intent.putExtra("IntentUrl",item.getHref());
                        startActivity(intent);
                    }
                });
                TextView title = (TextView) holder.itemView.findViewById(R.id.item_campaign_title_text);
                title.setText(item.getTitle());
                ImageView titleIcon = (ImageView) holder.itemView.findViewById(R.id.item_campaign_title_icon);
                ImageLoader.load(CampaignActivity.this, titleIcon, item.getPic(), R.drawable.shape_default_loading_image, R.drawable.shape_default_loading_image);
                TextView titleTime = (TextView) holder.itemView.findViewById(R.id.item_campaign_title_time);
                titleTime.setText(getTime(item.getStart_time(),item.getEnd_time()));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        protected int getItemViewType(int position) {
            // All rows share one layout, so there is a single view type.
            return 0;
        }

        @Override
        protected int getItemCount() {
            return acts.size();
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {

        }
    };
    @Override
    protected Activity getActivity() {return this;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isCatched()) {
            setContentView(R.layout.act_campaign);
        }
    }

    @Override
    protected void initViewsData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(CampaignActivity.this));
        viewCompat.init(true,true);
    }
    private void load(){
        // Drops overlapping requests: a scroll that asks for more while page 2 is still loading
        // returns here at once.
        if(mIsLoading||mIsLoadAll)return;
        HTTPRebate.getCampaignList(mPage, new HTTPRebate.HTTPCallBack() {
            boolean success=false;
            boolean isRefresh = false;
            @Override
            public void onStart() {
                mIsLoading = true;
                success = false;
                isRefresh = false;
            }
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONCampaign jsonCampaign = (JSONCampaign) object;
                    // Only an OK result with non-null data counts as success; anything else
                    // reports an unfinished load to viewCompat.
                    if (jsonCampaign.getResult() == ConstantCompat.HTTP_RET_OK && jsonCampaign.getData() != null) {
                        // Page 1 means a first load or a refresh, so the old rows are dropped
                        // before the new ones are appended.
                        if (mPage== 1) {
                            acts.clear();
                            isRefresh=true;
                        }
                        acts.addAll(jsonCampaign.getData());
                        // A page of 20 means more may follow; a page of 13 sets the flag and ends
                        // paging. If the last page holds exactly 20, one more request is made, and
                        // its shorter result ends paging.
                        mIsLoadAll=(jsonCampaign.getData().size()!=20);
                        // The adapter is attached on the first successful load; after that only a
                        // change notice is sent.
                        if(recyclerView.getAdapter()==null){
                            recyclerView.setAdapter(adapter);
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                        // The page advances only after its items are stored, so a failed request
                        // retries the same page.
                        mPage++;
                        success=true;
                        viewCompat.onLoadPreFinish(true);
                    } else {
                        viewCompat.onLoadPreFinish(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Throwable t) {
                try{
                    // A failure while on page 1 is also reported as a refresh error; every failure
                    // reports an unfinished load.
                    if(mPage==1){
                        viewCompat.callRefreshError();
                    }
                    viewCompat.onLoadPreFinish(false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Clearing the flag set in onStart lets the next load() call start a request.
                mIsLoading=false;
            }
        });
    }
    private String getTime(String starttime,String endtime){
        // Formats both dates with DateCompat and joins them with 至 between start and end.
        return DateCompat.getDateYMD(starttime)+"至"+DateCompat.getDateYMD(endtime);
    }
    /**
     * A plain holder; the row's child views are looked up again on each bind.
     */
    private class CampaignItemHolder extends RecyclerView.ViewHolder{
        public CampaignItemHolder(View itemView) {
            super(itemView);
        }
    }
}
