/*
 * Exercises the start-up path under Robolectric. The launcher intent opens the splash, the main
 * looper is advanced past its delay, and the next started intent shows which screen it chose, or
 * null after back. Tests steer that choice through UserConfig by setting the first-run flag,
 * mobile, password or login status before launching. They then read the login results back from
 * it. Later tests click through the main screen's tabs, list, title bar and dialogs, waiting on
 * asynchronous loads before reading any text.
 */
package com.jalnotra.rebate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.ui.activity.AppStartActivity;
import com.jalnotra.rebate.ui.activity.GuideActivity;
import com.jalnotra.rebate.ui.activity.MainActivity;
import com.jalnotra.rebate.ui.activity.MainBannerActivity;
import com.jalnotra.rebate.ui.activity.NewDownloadListActivity;
import com.jalnotra.rebate.ui.activity.RegistActivity;
import com.jalnotra.rebate.ui.activity.SearchActivity;
import com.jalnotra.rebate.ui.dialog.GuideFirstDialog;
import com.jalnotra.rebate.ui.dialog.GuideNestDialog;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.rebate.widget.MainTabLayout;
import com.jalnotra.rebate.widget.SearchTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start (splash, guide, login with the stored account) and the main screen's tabs. */
public class StartTest extends AppTestCase {
    private UserConfig user;

    @Before
    public void storedUser() {
        // Fetched before each test; credentials and flags are written into it before a launch, and
        // the login results are read back from it.
        user = UserConfig.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstRunOpensTheGuideThenTheMainScreen() throws Exception {
        // Nothing is stored yet, so the splash opens the guide; the cast would fail on any other
        // screen.
        GuideActivity guide = (GuideActivity) start(afterSplash(launch().get()));
        ViewPager pages = guide.findViewById(R.id.act_guide_viewpager);
        // Jumps to the last page without animation. The pager holds several page views, so the
        // loop keeps the one whose enter button is visible. If none is visible, the click below
        // throws.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        shadowOf(getMainLooper()).idle();
        View enter = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            View v = pages.getChildAt(i).findViewById(R.id.item_guide_enter);
            if (v.getVisibility() == View.VISIBLE) enter = v;
        }
        enter.performClick();
        // The enter button clears the first-run flag and finishes the guide.
        assertFalse(user.isFirstRun());
        assertTrue(guide.isFinishing());

        // The main screen offers registration; one that logged in is followed by the newcomer's guide.
        MainActivity main = start(shadowOf(guide).getNextStartedActivity());
        // The register button starts RegistActivity for a result. Feeding back result code 1 with
        // no data counts as a login and brings up the newcomer's second dialog.
        shown(GuideFirstDialog.class).findViewById(R.id.dialog_guide_first_goto_regist).performClick();
        Intent regist = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RegistActivity.class.getName(), regist.getComponent().getClassName());
        shadowOf(main).receiveResult(regist, 1, null);
        shown(GuideNestDialog.class);

        // First run is now cleared, so a second launch goes straight to the main screen.
        assertEquals(MainActivity.class.getName(), afterSplash(launch().get()).getComponent().getClassName());
    }

    @Test
    public void aRefusedStoragePermissionStillOpensTheMainScreen() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        AppStartActivity splash = Robolectric.buildActivity(AppStartActivity.class, launcher).setup().get();
        // Denied with no rationale, as after "never ask again"; the splash must still move on.
        splash.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED}); // "never ask again": no rationale to show
        assertEquals(MainActivity.class.getName(), afterSplash(splash).getComponent().getClassName());
    }

    @Test
    public void backOnTheSplashOpensNoScreenLater() {
        AppStartActivity splash = launch().get();
        // Back finishes the splash before its delay runs out; after idling 5 s no intent has been
        // recorded.
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        assertNull(afterSplash(splash));
    }

    @Test
    public void aWrongStoredPasswordEndsTheLoginTakenForGranted() throws Exception {
        user.setMobile("13800000000");
        user.setPassword("654321");
        // The rejected password must turn this flag back off, so the test polls until it does.
        user.setLoginStatus(true); // as the splash sets it before the server answers
        launch();
        waitFor(() -> !user.isLogined());
    }

    @Test
    public void theStoredAccountIsLoggedInAndEachTabShowsWhatTheServerSent() throws Exception {
        // Not a first run, so the splash opens the main screen. A non-empty uid shows that the
        // stored login has completed.
        user.clearFirstRun();
        user.setMobile("13800000000");
        user.setPassword("123456");
        AppStartActivity splash = launch().get();
        waitFor(() -> !user.getUid().isEmpty());
        assertTrue(user.isLogined());
        MainActivity main = start(afterSplash(splash));
        View screen = main.getWindow().getDecorView();

        // Recommend: the banner of the first games over the shortcut tiles, then the games in the server's order.
        RecyclerView list = ((JalnoTraRecyclerView) main.findViewById(R.id.frag_main_tab_recommend_list)).getRecyclerView();
        // The adapter is only set once the recommend data has arrived.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.item_banner_head_banner).getVisibility());
        // Position 0 is the head with the banner and tiles, so the first game sits at position 1.
        list.scrollToPosition(1); // the head fills the small default screen
        shadowOf(getMainLooper()).idle();
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("星辰传说", text(first, R.id.game_item_name));
        first.performClick();
        // The game intent carries the item's app id, package and version as string extras.
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals("1001", game.getStringExtra("IntentAppId"));
        assertEquals("com.jalnotra.demo.xingchen", game.getStringExtra("IntentPackage"));
        assertEquals("3", game.getStringExtra("IntentVersion"));
        main.findViewById(R.id.item_recommend_head_recharge_rebate).performClick();
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals(MainBannerActivity.class.getName(), banner.getComponent().getClassName());
        assertTrue(banner.getBooleanExtra("IntentRechargeBanner", false));

        SearchTitleBar bar = (SearchTitleBar) main.findViewById(R.id.act_main_titlebar);
        // The title bar's last child opens search, and its right image opens the download list.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        bar.getRightImageView().performClick();
        assertEquals(NewDownloadListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tab(main, 1);
        // The news and gift tabs fill asynchronously, hence the polling. The gift tab also hides
        // the title bar.
        waitFor(() -> "荒野突击评测：第8期".equals(text(screen, R.id.item_news_title)));
        tab(main, 2);
        waitFor(() -> "星辰传说".equals(text(screen, R.id.item_gift_title)));
        assertEquals(View.GONE, bar.getVisibility());
        tab(main, 0);
        // The left image switches the pager to item 3, the user page, which shows the logged-in
        // name and income.
        bar.getLeftImageView().performClick(); // the user icon opens the user page
        shadowOf(getMainLooper()).idle();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.act_main_viewpager)).getCurrentItem());
        assertEquals("演示玩家", text(screen, R.id.frag_user_name));
        assertEquals("10.0", text(screen, R.id.frag_main_tab_user_all_income_text));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes: the user page is taller than the screen
    public void theUserTabOpensAtItsTop() throws Exception {
        user.clearFirstRun();
        MainActivity main = start(afterSplash(launch().get()));
        tab(main, 3);
        // Walks up from the user name to the enclosing NestedScrollView. A scrollY of 0 means the
        // page was not scrolled down when it opened.
        View page = main.findViewById(R.id.frag_user_name);
        while (!(page instanceof NestedScrollView)) page = (View) page.getParent();
        assertEquals(0, page.getScrollY()); // the avatar, the login entry, is in sight
    }

    @Test
    public void theTabBarBoundAgainChecksItsFirstTab() {
        MainTabLayout tabs = new MainTabLayout(RuntimeEnvironment.getApplication());
        // Binds the same two-item builder twice. After the second bind, child 1 of the first tab
        // must be checked again.
        for (int i = 0; i < 2; i++) {
            tabs.bindData(MainTabLayout.Builder.create(R.color.main_tab_text_color, R.color.white)
                    .addSubItem("推荐", R.drawable.selector_main_tab_recommend)
                    .addSubItem("礼包", R.drawable.selector_main_tab_folks));
        }
        assertTrue(((Checkable) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1)).isChecked());
    }

    /** Idles past the splash's 4 s and returns the intent of the screen it opened. */
    private static Intent afterSplash(AppStartActivity splash) {
        // Also consumes the recorded intent, so each splash yields it only once.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        return shadowOf(splash).getNextStartedActivity();
    }

    private static void tab(Activity main, int position) {
        ((ViewGroup) main.findViewById(R.id.act_main_tabs)).getChildAt(position).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Null while the view is not in the hierarchy, so wait conditions can be polled before a
        // tab has built its rows.
        return view == null ? null : view.getText().toString();
    }

    private static Dialog shown(Class<? extends Dialog> cls) {
        // Scans every shown dialog, not only the latest, since the guide dialogs may be followed
        // by others. It throws when none of that class has been shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(dialog)) return dialog;
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }
}
