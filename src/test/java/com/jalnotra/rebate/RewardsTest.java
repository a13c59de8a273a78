/*
 * Robolectric tests of the rewards screens: sign-in and its streak, the make-money task list,
 * trial games, invitation, campaigns, the recharge banner, the wallet, income tabs and recharge
 * payment. Before each test the user logs in through LoginActivity as uid 10003, and after each
 * one the server's fixed date is cleared so a day set by one test does not reach the next. Screens
 * are opened with open or start and tapped through click, which runs the main looper after each
 * tap; results are read from views, started intents, toasts and the income UserConfig holds. Two
 * tests change server state directly: one sets the date, the other adds income rows by reflection
 * and removes them in finally.
 */
package com.jalnotra.rebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.jalnotra.rebate.bean.testgame.TestMoneyTemp;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.ui.activity.CampaignActivity;
import com.jalnotra.rebate.ui.activity.CampaignWebActivity;
import com.jalnotra.rebate.ui.activity.IncomeActivity;
import com.jalnotra.rebate.ui.activity.InvitationActivity;
import com.jalnotra.rebate.ui.activity.LoginActivity;
import com.jalnotra.rebate.ui.activity.MainBannerActivity;
import com.jalnotra.rebate.ui.activity.MakeMoneyActivity;
import com.jalnotra.rebate.ui.activity.MyWalletActivity;
import com.jalnotra.rebate.ui.activity.RechargeActivity;
import com.jalnotra.rebate.ui.activity.SignInActivity;
import com.jalnotra.rebate.ui.activity.TestGameActivity;
import com.jalnotra.rebate.ui.activity.TestGameInfoActivity;
import com.jalnotra.rebate.widget.BaseSettingView;
import com.jalnotra.rebate.widget.SignInCountView;
import com.jalnotra.rebate.widget.TagEditText;
import com.jalnotra.uilibrary.widget.TitleBar;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Sign-in, make-money tasks, invitation, trial games, campaigns, banner, wallet, incomes, recharge. */
public class RewardsTest extends AppTestCase {
    /** The seed's rewards user (no nickname or photo, 7 coins, two income rows, two first-recharge cards). */
    private static final String UID = "10003";

    @Before
    public void logIn() throws Exception {
        // openApp runs before the login screen opens, so the login happens in a started app.
        openApp();
        final LoginActivity login = open(LoginActivity.class);
        ((TagEditText) login.findViewById(R.id.act_login_phone)).setText("13800000003");
        ((TagEditText) login.findViewById(R.id.act_login_password)).setText("123456");
        click(login.findViewById(R.id.login_loginbtn));
        waitFor(() -> login.isFinishing());
        // The login must have stored this uid, or the later tests would check another user's data.
        assertEquals(UID, UserConfig.getInstance(login).getUid());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    @After
    public void realDate() {
        // Clears the date a test set, so the server uses the real date again.
        server.setToday(null);
    }

    @Test
    public void makeMoneyOpensEachTask() throws Exception {
        MakeMoneyActivity page = open(MakeMoneyActivity.class);
        // rows and screens are parallel arrays: tapping the i-th row must queue the i-th screen.
        int[] rows = {R.id.acy_make_money_sign, R.id.acy_make_money_test_game, R.id.acy_make_money_invitation, R.id.acy_make_campaign};
        Class<?>[] screens = {SignInActivity.class, TestGameActivity.class, InvitationActivity.class, CampaignActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(page.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void signInOnceADayWithTasksAndTrialGame() throws Exception {
        // A fixed day makes both screens below see the same date.
        server.setToday(LocalDate.of(2030, 3, 1));
        SignInActivity first = openSignIn();
        // Opened before signing in, this screen keeps its unsigned state and is used below for a
        // repeated sign-in.
        SignInActivity stale = openSignIn();
        assertEquals("连续签到0天", streak(first));
        assertEquals("邀请好友(+2平台币)", ((BaseSettingView) first.findViewById(R.id.act_sign_in_task_invitation))
                .getTitleTextView().getText().toString());
        // The upload-avatar task row is visible because this user has no photo.
        assertEquals(View.VISIBLE, first.findViewById(R.id.act_sign_in_task_upload_avatar).getVisibility());
        click(first.findViewById(R.id.act_sign_in_task_invitation));
        assertEquals(InvitationActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        float before = Float.parseFloat(UserConfig.getInstance(first).getAllIncome());
        final Button button = (Button) first.findViewById(R.id.act_sign_in_button);
        click(button);
        // The button is disabled once the sign-in answer arrives, after which the streak and
        // balance are read.
        waitFor(() -> !button.isEnabled());
        assertEquals("连续签到1天", streak(first));
        assertEquals("获得0.1平台币", toast());
        float after = Float.parseFloat(UserConfig.getInstance(first).getAllIncome());
        // One sign-in adds 0.1 coin: e.g. 7.0 becomes 7.1, compared within 0.001.
        assertEquals(before + 0.1f, after, 0.001f);

        // A second sign-in the same day: a screen opened before is refused and pays nothing, a new one shows it done.
        click(stale.findViewById(R.id.act_sign_in_button));
        // A refused sign-in changes no view to wait on, so a fixed wait stands in for the answer.
        idleForAnswer();
        assertEquals(after, Float.parseFloat(UserConfig.getInstance(first).getAllIncome()), 0.001f);
        assertEquals("连续签到0天", streak(stale));
        // A freshly opened screen reads today's state: the button is disabled and shows the done
        // text.
        Button again = (Button) openSignIn().findViewById(R.id.act_sign_in_button);
        assertFalse(again.isEnabled());
        assertEquals("已签到", again.getText().toString());

        // The trial game row opens the first trial game with the reward steps.
        click(first.findViewById(R.id.item_recommend_list_item_layout));
        Intent info = shadowOf(first).getNextStartedActivity();
        assertEquals(TestGameInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("1005", info.getStringExtra("IntentAppId"));
        assertEquals(5f, new Gson().fromJson(info.getStringExtra("IntentJsonString"), TestMoneyTemp.class).getMoney(), 0.001f);
    }

    @Test
    public void signInViewsBuiltInCodeShowTheirDayAndHelpText() {
        // Both views are built from a context only, not inflated from a layout, so their defaults
        // come from code.
        SignInCountView count = new SignInCountView(RuntimeEnvironment.getApplication());
        count.setSignInDay(2);
        assertEquals("连续签到2天", ((TextView) count.findViewById(R.id.sign_count_sign_count)).getText().toString());
        BaseSettingView row = new BaseSettingView(RuntimeEnvironment.getApplication());
        row.setHelpText("去邀请");
        assertTrue(Color.alpha(row.getHelpTextView().getCurrentTextColor()) > 0); // no textColor: not transparent
    }

    @Test
    public void streakGrowsDayByDayAndRestartsAfterAGap() throws Exception {
        // Days 1, 2 and 4 of April: two consecutive days give streaks 1 and 2, and the one-day gap
        // restarts the streak at 1.
        LocalDate day = LocalDate.of(2030, 4, 1);
        String[] shown = new String[3];
        LocalDate[] days = {day, day.plusDays(1), day.plusDays(3)};
        for (int i = 0; i < days.length; i++) {
            server.setToday(days[i]);
            // A new screen for each day, since a screen shows the state it loaded when it opened.
            SignInActivity page = openSignIn();
            final Button button = (Button) page.findViewById(R.id.act_sign_in_button);
            click(button);
            waitFor(() -> !button.isEnabled());
            shown[i] = streak(page);
        }
        assertEquals("连续签到1天", shown[0]);
        assertEquals("连续签到2天", shown[1]);
        assertEquals("连续签到1天", shown[2]);
    }

    @Test
    public void trialGamesOpenTheirInfoWithTheRewardSteps() throws Exception {
        TestGameActivity page = open(TestGameActivity.class);
        RecyclerView list = recycler(page, R.id.act_test_game_recycler_view);
        waitFor(() -> list.getAdapter() != null);
        // Two trial games plus the footer.
        assertEquals(2 + 1, list.getAdapter().getItemCount());
        click(list.getChildAt(0));
        Intent info = shadowOf(page).getNextStartedActivity();
        assertEquals(TestGameInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("1005", info.getStringExtra("IntentAppId"));
        // The reward steps are passed as JSON; D1 holds the first step's text and money the
        // reward.
        TestMoneyTemp steps = new Gson().fromJson(info.getStringExtra("IntentJsonString"), TestMoneyTemp.class);
        assertEquals("第1天", steps.getD1());
        assertEquals(5f, steps.getMoney(), 0.001f);
    }

    @Test
    public void invitationShowsTheCodeAndSharesTheLink() throws Exception {
        InvitationActivity page = open(InvitationActivity.class);
        // The invitation code is the user's uid, and the link ends with the inviter_id query for
        // the same uid.
        assertEquals(UID, ((TextView) page.findViewById(R.id.act_invitation_code)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.act_invitation_link)).getText().toString().endsWith("?inviter_id=" + UID));
        click(page.findViewById(R.id.act_invitation_share));
        // The share button opens a dialog, which must be showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void campaignOpensItsPage() throws Exception {
        CampaignActivity page = open(CampaignActivity.class);
        RecyclerView list = recycler(page, R.id.act_campaign_recycler_view);
        waitFor(() -> list.getAdapter() != null);
        click(list.getChildAt(0));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CampaignWebActivity.class.getName(), next.getComponent().getClassName());
        CampaignWebActivity web = start(next);
        assertEquals("新人注册送首充卡", ((TitleBar) web.findViewById(R.id.act_campaign_web_title)).getCenterTextView().getText().toString());
        // The page url comes from the server's base url with api/ replaced by the path of campaign
        // 1's page.
        assertEquals(server.baseUrl().replace("api/", "pages/campaign/1.html"),
                shadowOf((WebView) web.findViewById(R.id.act_campaign_web_view)).getLastLoadedUrl());
    }

    @Test
    public void bannerOpensTheCardsAndWalletShowsTheirState() throws Exception {
        // The recharge-banner flag picks the banner variant that has the invitation and card
        // buttons.
        Intent banner = new Intent(RuntimeEnvironment.getApplication(), MainBannerActivity.class).putExtra("IntentRechargeBanner", true);
        MainBannerActivity page = start(banner);
        click(page.findViewById(R.id.act_main_banner_invitation));
        assertEquals(InvitationActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        click(page.findViewById(R.id.act_main_banner_see_recharge_card));
        Intent cards = shadowOf(page).getNextStartedActivity();
        // The card screen opened from the banner carries IntentIsAction set to true.
        assertTrue(cards.getBooleanExtra("IntentIsAction", false));

        // Opened from the banner: only the cards; from the user tab: the income row first.
        assertEquals("未\n使\n用|已\n过\n期", cardStates(start(cards)));
        // Opened directly, the wallet's first row is the income header, so the current income
        // comes before the card states, joined by the same bar.
        MyWalletActivity wallet = open(MyWalletActivity.class);
        assertEquals(UserConfig.getInstance(wallet).getAllIncome() + "|未\n使\n用|已\n过\n期", cardStates(wallet));
    }

    @Test
    public void incomeTabsListRowsAndStopPagingOnAShortPage() throws Exception {
        IncomeActivity page = open(IncomeActivity.class);
        // The income screen has three tabs.
        assertEquals(3, ((TabLayout) page.findViewById(R.id.act_income_tabs)).getTabCount());
        RecyclerView list = recycler(page, R.id.income_recycler_view);
        waitFor(() -> list.getAdapter() != null);
        int rows = list.getAdapter().getItemCount();
        // The user's two income rows plus the footer make more than two items.
        assertTrue(rows > 2);
        // The user scrolls to the end of a list shorter than a page: no further page is asked for.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 40);
        list.scrollBy(0, 2000);
        idleForAnswer();
        // The count is unchanged, so no further page was fetched after the short first one.
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    @Test
    public void incomeTabsLoadTheNextPageAfterAFullOne() throws Exception {
        // Gets this user's income row list from the server object by reflection; the asserts below
        // rely on the next requests returning the rows added here.
        List<Map<String, String>> incomes = ReflectionHelpers.getField(
                ((Map<?, ?>) ReflectionHelpers.getField(server, "users")).get(UID), "incomes");
        for (int i = 0; i < 25; i++) { // 25 more rows, each on all three tabs
            // Each copy of the first row gets all three fields, so it counts on every tab, each
            // tab being marked by value, trigger_name or charge_value.
            Map<String, String> row = new HashMap<>(incomes.get(0));
            row.put("msg", "第" + i + "笔");
            row.put("trigger_name", "137****0000");
            row.put("charge_value", "10");
            // Inserting at index 0 keeps the 25 added rows at the front, where finally removes
            // them.
            incomes.add(0, row);
        }
        try {
            IncomeActivity page = open(IncomeActivity.class);
            ViewPager pager = (ViewPager) page.findViewById(R.id.act_income_view_pager);
            String[] marks = {"value", "trigger_name", "charge_value"};
            for (int tab = 0; tab < 3; tab++) {
                // Selecting the tab and idling lets the pager create that tab's fragment before
                // its list is read.
                pager.setCurrentItem(tab);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView list = ((SuperRecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab)
                        .getView().findViewById(R.id.income_recycler_view)).getRecyclerView();
                waitFor(() -> list.getAdapter() != null);
                assertEquals(21, list.getAdapter().getItemCount()); // a full page of 20 and the footer
                list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 320, 40);
                // Scrolling far past the 20 rows reaches the footer and asks for the second page.
                list.scrollBy(0, 4000);
                idleForAnswer();
                int rows = 0;
                // Expected rows are those whose map has the tab's field, e.g. the 25 added plus
                // every seed row that has it; the footer adds one.
                for (Map<String, String> row : incomes) if (row.containsKey(marks[tab])) rows++;
                assertEquals(rows + 1, list.getAdapter().getItemCount());
            }
        } finally {
            // Removes the added rows even when an assert fails, so later tests see the seed's rows
            // only.
            incomes.subList(0, 25).clear();
        }
    }

    @Test
    public void rechargeIsPaidOnlyWhenTheBillingStandInSaysSo() throws Exception {
        RechargeActivity page = open(RechargeActivity.class);
        ((EditText) page.findViewById(R.id.mine_recharge_other_pay)).setText("10");
        // The balance before paying, as text, to compare with after each attempt.
        String income = UserConfig.getInstance(page).getAllIncome();

        // With no result set on PayTask the payment ends with the cancel toast, and the balance
        // must stay the same.
        click(page.findViewById(R.id.act_single_get_gift));
        waitFor(() -> "取消了订单".equals(toast()));
        assertEquals(income, UserConfig.getInstance(page).getAllIncome());

        // Sets the result the next PayTask call returns; with it the test expects the success
        // toast.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        click(page.findViewById(R.id.act_single_get_gift));
        waitFor(() -> "支付成功".equals(toast()));
        // A payment of 10 raises the balance by 20: e.g. 7.0 becomes 27.0, and the income label
        // shows the new value followed by the coin unit.
        assertEquals(Float.parseFloat(income) + 20, Float.parseFloat(UserConfig.getInstance(page).getAllIncome()), 0.001f);
        assertEquals(UserConfig.getInstance(page).getAllIncome() + "平台币",
                ((TextView) page.findViewById(R.id.mine_recharge_income)).getText().toString());

        // The other pay types go through the Ipaynow stand-in, unpaid unless set so.
        click(page.findViewById(R.id.mine_recharge_pay_wechat));
        // Clears earlier toasts, so the wait below sees only toasts from this pay type.
        ShadowToast.reset();
        click(page.findViewById(R.id.act_single_get_gift));
        waitFor(() -> "取消了订单".equals(toast()));
        ResponseParams paid = new ResponseParams();
        // The next response carries respCode 00, for which the test expects the success toast.
        paid.respCode = "00";
        IpaynowPlugin.setNextResponse(paid);
        click(page.findViewById(R.id.act_single_get_gift));
        waitFor(() -> "支付成功".equals(toast()));
    }

    /** Clicks as a user does: ButterKnife's click listeners take the next click only after the looper ran. */
    private static void click(View view) {
        // Idling right after the click runs what the tap posted, so the next click is taken as a
        // new one.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> cls) throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    private static SignInActivity openSignIn() throws Exception {
        final SignInActivity page = open(SignInActivity.class);
        // The title view gets text only when the page's data has arrived, so the returned screen
        // is loaded.
        waitFor(() -> ((TextView) page.findViewById(R.id.game_item_title_layout)).length() > 0);
        return page;
    }

    private static String streak(Activity page) {
        return ((TextView) page.findViewById(R.id.sign_count_sign_count)).getText().toString();
    }

    private static RecyclerView recycler(Activity page, int id) {
        // The inner RecyclerView of a SuperRecyclerView, where rows and the adapter live.
        return ((com.malinskiy.superrecyclerview.SuperRecyclerView) page.findViewById(id)).getRecyclerView();
    }

    /** The state text of each card, after the income header when there is one. */
    private static String cardStates(Activity wallet) throws Exception {
        RecyclerView list = recycler(wallet, R.id.act_my_wallet_recycler_view);
        waitFor(() -> list.getAdapter() != null);
        // Rows are joined by a bar: a card row gives its status text, and a row without one gives
        // the income header's text.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView state = (TextView) row.findViewById(R.id.rechard_card_right_text_status);
            TextView head = (TextView) row.findViewById(R.id.item_my_wallet_head_income);
            b.append(i == 0 ? "" : "|").append((state != null ? state : head).getText());
        }
        return b.toString();
    }

    /**
     * Unlike a bare cast, this returns null while no toast exists or when its view is not a group,
     * so waitFor conditions can call it before any toast.
     */
    private static String toast() {
        Object toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        View view = ShadowToast.getLatestToast().getView();
        return view instanceof ViewGroup ? ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString() : null;
    }

    /** Gives a request that may be under way time to be answered. */
    private static void idleForAnswer() throws Exception {
        // A fixed 700 ms of wall-clock time passed through waitFor, used where no view change
        // marks the server's answer.
        long end = System.currentTimeMillis() + 700;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
