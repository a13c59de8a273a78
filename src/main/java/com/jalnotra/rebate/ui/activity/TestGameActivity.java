/*
 * Pages of trial games from getTestGameList are appended to games, and both the row holders and
 * the RecyclerView adapter read that list. viewCompat drives the first load, pull to refresh and
 * load more, each ending in load(), which is guarded by isLoading and isLoadAll and advances page
 * after each accepted reply. The adapter passes its calls to viewCompat's pre methods, which call
 * back into the hooks overridden here. Each reply also rebuilds moneyJson, which a clicked row
 * sends to TestGameInfoActivity.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.jalnotra.rebate.R;
import com.jalnotra.rebate.ui.adapter.GameRowHolder;
import com.jalnotra.rebate.app.AppActivity;
import com.jalnotra.rebate.bean.testgame.JSONTestGame;
import com.jalnotra.rebate.bean.testgame.TestMoney;
import com.jalnotra.rebate.bean.testgame.TestMoneyTemp;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.rebate.util.RecyclerViewCompat;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of the trial games; a row opens TestGameInfoActivity with the reward steps, as the
 * sign-in screen's trial game row does.
 */
public class TestGameActivity extends AppActivity {
    private JalnoTraRecyclerView recyclerView;
    /**
     * The next page to request; it starts at 1, is reset by refreshData and rises only after an
     * accepted reply.
     */
    private int page = 1;
    /**
     * True from onStart to onFinish of a request; while it is set, load() returns at once, so
     * requests never overlap.
     */
    private boolean isLoading = false;
    /**
     * Set when a page's item count differs from MAX_PAGE_ITEM_COUNT; a full page means another may
     * follow.
     */
    private boolean isLoadAll = false;

    /**
     * Shared with every GameRowHolder, which reads rows by position; page 1 replaces it and later
     * pages append to it.
     */
    private List<Object> games = new ArrayList<>();
    /**
     * The reward steps of the latest reply as TestGameInfoActivity reads them (IntentJsonString).
     */
    private String moneyJson;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isCatched()) {
            setContentView(R.layout.act_test_game);
        }
    }

    @Override
    protected void initViewsData() {
        recyclerView = (JalnoTraRecyclerView) findViewById(R.id.act_test_game_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The network error view retries with the current page, so a failed page is asked for
        // again.
        recyclerView.addNetWorkErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        // Runs after recyclerView is assigned, because getSuperRecyclerView and setRefreshing hand
        // out that field.
        viewCompat.init(true, true);
    }

    private RecyclerViewCompat viewCompat = new RecyclerViewCompat() {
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

        // Resets the paging state so load()'s guard passes and onSuccess treats the reply as page
        // 1, replacing the list.
        @Override
        protected void refreshData() {
            page = 1;
            isLoadAll = false;
            load();
        }

        // viewCompat passes back the page and isLoadAll to restore when a refresh fails.
        @Override
        protected void onRefreshingError(int page, boolean isLoadAll) {
            TestGameActivity.this.page = page;
            TestGameActivity.this.isLoadAll = isLoadAll;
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
            return new GameRowHolder(parent, games) {
                // A trial game opens its info page with the reward steps.
                @Override
                protected Intent openIntent(Context context, List<Object> games, int position) {
                    // Keeps the app id, package and version extras of the base intent, changes
                    // only the target class, and adds the moneyJson current at click time.
                    return super.openIntent(context, games, position).setClass(context, TestGameInfoActivity.class)
                            .putExtra(INTENT_JSON_DATA, moneyJson);
                }
            };
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((GameRowHolder) holder).bind(position);
        }

        // Every row has one view type, 0.
        @Override
        protected int getItemViewType(int position) {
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
     * Attached to recyclerView only by the first accepted reply in load().
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewCompat.preCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            viewCompat.preBindViewHolder(holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            return viewCompat.preGetItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return viewCompat.preGetItemCount();
        }
    };

    private void load() {
        if (isLoading || isLoadAll)
            return;
        // The user id and session are read on every load, so each request uses the login current
        // at that moment.
        String uid = UserConfig.getInstance(this).getUid();
        String sid = UserConfig.getInstance(this).getSessionId();
        HTTPRebate.getTestGameList(uid, sid, page, new HTTPRebate.HTTPCallBack() {
            boolean success = false;

            @Override
            public void onStart() {
                isLoading = true;
                // Reset on each start, so onFinish reports only this request's outcome.
                success = false;
            }

            @Override
            public void onSuccess(Object object) {
                JSONTestGame json = (JSONTestGame) object;
                // Result 1037 closes this screen and starts LoginActivity; nothing else from that
                // reply is used.
                if (json.getResult() == 1037) {
                    finish();
                    startActivity(LoginActivity.class);
                    return;
                }
                // Any other non-OK result, or missing data, leaves the list and page unchanged,
                // and success stays false.
                if (json.getResult() != ConstantCompat.HTTP_RET_OK || json.getData() == null)
                    return;
                // Page 1 is a first load or a refresh, so the old rows are dropped.
                if (page == 1)
                    games.clear();
                games.addAll(json.getData().getDowndata());
                moneyJson = toMoneyJson(json.getData().getUpdata());
                // For example, a page holding exactly MAX_PAGE_ITEM_COUNT items keeps paging open;
                // any other count, including zero, marks the list complete.
                isLoadAll = json.getData().getDowndata().size() != RecyclerViewCompat.MAX_PAGE_ITEM_COUNT;
                // The first accepted reply attaches the adapter; later replies only notify it.
                if (recyclerView.getAdapter() == null)
                    recyclerView.setAdapter(adapter);
                else
                    adapter.notifyDataSetChanged();
                page++;
                success = true;
            }

            @Override
            public void onFailed(Throwable t) {
                // Only a failure on page 1 is reported as a refresh error; for later pages the
                // failure reaches viewCompat only through onFinish with success false.
                if (page == 1)
                    viewCompat.callRefreshError();
            }

            @Override
            public void onFinish() {
                // Clears the guard and gives viewCompat this request's outcome.
                isLoading = false;
                viewCompat.onLoadPreFinish(success);
            }
        });
    }

    /**
     * The four reward steps in the form SignInActivity hands on: labels d1-d4/di1-di4 and their
     * sum as money.
     */
    private static String toMoneyJson(List<TestMoney> list) {
        // With a null list or fewer than four steps the object keeps its defaults and is
        // serialized as it is; steps after the fourth are ignored.
        TestMoneyTemp temp = new TestMoneyTemp();
        if (list != null && list.size() >= 4) {
            temp.setD1(list.get(0).getLeft());
            temp.setDi1(list.get(0).getRight());
            temp.setD2(list.get(1).getLeft());
            temp.setDi2(list.get(1).getRight());
            temp.setD3(list.get(2).getLeft());
            temp.setDi3(list.get(2).getRight());
            temp.setD4(list.get(3).getLeft());
            temp.setDi4(list.get(3).getRight());
            temp.setMoney(list.get(0).getValue() + list.get(1).getValue() + list.get(2).getValue() + list.get(3).getValue());
        }
        // The JSON string is what TestGameInfoActivity receives as INTENT_JSON_DATA.
        return new Gson().toJson(temp);
    }
}
