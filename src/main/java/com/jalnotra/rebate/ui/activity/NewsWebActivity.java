/*
 * News article screen whose title bar text and WebView url both come from intent extras
 * (INTENT_TITLE_NAME, INTENT_URI); the layout is set only when isCatched() is false.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.jalnotra.appmodule.app.AppWebActivity;
import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.BackTitleBar;

/**
 * Reads one news article: the title bar shows its title and the WebView loads its url.
 */
public class NewsWebActivity extends AppWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isCatched()) {
            setContentView(R.layout.act_news_web);
        }
    }

    @Override
    protected void initViewsData() {
        ((BackTitleBar) findViewById(R.id.act_news_web_title)).setText(getIntent().getStringExtra(INTENT_TITLE_NAME));
        WebView webView = (WebView) findViewById(R.id.act_news_web_view);
        // setupWebView runs before loadUrl, so the WebView is configured before the article's
        // first load.
        setupWebView(webView);
        webView.loadUrl(getIntent().getStringExtra(INTENT_URI));
    }

    @Override
    protected Activity getActivity() {
        return this;
    }
}
