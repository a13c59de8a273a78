/*
 * Base activity for web pages that passes WebView callbacks to methods subclasses can override.
 * setupWebView configures the settings and installs a WebChromeClient, a WebViewClient and a
 * DownloadListener, each forwarding to the matching method here, so subclasses never build clients
 * themselves. By default, links other than http and https open in other apps, JavaScript prompts
 * are suppressed and http downloads go to the system DownloadManager. The progress, title and page
 * start and finish hooks do nothing unless overridden.
 */
package com.jalnotra.appmodule.app;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.jalnotra.rebate.app.AppActivity;
import com.jalnotra.uilibrary.util.SingleToast;

public abstract class AppWebActivity extends AppActivity {
    protected void onProgressChanged(WebView view, int newProgress) {
    }

    protected void onReceivedTitle(WebView view, String title) {
    }

    /**
     * For example, a tel: link becomes an ACTION_VIEW intent and returns true, so the WebView does
     * not load it. If no app handles it, the exception is printed and true is still returned. The
     * prefix check is case-sensitive, so "HTTP:" counts as non-web.
     */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    protected void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    protected void onPageFinished(WebView view, String url) {

    }

    /**
     * Returning true tells the WebView that the prompt was handled, so no dialog appears. The
     * result is cancelled here, so the page's prompt returns null; a subclass may answer instead.
     */
    protected boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        result.cancel();
        return true;
    }

    /**
     * The download is saved under the public Downloads directory with a name taken from the url.
     * The system notification stays visible while it runs and after it completes.
     */
    protected void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                   long contentLength) {
        // The DownloadManager takes only http and https urls; a blob or data url is not downloaded.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            return;
        }
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType(mimetype);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                fileNameFromUrl(url));
        dm.enqueue(request);
        SingleToast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
    }

    /**
     * Takes the text after the last '/'. A path ending in /x/a.apk?v=2 gives "a.apk?v=2", so the
     * query string is kept. A url with no '/' gives the whole url, and one ending in '/' gives an
     * empty name. The time-based ".bin" name is used only if the lookup throws.
     */
    private String fileNameFromUrl(String url) {
        String name;
        try {
            name = url.substring(url.lastIndexOf('/') + 1);
        } catch (Exception e) {
            name = System.currentTimeMillis() + ".bin";
        }
        return name;
    }

    /**
     * Does nothing for a null WebView. It must be called on each WebView whose callbacks should
     * reach the methods of this class.
     */
    protected void setupWebView(WebView webView) {
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setBuiltInZoomControls(false);
            settings.setAppCacheEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setSupportZoom(false);// 不支持缩放
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
            // The default encoding applies only to pages that do not declare their own.
            settings.setDefaultTextEncodingName("gbk");//文本编码
            // Forwards progress, title and prompt events to the overridable methods above.
            WebChromeClient webChromeClient = new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    AppWebActivity.this.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    AppWebActivity.this.onReceivedTitle(view, title);
                }

                @Override
                public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                    return AppWebActivity.this.onJsPrompt(view, url, message, defaultValue, result);
                }
            };
            // Forwards url overriding and page start and finish to the overridable methods above.
            WebViewClient webViewClient = new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return AppWebActivity.this.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    AppWebActivity.this.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    AppWebActivity.this.onPageFinished(view, url);
                }
            };
            webView.setWebChromeClient(webChromeClient);
            webView.setWebViewClient(webViewClient);
            // Routes every download the page starts through onDownloadStart.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    AppWebActivity.this.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            });
        }
    }
}
