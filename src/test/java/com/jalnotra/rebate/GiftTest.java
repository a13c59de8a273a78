/*
 * Robolectric tests that drive the gift screens from the tab list to a claimed card: each test
 * starts activities, waits for their lists to fill, taps rows or buttons and then checks the text
 * shown and the intent queued for the next screen. The private helpers keep lookups short: list
 * waits until a JalnoTraRecyclerView has an adapter and a laid-out row, next takes the intent the
 * last click queued, and openGift chains a game's gift list to one gift. Tests that need a
 * particular user set UserConfig before openApp or before starting screens, so the order of those
 * calls matters. The last test builds a BannerPager on a bare activity and drives only the main
 * looper's clock.
 */
package com.jalnotra.rebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.ui.activity.GetFolksActivity;
import com.jalnotra.rebate.ui.activity.LoginActivity;
import com.jalnotra.rebate.ui.activity.MainActivity;
import com.jalnotra.rebate.ui.activity.MultiGiftActivity;
import com.jalnotra.rebate.ui.activity.MyGiftPackActivity;
import com.jalnotra.rebate.ui.activity.SearchActivity;
import com.jalnotra.rebate.ui.activity.SearchGiftResultActivity;
import com.jalnotra.rebate.ui.activity.SingleGiftActivity;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.rebate.widget.TagEditText;
import com.jalnotra.uilibrary.widget.BannerLayout;
import com.jalnotra.uilibrary.widget.BannerPager;
import com.jalnotra.uilibrary.widget.TitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


/** The gift tab, a game's gifts, claiming a gift, my gift pack and gift search. */
public class GiftTest extends AppTestCase {

    /**
     * The Robolectric application context, used for building intents, reaching UserConfig and
     * getting the clipboard service.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Waits until the list has an adapter and at least one child view, then returns the inner
     * RecyclerView, so getChildAt on the result indexes rows already laid out; a list that stays
     * empty never meets the wait.
     */
    private static RecyclerView list(Activity activity, int id) throws Exception {
        final JalnoTraRecyclerView list = (JalnoTraRecyclerView) activity.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getRecyclerView().getChildCount() > 0);
        return list.getRecyclerView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric removes the intent it returns, so a second call gives the one after it or null;
     * the refused-claim test relies on that null to show nothing was opened.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads the newest toast by taking its view as a group whose first child is the TextView; it
     * does not check for a missing toast, so callers wait for one before calling.
     */
    private static String toast() {
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
    }

    /**
     * Clipboard text as a String, compared with the card number after a copy button is tapped.
     */
    private static String clip() {
        return ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    /** A game's gifts as the gift tab opens them, then the gift at row i as its row opens it. */
    private static SingleGiftActivity openGift(String appId, int i) throws Exception {
        // Builds the intent with the same three extras the gift tab puts on it, the keys spelled
        // exactly as written here.
        Intent intent = new Intent(app(), MultiGiftActivity.class).putExtra("IntentAppId", appId)
                .putExtra("InetntTitleName", "game").putExtra("IntentThumbIcon", "");
        MultiGiftActivity games = start(intent);
        // Clicking row i queues the intent for that gift, which next takes and start launches.
        list(games, R.id.act_multi_gift_recycler_view).getChildAt(i).performClick();
        SingleGiftActivity gift = start(next(games));
        // The content text fills in only once the gift's data has arrived, so waiting for it means
        // the gift is loaded before the caller reads other fields.
        waitFor(() -> ((TextView) gift.findViewById(R.id.act_single_content)).length() > 0);
        return gift;
    }

    @Test
    public void giftTabListsGamesWithGiftsUnderTheirBannerAndOpensAGamesGifts() throws Exception {
        openApp();
        MainActivity host = start(new Intent(app(), MainActivity.class));
        ((ViewGroup) host.findViewById(R.id.act_main_tabs)).getChildAt(2).performClick();
        // Child 2 of the tab row is the gift tab; its list holds the banner as row 0 and the games
        // from row 1 on.
        RecyclerView tab = list(host, R.id.frag_folks_listview);
        BannerLayout banner = (BannerLayout) tab.getChildAt(0);
        // The banner's title tab row has one child per banner, three here, and the title text
        // shows the first banner's game.
        assertEquals(3, ((ViewGroup) banner.findViewById(R.id.com_jalnotra_widget_banner_title_tab)).getChildCount());
        assertEquals("星辰传说", text(banner, R.id.com_jalnotra_widget_banner_title_text));
        View first = tab.getChildAt(1);
        assertEquals("星辰传说", text(first, R.id.item_gift_title));
        assertEquals("礼包种类:  2种", text(first, R.id.item_gift_first_text));
        assertEquals("最新礼包:  豪华礼包", text(first, R.id.item_gift_second_text));

        ((TitleBar) host.findViewById(R.id.frag_main_folk_title)).getRightImageView().performClick();
        // The title bar's right image starts SearchActivity; the test requires the gift flag to be
        // set to true on that intent.
        Intent search = next(host);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("IntentIsGift", false));

        // The row view was taken before the search click, so clicking it still opens the first
        // game's gift list.
        first.performClick();
        MultiGiftActivity games = start(next(host));
        assertEquals("星辰传说", ((TitleBar) games.findViewById(R.id.act_multi_gift_title)).getCenterTextView().getText());
        RecyclerView gifts = list(games, R.id.act_multi_gift_recycler_view);
        // This game has two gifts; the first row shows its view button and the second hides it
        // with INVISIBLE, which keeps the button's space in the layout.
        assertEquals(2, gifts.getAdapter().getItemCount());
        View free = gifts.getChildAt(0), paid = gifts.getChildAt(1);
        assertEquals("<星辰传说>  新手礼包", text(free, R.id.item_gift_title));
        assertEquals(View.VISIBLE, free.findViewById(R.id.item_gift_view_button).getVisibility());
        assertEquals(View.INVISIBLE, paid.findViewById(R.id.item_gift_view_button).getVisibility());
        paid.performClick();
        Intent gift = next(games);
        assertEquals(SingleGiftActivity.class.getName(), gift.getComponent().getClassName());
        // The chosen gift is passed as a JSON string, so its id is checked by a substring match on
        // the serialized field.
        assertTrue(gift.getStringExtra("IntentJsonString").contains("\"id\":\"102\""));
    }

    @Test
    public void claimGoesToLoginFirstThenShowsTheCardWhichMyGiftPackCopies() throws Exception {
        // Together with the empty password this clears any stored login, so the claim below has to
        // go through the login screen first.
        UserConfig.getInstance(app()).setLoginStatus(false); // logged out, as the user centre leaves it
        UserConfig.getInstance(app()).setPassword("");
        openApp();
        // Row 1 of game 1001 is the gift whose text says it costs one coin.
        SingleGiftActivity gift = openGift("1001", 1);
        assertEquals("该礼包将消耗1平台币", ((TextView) gift.findViewById(R.id.act_sigle_gift_free_type)).getText());
        // While logged out, the claim button opens LoginActivity instead of claiming.
        gift.findViewById(R.id.act_single_get_gift).performClick();
        LoginActivity login = start(next(gift));
        ((TagEditText) login.findViewById(R.id.act_login_phone)).setText("13800000000");
        ((TagEditText) login.findViewById(R.id.act_login_password)).setText("123456");
        login.findViewById(R.id.login_loginbtn).performClick();
        // A successful login finishes the activity; the balance is read only after that so it
        // holds the value login stored.
        waitFor(login::isFinishing);
        float coins = Float.parseFloat(UserConfig.getInstance(app()).getAllIncome());

        // The second click, now logged in, claims: the balance must drop by exactly one, e.g. 7.0
        // becomes 6.0, compared within 0.001.
        gift.findViewById(R.id.act_single_get_gift).performClick();
        // peek leaves the intent in place, so next(gift) below can still take it.
        waitFor(() -> shadowOf(gift).peekNextStartedActivity() != null);
        assertEquals(coins - 1, Float.parseFloat(UserConfig.getInstance(app()).getAllIncome()), 0.001);
        GetFolksActivity got = start(next(gift));
        String card = ((TextView) got.findViewById(R.id.act_get_folks_card)).getText().toString();
        // The card text is passed as the message, so a failed prefix check prints the actual card.
        assertTrue(card, card.startsWith("XCHH"));
        got.findViewById(R.id.act_get_folks_copy).performClick();
        assertEquals(card, clip());

        MyGiftPackActivity pack = start(new Intent(app(), MyGiftPackActivity.class));
        View row = list(pack, R.id.act_my_gift_pack_recycler_view).getChildAt(0);
        assertEquals(card, text(row, R.id.adapter_my_gifts_card_no));
        assertEquals("星辰传说豪华礼包", text(row, R.id.adapter_my_gifts_name));
        assertEquals("有效期:2017-01-01至2030-12-31", text(row, R.id.adapter_my_gifts_time));
        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).setText("");
        row.findViewById(R.id.adapter_my_gifts_copy).performClick();
        assertEquals(card, clip());
    }

    @Test
    public void refusedClaimShowsTheServersMessageAndOpensNothing() throws Exception {
        UserConfig.getInstance(app()).setAccount("13800000000"); // signed in before: the splash logs in again
        UserConfig.getInstance(app()).setPassword("123456");
        openApp();
        // Waits until the splash's login has stored a uid, so the claim is made as a logged-in
        // user.
        waitFor(() -> !UserConfig.getInstance(app()).getUid().isEmpty());
        // Row 0 of game 1004 is the gift the server refuses with the message checked below.
        SingleGiftActivity gift = openGift("1004", 0);
        gift.findViewById(R.id.act_single_get_gift).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("礼包已被领完", toast());
        // No activity was queued after the refusal, so next returns null.
        assertNull(next(gift));
    }

    @Test
    public void giftSearchListsMatchingGiftsAndOpensOne() throws Exception {
        openApp();
        // The gift flag set here is the one the gift tab's search button sends.
        SearchActivity search = start(new Intent(app(), SearchActivity.class).putExtra("IntentIsGift", true));
        EditText key = (EditText) search.findViewById(R.id.widget_searchbar_edit_text);
        key.setText("新手");
        // Firing the search editor action submits the typed key, and the result screen is queued
        // for next to take.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchGiftResultActivity result = start(next(search));
        RecyclerView found = list(result, R.id.act_game__recycler_view);
        assertEquals(2, found.getAdapter().getItemCount() - 1); // and the footer
        assertEquals("<剑影江湖>  新手礼包", text(found.getChildAt(1), R.id.item_gift_title));
        found.getChildAt(1).performClick();
        SingleGiftActivity gift = start(next(result));
        // The use-method text appears only once the gift's data is loaded, so the wait comes
        // before reading it.
        waitFor(() -> ((TextView) gift.findViewById(R.id.act_single_use_method)).length() > 0);
        assertEquals("游戏内点击福利-礼包兑换", ((TextView) gift.findViewById(R.id.act_single_use_method)).getText());
    }

    @Test
    public void anEmptyGiftPackLeadsToTheGiftTab() throws Exception {
        openApp();
        UserConfig user = UserConfig.getInstance(app());
        // Uid, password and login flag are set directly, skipping the login screen, for a user
        // whose gift pack is empty.
        user.setUid("10003");
        user.setPassword("123456");
        user.setLoginStatus(true);
        // MainActivity is started first so it is there to show the gift tab once the pack screen
        // finishes.
        MainActivity main = start(new Intent(app(), MainActivity.class));
        MyGiftPackActivity pack = start(new Intent(app(), MyGiftPackActivity.class));
        // The empty view may not exist until the list has answered, hence the null check before
        // isShown.
        waitFor(() -> pack.findViewById(R.id.layout_recycler_empty_text) != null
                && pack.findViewById(R.id.layout_recycler_empty_text).isShown());
        pack.findViewById(R.id.layout_recycler_empty_text).performClick();
        assertTrue(pack.isFinishing());
        // Page 2 of the main pager is the gift tab, the same index as the tab the first test
        // clicks.
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.act_main_viewpager)).getCurrentItem());
    }

    /** Two banners: the pager turns through the shared pages, and on again after a cancelled touch. */
    @Test
    public void bannerOfTwoKeepsTurningAfterACancelledTouch() {
        // A bare Activity hosts the pager, so no app screen or server takes part in this test.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BannerPager pager = new BannerPager(host);
        host.setContentView(pager);
        pager.createBannerWithBuilder(BannerPager.Builder.create().addBanner("a", "1", "").addBanner("b", "2", ""));
        // Running the looper once lets the pager's posted setup finish before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
        // DOWN followed by CANCEL is a touch that never ends with UP; the test requires the pager
        // to keep turning afterwards.
        pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // two turns of 5 s
        // From item 0, two turns reach item 2 even though there are only two banners, and the
        // pager still holds just two child views.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, pager.getChildCount());
    }
}
