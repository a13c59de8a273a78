/*
 * Web screen for one campaign: onCreate sets the layout, then initViewsData reads the title and
 * url extras from the launching intent, puts the title in the title bar and loads the url into the
 * WebView once setupWebView has configured it.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.jalnotra.appmodule.app.AppWebActivity;
import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.BackTitleBar;

/**
 * A campaign's web page: the campaign title in the title bar and its page in a WebView.
 */
public class CampaignWebActivity extends AppWebActivity {

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isCatched is true, no layout is set here.
        if (!isCatched()) {
            setContentView(R.layout.act_campaign_web);
        }
    }

    @Override
    protected void initViewsData() {
        ((BackTitleBar) findViewById(R.id.act_campaign_web_title)).setText(getIntent().getStringExtra(INTENT_TITLE_NAME));
        WebView webView = (WebView) findViewById(R.id.act_campaign_web_view);
        // Must run before loadUrl so the page loads into a WebView that is already configured.
        setupWebView(webView);
        webView.loadUrl(getIntent().getStringExtra(INTENT_URI));
    }
}
