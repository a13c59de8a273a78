/*
 * Search screen whose list has one header row of up to four recommended games, followed by past
 * search terms, in either game or gift mode. The mode comes from the starting intent and decides
 * which stored history string is loaded and saved, and which result screen a search opens. A
 * search moves its term to the front of the history, saves the history as one string joined by
 * |M|, and opens the result screen. Tapping a history row opens the same screen without
 * reordering. Recommended games are fetched only in game mode and kept in result for the header to
 * read.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppActivity;
import com.jalnotra.rebate.bean.main.recommend.JSONGameResult;
import com.jalnotra.rebate.bean.main.recommend.RecommendItem;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.util.SuperRecyclerViewCompat;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.rebate.widget.SearchInnerTitleBar;
import com.jalnotra.uilibrary.util.SingleToast;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppActivity {
    /**
     * Set in onCreate before the adapter is attached, because the adapter inflates every row with
     * it.
     */
    private Context context;
    @BindView(R.id.search_recycler_view_hot)
    JalnoTraRecyclerView hotRecyclerView; @BindView(R.id.act_search_titlebar)
    SearchInnerTitleBar titleBar;
    private SuperRecyclerViewCompat recyclerList;@OnClick(R.id.act_search_back)
    void closeActivity(){
        finish();
    }
    /**
     * historyItems backs both the list rows and the saved history string; after a search, the
     * newest term is first.
     */
    private List<String> historyItems = new ArrayList<>();private List<String> folksNameItems = new ArrayList<>();

    /**
     * Latest recommend response; it is null until one arrives, and the header hides its recommend
     * section while it is null or empty.
     */
    private JSONGameResult result;

    /**
     * isGiftSearch selects gift mode. The adapter puts the header at position 0 and history item i
     * at position i + 1.
     */
    private boolean isGiftSearch = false;private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // View type 0 is the header and type 1 is a history row, as getItemViewType decides
            // from the position.
            switch (viewType){
                case 0:
                    holder = new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_head_recommend, parent,false)) {};
                    break;
                case 1:
                    holder = new HistoryHolder(LayoutInflater.from(context).inflate(R.layout.item_search_history_list,parent,false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A history row at position p shows historyItems.get(p - 1) and keeps that index for
            // its click handler; for example, with three items, position 3 shows the third item,
            // index 2.
            if (holder instanceof HistoryHolder){
                ((TextView)holder.itemView.findViewById(R.id.history_item_name)).setText(historyItems.get(position - 1));
                ((HistoryHolder)holder).position = position - 1;

            }else{
                TextView gt1 = (TextView) holder.itemView.findViewById(R.id.item_search_head_hot_game1);
                TextView gt2 = (TextView) holder.itemView.findViewById(R.id.item_search_head_hot_game2);
                TextView gt3 = (TextView) holder.itemView.findViewById(R.id.item_search_head_hot_game3);
                TextView gt4 = (TextView) holder.itemView.findViewById(R.id.item_search_head_hot_game4);
                View head_recommend = holder.itemView.findViewById(R.id.item_search_head_hot);
                View head_history = holder.itemView.findViewById(R.id.item_search_head_history);
                // On every bind, all four game labels are hidden and given the listener before the
                // first ones are shown again, so a shorter result does not leave old labels
                // visible.
                gt1.setVisibility(View.GONE);
                gt2.setVisibility(View.GONE);
                gt3.setVisibility(View.GONE);
                gt4.setVisibility(View.GONE);

                gt1.setOnClickListener(recommendListener);
                gt2.setOnClickListener(recommendListener);
                gt3.setOnClickListener(recommendListener);
                gt4.setOnClickListener(recommendListener);
                if (result == null || result.getData() == null || result.getData().size() == 0){
                    head_recommend.setVisibility(View.GONE);
                }else {
                    head_recommend.setVisibility(View.VISIBLE);
                    TextView[] array = new TextView[]{gt1,gt2,gt3,gt4};
                    int length = result.getData().size();
                    // Only four labels exist: six games show the first four, and two games show
                    // only the first two labels.
                    if (length > 4)length = 4;
                    for (int i = 0 ; i < length ; i++){
                        array [i].setVisibility(View.VISIBLE);
                        array[i].setText(result.getData().get(i).getGame());
                    }
                }
            }
        }

        private View.OnClickListener recommendListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    RecommendItem item = null;
                    // Each label's ID maps to the game at the same index in result; any exception
                    // while building the intent, such as a missing item, is printed and nothing
                    // opens.
                    switch (view.getId()){
                        case R.id.item_search_head_hot_game1:
                            item = result.getData().get(0);
                            break;
                        case R.id.item_search_head_hot_game2:
                            item = result.getData().get(1);
                            break;
                        case R.id.item_search_head_hot_game3:
                            item = result.getData().get(2);
                            break;
                        case R.id.item_search_head_hot_game4:
                            item = result.getData().get(3);
                            break;
                    }
                    Intent intent = new Intent(SearchActivity.this, GameActivity.class);
                    // GameActivity receives the game's app ID, package and version as extras.
                    intent.putExtra("IntentAppId", item.getAppid());
                    intent.putExtra("IntentPackage", item.getInit_package());
                    intent.putExtra("IntentVersion", item.getVersion());
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            // The extra row is the header, so an empty history still shows it.
            return historyItems.size() + 1;
        }
    };private class HistoryHolder extends RecyclerView.ViewHolder {
        /**
         * Set in onBindViewHolder to the index into historyItems, not the adapter position.
         */
        private int position;

        public HistoryHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String name = historyItems.get(position);
                    Intent intent;
                    // Opens the same target screen with the same extras as a typed search, keyed
                    // by the tapped term.
                    if (!isGiftSearch){//搜索游戏信息内容
                        intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                    }else{//搜索赠品信息内容
                        intent = new Intent(SearchActivity.this, SearchGiftResultActivity.class);
                    }
                    intent.putExtra("InetntTitleName", name);
                    intent.putExtra("IntentIsGift",isGiftSearch);
                    intent.putExtra("IntentSearchKey",name);
                    startActivity(intent);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isCatched()) return;
        setContentView(R.layout.act_search);
        context = this;
        initHistoryRecycleView();
        // Read before the history is loaded, because it selects which stored string is used.
        isGiftSearch = getIntent().getBooleanExtra("IntentIsGift",false);
        // The adapter is attached only if none is set yet, so the history is loaded into the list
        // once.
        if (hotRecyclerView.getAdapter() == null){
            hotRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            String history = UserConfig.getInstance(this).getHistory();
            if (isGiftSearch){
                history = UserConfig.getInstance(this).getGiftHistory();
                titleBar.setHint("在这里输入搜索内容");
            }
            // The regex matches the literal separator |M|, and empty pieces are skipped, so
            // "a|M||M|b" gives a and b, and an empty string gives no items.
            String[] array = history.split("\\|M\\|");
            for (int i = 0 ; i < array.length ; i++){
                if (TextUtils.isEmpty(array[i])) continue;
                historyItems.add(array[i]);
            }
            hotRecyclerView.setAdapter(adapter);
            if (!isGiftSearch)loadRecommend();
        }titleBar.setCanSearch(true);
        titleBar.addOnSearchCallback(new SearchInnerTitleBar.OnSearchCallback() {
            @Override
            public void onSearchTextChanged(String text) {
            }

            @Override
            public void onSearchOnClicked(String text) {
                // A new term goes to the front, a term already at index 0 stays, and any other
                // term is moved to the front; for example, x, y, z searched for z becomes z, x, y.
                int index = historyItems.indexOf(text);
                if (index < 0)
                    historyItems.add(0,text);
                else if (index > 0){
                    historyItems.remove(text);
                    historyItems.add(0,text);
                }
                adapter.notifyDataSetChanged();
                // The reordered list is saved before the result screen opens.
                makeSearchResult();
                Intent intent;
                if (!isGiftSearch){//搜索游戏信息内容
                    intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                }else{//搜索赠品信息内容
                    intent = new Intent(SearchActivity.this, SearchGiftResultActivity.class);
                }
                intent.putExtra("InetntTitleName", text);
                intent.putExtra("IntentIsGift",isGiftSearch);
                intent.putExtra("IntentSearchKey",text);
                startActivity(intent);
            }

            @Override
            public void onSearchCanceled() {
                SingleToast.makeText(SearchActivity.this,"请输入搜索内容").show();
            }
        });
    }

    private void makeSearchResult(){
        String result = "";
        // The separator goes only between items, so b and a give "b|M|a", and an empty list saves
        // an empty string.
        for (int i = 0 ; i < historyItems.size() ; i++){
            String key = historyItems.get(i);
            result += key;
            result += i == historyItems.size() - 1 ? "" : "|M|";
        }
        // Each mode writes only its own stored history.
        if (!isGiftSearch) {
            UserConfig.getInstance(this).setHistory(result);
        }else{
            UserConfig.getInstance(this).setGiftHistory(result);
        }
    }

    private void loadRecommend(){
        HTTPRebate.getGameRecommend(new HTTPRebate.HTTPCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {
                // A response of another type fails the cast and is ignored, and failures are
                // ignored as well.
                try {
                    result = (JSONGameResult) object;
                    // The header is refreshed when any result arrives; it shows up to four.
                    if (result.getData().size() > 0)
                        adapter.notifyDataSetChanged();
                }catch (Exception e){

                }
            }

            @Override
            public void onFailed(Throwable t) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void initHistoryRecycleView(){

    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void initViewsData() {

    }
}
