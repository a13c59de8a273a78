package com.jalnotra.rebate.ui.activity;

import android.text.TextUtils;

import com.jalnotra.rebate.config.LocalGameConfig;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.http.HTTPRebate;

import java.util.List;

/**
 * The user's games: the platform's games among the apps installed here (LocalGameConfig), for the
 * logged-in user page by page, otherwise in one list.
 */
public class MyGameListActivity extends GameListActivity {
    /**
     * Package names of the installed apps, comma separated; read once, before the first request.
     */
    private String apps = null;

    @Override
    protected void initViewsData() {
        super.initViewsData();
        titleBar.setText("我的游戏");
        recyclerView.getHintView().setText("您还没有安装游戏");
    }

    @Override
    protected void request(final int page, final HTTPRebate.HTTPCallBack callBack) {
        // Later pages reuse the list read for the first request. Once it is set, even from an
        // empty list, apps installed afterwards are not seen until the screen is opened again.
        if (apps != null) {
            requestWithApps(page, callBack);
            return;
        }
        LocalGameConfig.getLocalApps(0, this, new LocalGameConfig.OnGetLocalAppCallback() {
            @Override
            public void onSuccess(List<LocalGameConfig.LocalPackageInfo> list) {
                // Two installed apps give "a,b".
                apps = TextUtils.join(",", list);
                requestWithApps(page, callBack);
            }
        });
    }

    private void requestWithApps(int page, HTTPRebate.HTTPCallBack callBack) {
        UserConfig config = UserConfig.getInstance(this);
        // A guest gets the local games in one list, with no uid, session or page.
        if (config.isLogined())
            HTTPRebate.getMyGameList(config.getUid(), config.getSessionId(), page, apps, callBack);
        else
            HTTPRebate.getLocalGamesList(apps, callBack);
    }
}
