/*
 * Robolectric tests for the news screens: they show the news page of the main tabs, a game's guide
 * and news pages and the article web screen, wait for lists to load and check titles, counts,
 * paging and the article intent. newsTab hosts the news fragment in a plain FragmentActivity after
 * openApp, and readsArticle follows a row's click through the queued intent into NewsWebActivity,
 * then fetches the loaded url to check the page holds the title. The last test calls the web
 * view's chrome client and download listener directly instead of loading a page.
 */
package com.jalnotra.rebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnotra.rebate.ui.activity.GameActivity;
import com.jalnotra.rebate.ui.activity.NewsWebActivity;
import com.jalnotra.rebate.ui.fragment.MainTabFragment;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.uilibrary.widget.TitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowJsPromptResult;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

/** The news tab, a game's news and guides, reading an article. */
public class NewsTest extends AppTestCase {

    /** Opens the app and shows the main screen's news page. */
    private static FragmentActivity newsTab() throws Exception {
        openApp();
        // A plain FragmentActivity is enough here, since only the news fragment is tested and not
        // the main screen around it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Index 1 of the four tab fragments is the news page; commitNow attaches it before
        // returning, so its views can be looked up at once.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MainTabFragment.creatWithCount(4).get(1)).commitNow();
        return host;
    }

    /**
     * Same wait as in the gift tests, but it takes a root view so it also works on a fragment's
     * view.
     */
    private static RecyclerView list(View root, int id) throws Exception {
        final JalnoTraRecyclerView list = (JalnoTraRecyclerView) root.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getRecyclerView().getChildCount() > 0);
        return list.getRecyclerView();
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.item_news_title)).getText().toString();
    }

    /** Taps the row and reads the article it opens: the title bar shows its title, the page loads its url. */
    private static void readsArticle(Activity host, RecyclerView list, int row) throws Exception {
        String title = title(list, row);
        list.getChildAt(row).performClick();
        // Takes the intent the click queued; its title extra must equal the row's title.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(title, intent.getStringExtra("InetntTitleName"));
        NewsWebActivity web = start(intent);
        assertEquals(title, ((TitleBar) web.findViewById(R.id.act_news_web_title)).getCenterTextView().getText());
        // Robolectric records the last url given to the WebView, which must equal the url extra of
        // the intent.
        String url = shadowOf((WebView) web.findViewById(R.id.act_news_web_view)).getLastLoadedUrl();
        assertEquals(intent.getStringExtra("IntentUrl"), url);
        // The \A delimiter matches only at the start of input, so next() returns the whole page in
        // one token, which must contain the row's title.
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains(title));
    }

    @Test
    public void newsTabShowsEachTabsListAndOpensAnArticle() throws Exception {
        FragmentActivity host = newsTab();
        // The first tab's list is recycler1; selecting the second tab shows recycler2 and hides
        // recycler1 with GONE.
        RecyclerView latest = list(host.getWindow().getDecorView(), R.id.frag_main_tab_news_recycler1);
        assertEquals("荒野突击评测：第8期", title(latest, 0));
        assertEquals("阅读量:412", ((TextView) latest.getChildAt(0).findViewById(R.id.item_news_count)).getText());

        ((TabLayout) host.findViewById(R.id.frag_main_tab_news_pager_flag)).getTabAt(1).select();
        RecyclerView news = list(host.getWindow().getDecorView(), R.id.frag_main_tab_news_recycler2);
        assertEquals(View.GONE, host.findViewById(R.id.frag_main_tab_news_recycler1).getVisibility());
        assertEquals(8 + 1, news.getAdapter().getItemCount()); // and the footer
        assertEquals("萌宠大作战新闻：第8期", title(news, 0));
        readsArticle(host, news, 0);
    }

    @Test
    public void loadMoreAppendsTheNextPageAndStopsOnAShortPage() throws Exception {
        // The first page holds 20 items, and the footer makes 21.
        RecyclerView latest = list(newsTab().getWindow().getDecorView(), R.id.frag_main_tab_news_recycler1);
        assertEquals(20 + 1, latest.getAdapter().getItemCount());
        // Scrolling to position 20, the footer, asks for the next page; it brings 4 items, so the
        // count becomes 24 plus the footer.
        latest.scrollToPosition(20);
        waitFor(() -> latest.getAdapter().getItemCount() == 24 + 1);
        // The new footer now sits at 24; after a page of only 4 no further page is expected, so
        // after a second of idle the count stays 25.
        latest.scrollToPosition(24);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(24 + 1, latest.getAdapter().getItemCount());
        latest.getAdapter().notifyItemChanged(24); // a change animation holds the footer twice
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The footer at position 24 must now show the all-loaded text.
        View footer = latest.getLayoutManager().findViewByPosition(24);
        assertEquals("已经加载全部数据", ((TextView) footer.findViewById(R.id.footer_recycler_loading_text_view)).getText());
    }

    @Test
    public void gameDetailShowsTheGamesGuidesAndNewsByTopic() throws Exception {
        openApp();
        GameActivity game = start(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("IntentAppId", "1006").putExtra("IntentPackage", "com.jalnotra.demo.huangye")
                .putExtra("IntentVersion", "1"));
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so pages are
        // found by that tag once the pager has created them.
        int pager = R.id.act_game_view_pager;
        // Waiting for page 3 makes sure the later pages exist before page 1 and page 3 are read.
        waitFor(() -> game.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":3") != null);
        RecyclerView guides = list(game.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":1")
                .getView(), R.id.frag_game_listview);
        assertEquals("荒野突击攻略：2", title(guides, 0));
        // Two guides plus the footer.
        assertEquals(2 + 1, guides.getAdapter().getItemCount());
        RecyclerView news = list(game.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":3")
                .getView(), R.id.frag_game_listview);
        assertEquals("荒野突击新闻：1", title(news, 0));
        // Row 1 of the guides list goes through the same article checks as the news tab's row.
        readsArticle(game, guides, 1);
    }

    /** A page's prompt is answered, and a link the download service cannot take is left alone. */
    @Test
    public void articlePageAnswersAPromptAndLeavesADataLinkAlone() throws Exception {
        openApp();
        // The local url only gives the screen something to load; the handlers below are called
        // without waiting for any page.
        NewsWebActivity web = start(new Intent(RuntimeEnvironment.getApplication(), NewsWebActivity.class)
                .putExtra("IntentUrl", "http://127.0.0.1/"));
        WebView view = (WebView) web.findViewById(R.id.act_news_web_view);
        JsPromptResult prompt = ShadowJsPromptResult.newInstance();
        // Calls the chrome client's prompt handler directly with a Robolectric prompt result,
        // which must end up cancelled.
        shadowOf(view).getWebChromeClient().onJsPrompt(view, "http://127.0.0.1/", "?", "", prompt);
        assertTrue(shadowOf(prompt).wasCancelled());
        // A data: url sent to the download listener; the test passes as long as this call returns
        // without throwing.
        shadowOf(view).getDownloadListener().onDownloadStart("data:text/plain,hi", "", "", "text/plain", 2);
    }
}
