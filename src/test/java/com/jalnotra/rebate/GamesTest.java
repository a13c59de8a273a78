/*
 * Drives the game screens end to end against the test server. Helpers set the signed-in state
 * through UserConfig, start activities from the intents the screens fire, and wait on
 * SuperRecyclerView lists and detail ViewPagers until the server's answers are bound. Each test
 * walks one user path and asserts on texts, icons and the next started intent. Several tests
 * change the server's data in place through reflection (a game's fields, a user's trial days, the
 * rank seed) and restore it in a finally, so later tests see the defaults. The last test drives
 * the custom widgets directly with native graphics.
 */
package com.jalnotra.rebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnotra.rebate.app.AppApplication;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.ui.activity.AppProviderForSdkActivity;
import com.jalnotra.rebate.ui.activity.GameActivity;
import com.jalnotra.rebate.ui.activity.GameForLoveActivity;
import com.jalnotra.rebate.ui.activity.GameForPushActivity;
import com.jalnotra.rebate.ui.activity.GameForSdkActivity;
import com.jalnotra.rebate.ui.activity.GameListActivity;
import com.jalnotra.rebate.ui.activity.LoginActivity;
import com.jalnotra.rebate.ui.activity.MyCollectionActivity;
import com.jalnotra.rebate.ui.activity.MyGameListActivity;
import com.jalnotra.rebate.ui.activity.PictureActivity;
import com.jalnotra.rebate.ui.activity.PrivilegeActivity;
import com.jalnotra.rebate.ui.activity.RankActivity;
import com.jalnotra.rebate.ui.activity.SearchActivity;
import com.jalnotra.rebate.ui.activity.SearchResultActivity;
import com.jalnotra.rebate.ui.activity.SignInActivity;
import com.jalnotra.rebate.ui.activity.SortActivity;
import com.jalnotra.rebate.ui.activity.TestGameInfoActivity;
import com.jalnotra.uilibrary.widget.ColorImageView;
import com.jalnotra.uilibrary.widget.PercentHorizontalScrollView;
import com.jalnotra.uilibrary.widget.PercentRelativeLayout;
import com.jalnotra.uilibrary.widget.RoundImageButton;
import com.jalnotra.uilibrary.widget.TitleBar;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Game detail and its variants, categories, ranks, search, collections, my games, the SDK entry. */
public class GamesTest extends AppTestCase {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the app past the splash, signed in with the demo account (the splash logs in again) or signed out. */
    private static void open(boolean signedIn) throws Exception {
        UserConfig user = UserConfig.getInstance(app());
        // Clearing the login flag first means the splash's own login with this account, not a flag
        // left over from earlier, decides whether the app is signed in when openApp returns.
        user.setLoginStatus(false);
        user.setAccount("13800000000");
        user.setPassword(signedIn ? "123456" : "");
        openApp();
    }

    private static void idle(int seconds) {
        // idleFor advances the looper's clock by the given seconds and runs every task due within
        // that time, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so each call consumes one started activity;
        // it returns null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static RecyclerView list(View root, int id) throws Exception {
        RecyclerView list = ((SuperRecyclerView) root.findViewById(id)).getRecyclerView();
        // The adapter and the first laid-out children appear only after the server's answer is
        // bound, so waiting for both lets callers read rows by child index.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private static RecyclerView list(Activity activity, int id) throws Exception {
        return list(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static Intent game(Class<?> screen, String appId, String pkg, String version) {
        return new Intent(app(), screen).putExtra("IntentAppId", appId).putExtra("IntentPackage", pkg)
                .putExtra("IntentVersion", version);
    }

    /** A detail screen once its game is loaded and its tabs are built. */
    private static <T extends Activity> T detail(Intent intent) throws Exception {
        T screen = start(intent);
        // The pager's adapter is set once the game has loaded and its tabs are built, so tab
        // titles and pages can be read after this.
        waitFor(() -> ((ViewPager) screen.findViewById(R.id.act_game_view_pager)).getAdapter() != null);
        return screen;
    }

    private static String tab(Activity screen, int i) {
        return ((TabLayout) screen.findViewById(R.id.act_game_tab_layout)).getTabAt(i).getText().toString();
    }

    /** The list on tab i of a detail screen, once loaded. */
    private static RecyclerView page(Activity screen, int i) throws Exception {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.act_game_view_pager);
        // Switching the pager and idling a second lets it create and lay out the page's fragment
        // before its children are scanned.
        pager.setCurrentItem(i);
        idle(1);
        // ViewPager does not keep its children in page order, so the page is found by its left
        // edge: page i sits at i times the pager's width, e.g. page 2 starts at 640 in a pager 320
        // wide.
        for (int c = 0; c < pager.getChildCount(); c++) {
            View child = pager.getChildAt(c);
            if (child.getLeft() == i * pager.getWidth()) return list(child, R.id.frag_game_listview);
        }
        throw new AssertionError("no page " + i);
    }

    private static int collectIcon(Activity screen) {
        // The collect button is the same ImageView in both states, so the drawable's source
        // resource id is what tells collected from uncollected.
        return shadowOf(((ImageView) screen.findViewById(R.id.act_game_add_collection)).getDrawable()).getCreatedFromResId();
    }

    private static void install(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    @Test
    public void categoryListsItsGamesUntilAShortPageAndOpensTheDetailWithItsTabs() throws Exception {
        open(false);
        SortActivity sort = start(new Intent(app(), SortActivity.class));
        RecyclerView categories = list(sort, R.id.sort_recycler_view);
        assertEquals("2款游戏", text(categories.getChildAt(0), R.id.sort_item_num));
        // A category row starts GameListActivity; next(sort) takes that intent and start opens the
        // screen from it.
        categories.getChildAt(0).performClick();
        GameListActivity category = start(next(sort));
        assertEquals("角色扮演", ((TitleBar) category.findViewById(R.id.act_game_list_title)).getCenterTextView().getText());
        RecyclerView games = list(category, R.id.act_game__recycler_view);
        // two games, then the footer: a page of fewer than 20 is the last one
        assertEquals(3, games.getAdapter().getItemCount());
        assertEquals("剑影江湖", text(games.getChildAt(1), R.id.game_item_name));
        assertEquals("已经加载全部数据", text(games.getChildAt(2), R.id.footer_recycler_loading_text_view));
        // pull to refresh: page 1 again replaces the list
        SwipeRefreshLayout pull = ((SuperRecyclerView) category.findViewById(R.id.act_game__recycler_view)).getSwipeToRefresh();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        // SwipeRefreshLayout has no public call that starts a refresh, so the listener is taken
        // from its mListener field and called directly. The wait ends when the reload clears the
        // spinner, and a count still at 3 shows page 1 replaced the list instead of being appended
        // to it.
        waitFor(() -> !pull.isRefreshing());
        assertEquals(3, games.getAdapter().getItemCount());

        games.getChildAt(0).performClick();
        Intent open = next(category);
        assertEquals("com.jalnotra.demo.xingchen", open.getStringExtra("IntentPackage"));
        GameActivity game = detail(open);
        assertEquals("星辰传说", text(game, R.id.act_game_name));
        assertEquals("返利10%", text(game, R.id.act_game_rebate_info));
        // The rating is read from the star view's "rating" field by reflection; a delta of 0
        // demands the exact value.
        assertEquals(4f, (float) ReflectionHelpers.getField(game.findViewById(R.id.act_game_star), "rating"), 0);
        assertEquals("礼包(2)", tab(game, 1));
        assertEquals("玩家榜", tab(game, 2));
        assertEquals("资讯", tab(game, 3));
        // Each tab's list is read through page, which switches the pager first, so every count
        // comes from that tab's own loaded list.
        assertEquals(2, page(game, 1).getAdapter().getItemCount());
        assertEquals(3, page(game, 2).getAdapter().getItemCount());
        assertEquals(3, page(game, 3).getAdapter().getItemCount());
        assertEquals(View.GONE, game.findViewById(R.id.act_game_bottom_layout).getVisibility());
    }

    @Test
    public void signedOutCollectAsksLoginAndInfoTabOpensPicturesRelatedGamesPrivilegeAndShare() throws Exception {
        open(false);
        GameActivity game = detail(game(GameActivity.class, "1001", "com.jalnotra.demo.xingchen", "3"));
        game.findViewById(R.id.act_game_add_collection).performClick();
        // Signed out, the collect click starts LoginActivity for a result with request code 1000.
        ShadowActivity.IntentForResult login = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1000, login.requestCode);
        // Robolectric also queues a for-result start among plain started activities, so this call
        // drops the login intent before the picture click is checked.
        next(game);
        // The horizontal scroll view has a single child, and the picture views are that child's
        // children.
        ViewGroup pictures = (ViewGroup) ((ViewGroup) game.findViewById(R.id.game_info_scrollview_horizontal)).getChildAt(0);
        assertEquals(2, pictures.getChildCount());
        // Clicking the second picture opens the viewer on it, as the pager's current item of 1
        // shows.
        pictures.getChildAt(1).performClick();
        PictureActivity picture = start(next(game));
        ViewPager pager = (ViewPager) picture.findViewById(R.id.act_picture_images_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        assertEquals("剑影江湖", text(game, R.id.game_love_text_1));
        game.findViewById(R.id.game_love_layout_1).performClick();
        GameForLoveActivity love = detail(next(game));
        assertEquals("剑影江湖", text(love, R.id.act_game_name));

        game.findViewById(R.id.act_game_privilege).performClick();
        PrivilegeActivity privilege = start(next(game));
        assertFalse(privilege.isFinishing());
        game.findViewById(R.id.act_game_share).performClick();
        // The share click shows a dialog instead of starting an activity, so the latest dialog is
        // checked for the share layout.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_wechat) != null);


        // a push opens its game without the splash having run, also one the server sends without a rebate rate
        AppApplication.appExpection = null;
        // The game object for 1005 is fetched through the server's game method and its rebate
        // field is removed; the removed element is kept so the finally can put it back even if an
        // assertion fails.
        JsonObject jisu = ReflectionHelpers.callInstanceMethod(server, "game", ClassParameter.from(String.class, "1005"));
        JsonElement rate = jisu.remove("reward_rate_when_charge_a");
        try {
            GameForPushActivity push = detail(game(GameForPushActivity.class, "1005", "com.jalnotra.demo.jisu", "4"));
            assertEquals("极速狂飙", text(push, R.id.act_game_name));
            // With no rebate rate in the answer, the push screen hides the rebate line instead of
            // showing it.
            assertEquals(View.GONE, push.findViewById(R.id.act_game_rebate_info).getVisibility());
        } finally {
            jisu.add("reward_rate_when_charge_a", rate);
        }
    }

    @Test
    public void secondTabHoldsGiftsOrGuidesAndTheSdkOpensOnItForAGiftGame() throws Exception {
        open(false);
        GameActivity noGifts = detail(game(GameActivity.class, "1006", "com.jalnotra.demo.huangye", "1"));
        // A game with no gifts puts guides on the second tab, and the screen opens on the first
        // tab.
        assertEquals("攻略", tab(noGifts, 1));
        assertEquals(0, ((ViewPager) noGifts.findViewById(R.id.act_game_view_pager)).getCurrentItem());
        Intent sdk = game(GameForSdkActivity.class, "1001", "com.jalnotra.demo.xingchen", "3").putExtra("IntentHaveGift", true);
        GameForSdkActivity gifts = detail(sdk);
        assertEquals("礼包(2)", tab(gifts, 1));
        // On the SDK screen, IntentHaveGift set to true makes it open on the gift tab, item 1.
        assertEquals(1, ((ViewPager) gifts.findViewById(R.id.act_game_view_pager)).getCurrentItem());
    }

    @Test
    public void sdkGetsChannelDeviceAndTabletAndShowsAGameToItsUser() throws Exception {
        open(false);
        Intent ask = new Intent().setClassName(app(), AppProviderForSdkActivity.class.getName());
        AppProviderForSdkActivity provider = Robolectric.buildActivity(AppProviderForSdkActivity.class, ask).setup().get();
        // The provider answers at once: it finishes with result code 4097 and returns its answers
        // as extras on the result intent.
        assertTrue(provider.isFinishing());
        assertEquals(4097, shadowOf(provider).getResultCode());
        Intent answer = shadowOf(provider).getResultIntent();
        assertEquals("official", answer.getStringExtra("appChannelId"));
        assertEquals(AppApplication.UTDID, answer.getStringExtra("appUtdid"));
        assertFalse(AppApplication.UTDID.isEmpty());
        // The tablet flag comes back as the string "0" under Robolectric's default device
        // configuration.
        assertEquals("0", answer.getStringExtra("appIsTablet"));

        // The SDK passes its user as a JSON string; the screen stores userid 10001 in UserConfig,
        // which the uid check below reads.
        String user = "{\"result\":0,\"data\":{\"userid\":\"10001\",\"sessionid\":\"e10adc3949ba59abbe56e057f20f883e\"}}";
        GameForSdkActivity game = detail(game(GameForSdkActivity.class, "1002", "com.jalnotra.demo.jianying", "5")
                .putExtra("IntentUserInfo", user));
        assertEquals("10001", UserConfig.getInstance(app()).getUid());
        game.findViewById(R.id.act_game_add_collection).performClick();
        // Each click toggles collection, and the icon changes only after the server answers, so
        // both states are waited for.
        waitFor(() -> collectIcon(game) == R.mipmap.ic_game_collectioned);
        game.findViewById(R.id.act_game_add_collection).performClick();
        waitFor(() -> collectIcon(game) == R.mipmap.ic_game_collection);
        game.findViewById(R.id.act_game_download).performClick();
        assertTrue(game.isFinishing());
        // The download click on the SDK screen finishes it, and afterwards UserConfig no longer
        // reports a login.
        assertFalse(UserConfig.getInstance(app()).isLogined());
    }

    @Test
    public void collectedGameIsInMyCollectionUntilALongPressRemovesIt() throws Exception {
        open(true);
        GameActivity game = detail(game(GameActivity.class, "1003", "com.jalnotra.demo.xiaoxiao", "2"));
        // The game starts uncollected, so the click below collects it rather than removing it.
        assertEquals(R.mipmap.ic_game_collection, collectIcon(game));
        game.findViewById(R.id.act_game_add_collection).performClick();
        waitFor(() -> collectIcon(game) == R.mipmap.ic_game_collectioned);

        MyCollectionActivity mine = start(new Intent(app(), MyCollectionActivity.class));
        RecyclerView rows = list(mine, R.id.act_my_collection_recycler_view);
        assertEquals("消消乐园", text(rows.getChildAt(0), R.id.game_item_name));
        int before = rows.getAdapter().getItemCount();
        rows.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The long press opens a confirm dialog; after its positive button, the wait ends once the
        // adapter has fewer items than before.
        waitFor(() -> rows.getAdapter().getItemCount() < before);
        GameActivity again = detail(game(GameActivity.class, "1003", "com.jalnotra.demo.xiaoxiao", "2"));
        // A newly opened detail screen shows the uncollected icon again, which shows the removal
        // reached the server and not just the list.
        assertEquals(R.mipmap.ic_game_collection, collectIcon(again));
    }

    @Test
    public void myGamesAreThePlatformGamesInstalledHere() throws Exception {
        open(true);
        install("com.jalnotra.demo.xiaoxiao", 2);
        // The second package is not a platform game, so the list's first row must still be the
        // platform game.
        install("com.example.other", 1);
        MyGameListActivity mine = start(new Intent(app(), MyGameListActivity.class));
        // A second of looper time lets the screen finish its scan of installed packages before the
        // list is awaited.
        idle(1);
        RecyclerView rows = list(mine, R.id.act_game__recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("消消乐园", text(rows.getChildAt(0), R.id.game_item_name));
    }

    @Test
    public void downloadButtonFollowsTheDownloadAndTheInstalledPackage() throws Exception {
        open(false);
        Intent intent = game(GameActivity.class, "1001", "com.jalnotra.demo.xingchen", "3");
        GameActivity game = detail(intent);
        TextView button = (TextView) game.findViewById(R.id.act_game_download);
        assertEquals("下载", button.getText().toString());
        button.performClick();
        // Once the download finishes the button changes to its install text, and clicking it then
        // starts an intent typed as an APK.
        waitFor(() -> button.getText().equals("安装"));
        button.performClick();
        assertEquals("application/vnd.android.package-archive", next(game).getType());

        install("com.jalnotra.demo.xingchen", 2);
        // Version 2 is installed below the screen's version 3, and a newly built screen shows the
        // update text.
        ActivityController<GameActivity> back = Robolectric.buildActivity(GameActivity.class, intent).setup();
        assertEquals("更新", text(back.get(), R.id.act_game_download));
        install("com.jalnotra.demo.xingchen", 3);
        // After version 3 is installed, a pause and resume is enough to change the text to open,
        // so the button is checked again on resume.
        back.pause().resume();
        assertEquals("打开", text(back.get(), R.id.act_game_download));
        idle(0);
        back.get().findViewById(R.id.act_game_download).performClick(); // the package has no launcher activity
        // Since the seeded package has no launcher activity, the open click starts nothing.
        assertNull(next(back.get()));
    }

    @Test
    public void trialGameFromSignInShowsItsRewards() throws Exception {
        open(true);
        SignInActivity sign = start(new Intent(app(), SignInActivity.class));
        View trial = sign.findViewById(R.id.item_recommend_list_item_layout);
        // The trial row can take clicks before its data is bound, so each loop clicks again until
        // an activity is started; peek leaves the intent for next(sign).
        waitFor(() -> {
            trial.performClick();
            return shadowOf(sign).peekNextStartedActivity() != null;
        });
        TestGameInfoActivity game = detail(next(sign));
        assertEquals("极速狂飙", text(game, R.id.act_game_name));
        assertEquals("第1天", text(game, R.id.act_test_game_info_d1));
        assertEquals("第7天打开游戏，奖励2平台币", text(game, R.id.act_test_game_info_di4));

        // a trial day done, and the screen opened without the reward steps: the game still loads
        Map<String, Set<Integer>> days = ReflectionHelpers.getField(
                ((Map<?, ?>) ReflectionHelpers.getField(server, "users")).get(UserConfig.getInstance(app()).getUid()), "trialDays");
        // The server keeps trial days per user, found through its users map by the signed-in uid;
        // day 1 of game 1005 is marked done, and the finally removes the entry so other tests see
        // no trial progress.
        days.put("1005", new HashSet<>(Arrays.asList(1)));
        try {
            TestGameInfoActivity bare = detail(game(TestGameInfoActivity.class, "1005", "com.jalnotra.demo.jisu", "4"));
            assertEquals("极速狂飙", text(bare, R.id.act_game_name));
        } finally {
            days.remove("1005");
        }
    }

    @Test
    public void ranksSwitchBetweenHotNewAndBestSellers() throws Exception {
        open(false);
        RankActivity rank = start(new Intent(app(), RankActivity.class));
        RecyclerView rows = list(rank, R.id.rank_recycler_view);
        assertEquals("消消乐园", text(rows.getChildAt(0), R.id.rank_head1_name));
        // The hot tab shows first, and its first row holds the leading game's name.
        assertEquals(4, rows.getAdapter().getItemCount());
        rank.findViewById(R.id.rank_new_item).performClick();
        // The rows of the previous tab stay until the reply replaces them, so the wait checks the
        // first row's name rather than just the count.
        waitFor(() -> rows.getChildCount() > 0 && text(rows.getChildAt(0), R.id.rank_head1_name).equals("荒野突击"));
        rank.findViewById(R.id.rank_best_item).performClick();
        waitFor(() -> rows.getChildCount() > 0 && text(rows.getChildAt(0), R.id.rank_head1_name).equals("剑影江湖"));
        assertEquals(18, rows.getAdapter().getItemCount()); // the stand-in's 24 best sellers, capped at 20
        assertTrue(((Checkable) rank.findViewById(R.id.rank_best_item)).isChecked());
        assertFalse(((Checkable) rank.findViewById(R.id.rank_new_item)).isChecked());
        rows.getChildAt(1).performClick();
        // A row click opens the detail of the game in that row, named by the IntentAppId extra.
        assertEquals("1004", next(rank).getStringExtra("IntentAppId"));

        // a tab tapped while the 18 rows show: the list scrolls within that tab's rows before its reply
        rank.findViewById(R.id.rank_new_item).performClick();
        // The scroll runs right after the tab click, before any idling, so it hits the list while
        // the tab switch is still pending; the idle afterwards lets the reply land.
        rows.scrollBy(0, 3000);
        assertEquals(4, rows.getAdapter().getItemCount());
        idle(1);

        // two best sellers: one head row, its third block empty
        JsonObject ranks = ((JsonObject) ReflectionHelpers.getField(server, "seed")).getAsJsonObject("ranks");
        // The seed's best-seller list is swapped for two ids, and the old element is kept so the
        // finally restores it for later tests.
        JsonElement best = ranks.get("changxiao");
        ranks.add("changxiao", JsonParser.parseString("[\"1002\", \"1001\"]"));
        try {
            rank.findViewById(R.id.rank_best_item).performClick();
            // Waiting for both an adapter count of 1 and one laid-out child ensures the row read
            // below is the new head row and not a leftover.
            waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
            assertEquals("星辰传说", text(rows.getChildAt(0), R.id.rank_head2_name));
            assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.rank_head3_layout).getVisibility());
        } finally {
            ranks.add("changxiao", best);
        }
    }

    @Test
    public void searchShowsRecommendedGamesFindsGamesAndKeepsTheKey() throws Exception {
        open(false);
        // History is cleared so that the second search screen lists only the key typed here.
        UserConfig.getInstance(app()).setHistory("");
        SearchActivity search = start(new Intent(app(), SearchActivity.class));
        RecyclerView rows = list(search, R.id.search_recycler_view_hot);
        // The hot list can bind before its games arrive, so the wait is for the first game's name,
        // not just for a row.
        waitFor(() -> rows.getChildCount() > 0 && text(rows.getChildAt(0), R.id.item_search_head_hot_game1).equals("消消乐园"));
        rows.getChildAt(0).findViewById(R.id.item_search_head_hot_game1).performClick();
        assertEquals("com.jalnotra.demo.xiaoxiao", next(search).getStringExtra("IntentPackage"));
        EditText key = (EditText) search.findViewById(R.id.widget_searchbar_edit_text);
        key.setText("星");
        // The IME search action, not a button, is what makes the screen start the result screen
        // with the key.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity result = start(next(search));
        RecyclerView games = list(result, R.id.act_game__recycler_view);
        assertEquals("星辰传说", text(games.getChildAt(0), R.id.game_item_name));
        assertEquals(2, games.getAdapter().getItemCount());

        SearchActivity again = start(new Intent(app(), SearchActivity.class));
        RecyclerView history = list(again, R.id.search_recycler_view_hot);
        // The typed key appears as the item at index 1, and clicking it starts a search with that
        // key.
        assertEquals("星", text(history.getChildAt(1), R.id.history_item_name));
        history.getChildAt(1).performClick();
        assertEquals("星", next(again).getStringExtra("IntentSearchKey"));
    }

    /** The widgets of the game screens: picture strip and percent box heights, tinted icon, title bar button. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void widgetsKeepTheirHeightsTintAnyColourAndDropTheHighlightOfACancelledTouch() {
        // Native graphics mode makes Canvas and getPixel work on real pixels, which the tint and
        // highlight checks read.
        int exactly = View.MeasureSpec.EXACTLY;
        PercentHorizontalScrollView strip = new PercentHorizontalScrollView(app());
        strip.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)); // no layout_percent
        strip.measure(View.MeasureSpec.makeMeasureSpec(320, exactly), View.MeasureSpec.makeMeasureSpec(100, exactly));
        // With no layout_percent attribute the strip keeps the 100 pixel height it was given.
        assertEquals(100, strip.getLayoutParams().height);
        PercentRelativeLayout box = new PercentRelativeLayout(app(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.layout_percent, "0.5").build());
        View child = new View(app());
        box.addView(child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A height spec of 0 is UNSPECIFIED with no size, so the child's height comes from the
        // percent alone: 0.5 of the 320 width gives 160.
        box.measure(View.MeasureSpec.makeMeasureSpec(320, exactly), 0);
        assertEquals(160, child.getMeasuredHeight());

        ColorImageView icon = new ColorImageView(app());
        icon.setImageRes(R.mipmap.ic_launcher);
        icon.setImageColor(0xFFFF0000);
        icon.setColor(0xFF0000FF); // red to blue
        Bitmap tinted = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        // The centre pixel is read from the bitmap of the drawable the icon holds after the colour
        // change, and it must be opaque blue.
        assertEquals(0xFF0000FF, tinted.getPixel(tinted.getWidth() / 2, tinted.getHeight() / 2));

        RoundImageButton button = new RoundImageButton(app());
        button.layout(0, 0, 100, 100);
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 50, 50, 0));
        Bitmap shot = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(shot));
        // A down followed by a cancel must clear the pressed highlight, so the drawn button leaves
        // the centre pixel fully transparent, 0.
        assertEquals(0, shot.getPixel(50, 50));
    }
}
