package com.jalnotra.rebate.ui.activity;

import com.jalnotra.rebate.http.HTTPRebate;

/**
 * Games whose name holds the search key ("IntentSearchKey"), paged like a category's game list.
 */
public class SearchResultActivity extends GameListActivity {

    @Override
    protected void request(int page, HTTPRebate.HTTPCallBack callBack) {
        // Every page reads the key from the intent again, so paging keeps the key the screen
        // opened with.
        HTTPRebate.getGameListByKey(getIntent().getStringExtra("IntentSearchKey"), page, callBack);
    }
}
