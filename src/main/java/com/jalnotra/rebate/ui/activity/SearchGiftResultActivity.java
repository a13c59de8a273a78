/*
 * Shows gift search results for a key taken from the launching intent, as a list that pages and
 * can be pulled to refresh. The RecyclerViewCompat subclass reads and resets the page counter and
 * the isLoading/isLoadAll flags. Its first-load, refresh and load-more hooks all call load, which
 * fetches one page from HTTPRebate, appends it to gifts and advances the page. The adapter
 * forwards each callback to that helper, whose item count and holders come from gifts. Tapping a
 * row opens SingleGiftActivity with that gift as JSON.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Context;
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

import com.google.gson.Gson;
import com.jalnotra.common.download.widget.ShapeTextView;
import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppActivity;
import com.jalnotra.rebate.bean.main.GSONGift;
import com.jalnotra.rebate.bean.main.gift.GiftItem;
import com.jalnotra.rebate.bean.main.gift.JSONSearchGift;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.util.RecyclerViewCompat;
import com.jalnotra.rebate.widget.BackTitleBar;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.uilibrary.glide.ImageLoader;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchGiftResultActivity extends AppActivity {
    @BindView(R.id.act_game_list_title)
    BackTitleBar titleBar;
    @BindView(R.id.act_game__recycler_view)
    JalnoTraRecyclerView recyclerView;
    private Context context;
    private String searchKey = "";
    /**
     * Next page to request, starting at 1. It rises after each successful page and refresh resets
     * it, so page == 1 in the callbacks means a fresh list.
     */
    private int page = 1;
    /**
     * isLoading holds from the request's onStart until onFinish, and isLoadAll is set once a page
     * comes back short; either makes load return without a request.
     */
    boolean isLoading = false;
    boolean isLoadAll = false;

    /**
     * Typed as Object, but each entry is cast to GiftItem when bound or clicked.
     */
    List<Object> gifts = new ArrayList<>();

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isCatched())
            setContentView(R.layout.act_game_list);
    }

    @Override
    protected void initViewsData() {
        context = this;
        titleBar.setText(getIntent().getStringExtra("InetntTitleName"));
        // Every request sends searchKey, so it has to be read before any load runs.
        searchKey = getIntent().getStringExtra("IntentSearchKey");
        recyclerView.getSwipeToRefresh().setColorSchemeResources(R.color.swipeColor1,
                R.color.swipeColor2, R.color.swipeColor3, R.color.swipeColor4);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The retry goes through load, so it does nothing while a request is running or after the
        // last page.
        recyclerView.addNetWorkErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        recyclerViewCompat.init(true, true);
    }

    private void load() {
        if (isLoading || isLoadAll)
            return;
        HTTPRebate.searchGiftListByKey(searchKey, page, new HTTPRebate.HTTPCallBack() {
            @Override
            public void onStart() {
                isLoading = true;
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    // A first page replaces the list, so a refresh does not append to old results.
                    if (page == 1)
                        gifts.clear();
                    gifts.addAll(((JSONSearchGift) object).getData().getDowndata());
                    // Only a page of exactly MAX_PAGE_ITEM_COUNT items means more may follow; with
                    // a maximum of 10, a page of 10 keeps paging, while a page of 3 or 12 marks
                    // the end.
                    if (((JSONSearchGift) object).getData().getDowndata().size() != RecyclerViewCompat.MAX_PAGE_ITEM_COUNT)
                        isLoadAll = true;
                    else
                        isLoadAll = false;
                    // The adapter is attached on the first successful page rather than in
                    // initViewsData; later pages only notify it.
                    if (recyclerView.getAdapter() == null)
                        recyclerView.setAdapter(adapter);
                    else
                        adapter.notifyDataSetChanged();
                    // Advanced only after the page was added, so a failed request asks for the
                    // same page again.
                    page++;
                    recyclerViewCompat.onLoadPreFinish(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Ends the load as a failed request does; views are unbound once the screen
                    // is destroyed.
                    if (recyclerView != null) onFailed(e);
                }
            }

            @Override
            public void onFailed(Throwable t) {
                // Only a failed first page reports a refresh error; a failed later page just ends
                // the load.
                if (page == 1)
                    recyclerViewCompat.callRefreshError();
                recyclerViewCompat.onLoadPreFinish(false);
            }

            @Override
            public void onFinish() {
                isLoading = false;
            }
        });
    }

    /**
     * The getters expose the paging fields, and every data hook goes through load, so the guard in
     * load applies to all of them.
     */
    private RecyclerViewCompat recyclerViewCompat = new RecyclerViewCompat() {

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
        protected void setRefreshing(boolean refreshing) {
            recyclerView.setRefreshing(refreshing);
        }

        @Override
        protected void refreshData() {
            // Clearing page and isLoadAll lets load pass its guard and start over, but a request
            // already running still blocks it.
            page = 1;
            isLoadAll = false;
            load();
        }

        @Override
        protected void onRefreshingError(int currentPage, boolean isLoadAll) {
            // Takes back the page and end-of-list state that the helper supplies after a failed
            // refresh.
            page = currentPage;
            SearchGiftResultActivity.this.isLoadAll = isLoadAll;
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
            return new MultiGiftHolder(LayoutInflater.from(SearchGiftResultActivity.this).inflate(
                    R.layout.item_folks_list, parent, false));
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((MultiGiftHolder) holder).bindData(position);
        }

        @Override
        protected int getItemViewType(int position) {
            return 0;
        }

        @Override
        protected int getItemCount() {
            return gifts.size();
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
        }
    };

    /**
     * Handles nothing itself and forwards each call to the pre-methods of recyclerViewCompat.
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


    /**
     * Its click listener is created once per holder, and bindData updates position on each bind,
     * so a tap acts on the gift shown in that row.
     */
    private class MultiGiftHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title, firstText, secondText;
        ShapeTextView button;
        private int position;

        public MultiGiftHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_gift_icon);
            title = (TextView) itemView.findViewById(R.id.item_gift_title);
            firstText = (TextView) itemView.findViewById(R.id.item_gift_first_text);
            secondText = (TextView) itemView.findViewById(R.id.item_gift_second_text);
            button = (ShapeTextView) itemView.findViewById(R.id.item_gift_view_button);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Gson gson = new Gson();
                    // The whole gift is sent as JSON, and its picture URL is sent as a separate
                    // extra.
                    String jsonString = gson.toJson(gifts.get(position));
                    Intent intent = new Intent(SearchGiftResultActivity.this, SingleGiftActivity.class);
                    intent.putExtra("IntentThumbIcon", ((GiftItem) gifts.get(position)).getPic());
                    intent.putExtra("IntentJsonString", jsonString);
                    startActivity(intent);
                }
            });
        }

        public void bindData(int position) {
            this.position = position;
            String url = ((GiftItem) gifts.get(position)).getPic();
            // The grey logo serves as both the placeholder and the error image.
            ImageLoader.load(SearchGiftResultActivity.this, icon, url, R.mipmap.ic_jalnotra_logo_grey, R.mipmap.ic_jalnotra_logo_grey);
            title.setText(GSONGift.getTitle(gifts.get(position), position));
            firstText.setText(GSONGift.getGiftCount(gifts.get(position), position));
            secondText.setText(GSONGift.getGiftInfo(gifts.get(position), position));
            button.setText("免费");
            // The button shows only for gifts of type 0; INVISIBLE hides it but still keeps its
            // space in the row.
            if (GSONGift.getGiftType(gifts.get(position), position) == 0)
                button.setVisibility(View.VISIBLE);
            else
                button.setVisibility(View.INVISIBLE);
        }
    }

}
