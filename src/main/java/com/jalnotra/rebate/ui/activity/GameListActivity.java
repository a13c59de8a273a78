/*
 * Paged game list whose state is the next page number and two flags, isLoading and isLoadAll,
 * which gate load(). RecyclerViewCompat drives everything: its firstGetData, refreshData and
 * loadmoreData hooks call load(), which asks request() for the current page, merges the
 * JSONRecommend reply into the shared games list and advances the page only when parsing succeeds.
 * A reply with code 1037 closes the screen and opens login instead. The RecyclerView adapter never
 * reaches the rows directly; it forwards each call to recyclerViewCompat's pre* methods.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.ui.adapter.GameRowHolder;
import com.jalnotra.rebate.app.AppActivity;
import com.jalnotra.rebate.bean.main.GSONRecommend;
import com.jalnotra.rebate.bean.main.recommend.JSONRecommend;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.util.RecyclerViewCompat;
import com.jalnotra.rebate.widget.BackTitleBar;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of the games of one category ("InetntTitleName" is the title, "IntentCatId" the
 * category), with pull to refresh and load more. The other game lists (search results, my games)
 * are this screen asking another list through request().
 */
public class GameListActivity extends AppActivity {
    protected BackTitleBar titleBar;
    protected JalnoTraRecyclerView recyclerView;
    /**
     * Next page to ask for, starting at 1; raised only after a page is merged without error, reset
     * to 1 by refreshData, or restored by onRefreshingError.
     */
    private int page = 1;
    /**
     * True from onStart to onFinish of a request; load() returns at once while it is set, so no
     * second request starts for the same page.
     */
    boolean isLoading = false;
    /**
     * Set once a page comes back short or adds nothing; load() then stops until refreshData clears
     * it.
     */
    boolean isLoadAll = false;

    /**
     * Shared by the row holders and getItemCount; elements are Object because
     * GSONRecommend.loadData appends into it.
     */
    private List<Object> games = new ArrayList<>();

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
        titleBar = (BackTitleBar) findViewById(R.id.act_game_list_title);
        recyclerView = (JalnoTraRecyclerView) findViewById(R.id.act_game__recycler_view);
        titleBar.setText(getIntent().getStringExtra("InetntTitleName"));
        recyclerView.getHintView().setText("没有找到相关的游戏");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A tap on the network error view calls load() again for the same page, since page was not
        // advanced.
        recyclerView.addNetWorkErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        // From here on recyclerViewCompat drives loading; its firstGetData, refreshData and
        // loadmoreData hooks all end in load().
        recyclerViewCompat.init(true, true);
    }

    /**
     * Asks the server for one page of the list.
     */
    protected void request(int page, HTTPRebate.HTTPCallBack callBack) {
        // An override must deliver a JSONRecommend to onSuccess, because load() casts the reply
        // object to that type.
        HTTPRebate.getGameList(getIntent().getStringExtra("IntentCatId"), page, callBack);
    }

    private void load() {
        // Guard: no request while one is running or after the last page has been reached.
        if (isLoading || isLoadAll)
            return;
        request(page, new HTTPRebate.HTTPCallBack() {
            // Passed to onLoadPreFinish in onFinish; stays false when onFailed runs or parsing
            // throws.
            boolean success = false;

            @Override
            public void onStart() {
                isLoading = true;
            }

            @Override
            public void onSuccess(Object object) {
                JSONRecommend json = (JSONRecommend) object;
                // 1037: login session expired
                if (json.getRet() == 1037) {
                    // The list is left as it was; the login screen replaces this one.
                    finish();
                    startActivity(LoginActivity.class);
                    return;
                }
                try {
                    // Page 1 is the first load or a refresh: it replaces the list.
                    if (page == 1)
                        games.clear();
                    // Size before the merge, so an unchanged size afterwards means the page added
                    // no games.
                    int count = games.size();
                    // A page that is not full (20) or adds nothing is the last one.
                    if (GSONRecommend.loadData(games, object) || count == games.size())
                        isLoadAll = true;
                    // The adapter is attached on the first merged page only; later pages just
                    // notify it of the change.
                    if (recyclerView.getAdapter() == null)
                        recyclerView.setAdapter(adapter);
                    else
                        adapter.notifyDataSetChanged();
                    // Advanced only after a clean merge, so a failed page is asked for again.
                    // Example: a refresh merges 20 games on page 1, and page becomes 2.
                    page++;
                    success = true;
                } catch (Exception e) {
                    // A parse error leaves page unchanged and success false.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Throwable t) {
                // Only a failed first page or refresh is reported; a failed later page just keeps
                // page as it was for the next load more.
                if (page == 1)
                    recyclerViewCompat.callRefreshError();
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, releasing the load() gate before
                // onLoadPreFinish is told the outcome.
                isLoading = false;
                recyclerViewCompat.onLoadPreFinish(success);
            }
        });
    }

    /**
     * Hooks through which RecyclerViewCompat reads the page and both flags, starts loads and
     * builds and binds the game rows.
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
            // Restarts at page 1 and clears the end flag so the load() guard lets the request
            // through; a successful page 1 then clears games.
            page = 1;
            isLoadAll = false;
            load();
        }

        // Restores the page and end flag that recyclerViewCompat passes back after a failed
        // refresh, so paging resumes where it was.
        @Override
        protected void onRefreshingError(int currentPage, boolean isLoadAll) {
            page = currentPage;
            GameListActivity.this.isLoadAll = isLoadAll;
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
            // Each holder gets the shared games list and binds a row by its position.
            return new GameRowHolder(parent, games);
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((GameRowHolder) holder).bind(position);
        }

        @Override
        protected int getItemViewType(int position) {
            return 0;
        }

        @Override
        protected int getItemCount() {
            return games.size();
        }

        // No per-row resources to release.
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
        }
    };

    /**
     * The adapter set on the RecyclerView; every call goes through recyclerViewCompat's pre*
     * methods instead of the hooks above.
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
}
