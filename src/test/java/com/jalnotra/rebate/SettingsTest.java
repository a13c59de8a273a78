/*
 * Drives the settings area under Robolectric. Each test stores empty or filled credentials and
 * opens the app, then hosts the user tab in a bare activity and clicks its settings entry. From
 * the resulting SettingActivity it follows the recorded started intents into the about, FAQ,
 * contact, feedback and update screens. The helpers all read Robolectric's records of toasts,
 * dialogs, started activities and the clipboard, so a test clicks, then idles or waits, and only
 * then reads the newest record. The update tests also put signature data on the shadow package
 * manager so the downloaded archive either matches the installed app or does not.
 */
package com.jalnotra.rebate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.ui.activity.AboutActivity;
import com.jalnotra.rebate.ui.activity.ContactUsActivity;
import com.jalnotra.rebate.ui.activity.FeedbackActivity;
import com.jalnotra.rebate.ui.activity.GameActivity;
import com.jalnotra.rebate.ui.activity.LoginActivity;
import com.jalnotra.rebate.ui.activity.MainActivity;
import com.jalnotra.rebate.ui.activity.QuestionActivity;
import com.jalnotra.rebate.ui.activity.SettingActivity;
import com.jalnotra.rebate.ui.fragment.MainTabFragment;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.uilibrary.widget.CheckTextView;

import org.junit.Test;
import org.ralsavel.UMShare;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

/** Settings, about, contact, feedback, FAQ, the update check and download, sharing, push start-up. */
public class SettingsTest extends AppTestCase {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the tasks already due on the main looper, so click handlers and posted UI updates have
     * taken effect before anything is asserted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the app past the splash (signing the stored account in, or none), then the settings from the user page. */
    private static SettingActivity settings(boolean signedIn) throws Exception {
        // Signed out stores empty account and password. The uid is cleared and the login status
        // reset in both cases, so no login left by an earlier test counts.
        UserConfig user = UserConfig.getInstance(app());
        user.setAccount(signedIn ? "13800000000" : "");
        user.setPassword(signedIn ? "123456" : "");
        user.setUid("");
        user.setLoginStatus(false);
        openApp();
        // creatWithCount(4) yields a list whose index 3 is the user tab. commitNow attaches it at
        // once, so the settings entry can be found and clicked on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MainTabFragment.creatWithCount(4).get(3)).commitNow();
        host.findViewById(R.id.frag_user_settings).performClick();
        // The click only records an intent; start turns it into a running SettingActivity.
        return start(next(host));
    }

    /**
     * Takes and consumes the next recorded started intent. It returns null when none is left,
     * which the failed-download check relies on.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Suits only rows that always start a screen: a null intent would throw on getComponent.
     */
    private static String opened(Activity from, int row) {
        from.findViewById(row).performClick();
        idle();
        return next(from).getComponent().getClassName();
    }

    /**
     * Null when no toast has been shown yet. Otherwise the toast's view is read as a ViewGroup
     * whose first child is a TextView.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
    }

    private static String clip() {
        return ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    /**
     * The toast count is taken before the click, so only a toast raised by this check ends the
     * wait. The result is the update dialog, or null when the check ended in a toast instead.
     */
    private static Dialog updateDialog(SettingActivity settings) throws Exception {
        int toasts = ShadowToast.shownToastCount();
        settings.findViewById(R.id.setting_update).performClick();
        waitFor(() -> shown() != null || ShadowToast.shownToastCount() > toasts);
        return shown();
    }

    /** The update dialog, when it was shown (the progress dialog of the check is another one). */
    private static Dialog shown() {
        // The check also shows a progress dialog. Only a dialog holding the update-now button
        // counts as the update dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.findViewById(R.id.dialog_update_fast) != null ? dialog : null;
    }

    /** Taps "update now" and returns the file the download writes to (before its end is handed on). */
    private static File download(Dialog dialog) throws Exception {
        // After the tap, polls external storage every 10 ms for up to 10 s for a file whose name
        // starts with xkapp. The file is returned as soon as it is listed, so callers wait
        // separately for the install intent or for the file's removal.
        dialog.findViewById(R.id.dialog_update_fast).performClick();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            File[] files = Environment.getExternalStorageDirectory().listFiles((d, n) -> n.startsWith("xkapp"));
            if (files != null && files.length > 0) return files[0];
        }
        throw new AssertionError("nothing downloaded");
    }

    @Test
    public void settingsRowsOpenTheirScreensTheFaqUnfoldsAndContactDials() throws Exception {
        // Signed out, so the feedback row leads to the login screen instead of the feedback
        // screen.
        SettingActivity settings = settings(false);
        assertEquals(AboutActivity.class.getName(), opened(settings, R.id.setting_about));
        assertEquals(LoginActivity.class.getName(), opened(settings, R.id.setting_feedback)); // signed out
        settings.findViewById(R.id.setting_question).performClick();
        QuestionActivity faq = start(next(settings));
        RecyclerView questions = ((JalnoTraRecyclerView) faq.findViewById(R.id.question_recycle_view)).getRecyclerView();
        // Seven FAQ entries. The first starts collapsed, and a click on its header expands it and
        // shows the first answer string.
        assertEquals(7, questions.getAdapter().getItemCount());
        TextView answer = (TextView) questions.getChildAt(0).findViewById(R.id.expendview_content);
        assertEquals(View.GONE, answer.getVisibility());
        questions.getChildAt(0).findViewById(R.id.question_item_expendview).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(app().getString(R.string.act_question_desc1), answer.getText().toString());

        settings.findViewById(R.id.setting_contactus).performClick();
        ContactUsActivity contact = start(next(settings));
        contact.findViewById(R.id.act_contectus_phone).performClick();
        Intent dial = next(contact);
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01234567890", dial.getDataString());
    }

    @Test
    public void updateRowShowsTheNewVersionDownloadsItAndOffersToInstallIt() throws Exception {
        SettingActivity settings = settings(false);
        PackageManager pm = app().getPackageManager();
        // The same one-entry signature array is later given to the downloaded archive, so the two
        // match and the install intent follows.
        Signature[] ours = {new Signature("0102")};
        shadowOf(pm).getInternalMutablePackageInfo(app().getPackageName()).signatures = ours;
        Dialog dialog = updateDialog(settings);
        assertTrue(dialog.isShowing());
        assertEquals("1.0.9：新增试玩赚币活动，修复若干问题。", ((TextView) dialog.findViewById(R.id.dialog_update_msg)).getText());
        // Archive info can only be registered for a path once the file exists, so it is set up
        // after download returns.
        File apk = download(dialog);
        PackageInfo archive = new PackageInfo();
        archive.packageName = app().getPackageName();
        archive.signatures = ours;
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        // The install intent is started only after the download has ended and passed the check, so
        // the test waits for it.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = next(settings);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(apk), install.getData());
        // A base URL ending in api/ becomes one ending in files/rebate.apk. The downloaded file
        // must equal those bytes exactly.
        String url = server.baseUrl().replace("api/", "files/rebate.apk");
        assertArrayEquals(new URL(url).openStream().readAllBytes(), Files.readAllBytes(apk.toPath()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noUpdateWhenTheVersionsMatchAndADownloadNotSignedAsThisAppIsDropped() throws Exception {
        SettingActivity settings = settings(false);
        PackageInfo installed = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        // 109 matches the offered 1.0.9, so the check ends in a toast and no update dialog.
        installed.versionCode = 109;
        assertNull(updateDialog(settings));
        assertEquals("已是最新版本!", toast());

        // With 108 the update is offered again, and a fresh settings screen runs the check.
        installed.versionCode = 108;
        settings = start(new Intent(app(), SettingActivity.class));
        // No archive info is registered for this file, so it does not pass as signed like the app.
        // It is deleted, a failure toast follows, and no install intent is recorded.
        File apk = download(updateDialog(settings));
        waitFor(() -> !apk.exists());
        assertEquals("下载失败!", toast());
        assertNull(next(settings));
    }

    @Test
    public void aboutShowsTheVersionRevealsTheCodeAfterTwentyTapsAndCopiesTheInviteLink() throws Exception {
        SettingActivity settings = settings(true);
        settings.findViewById(R.id.setting_about).performClick();
        AboutActivity about = start(next(settings));
        assertTrue(((TextView) about.findViewById(R.id.about_version)).getText().toString().startsWith("返利V1.0.8"));
        int toasts = ShadowToast.shownToastCount();
        // i runs from 1 to 19, so nineteen taps raise no toast; the twentieth shows the version
        // code, 108.
        for (int i = 1; i < 20; i++) {
            about.findViewById(R.id.act_about_about_layout).performClick();
            idle();
        }
        assertEquals(toasts, ShadowToast.shownToastCount());
        about.findViewById(R.id.act_about_about_layout).performClick();
        idle();
        assertEquals("108", toast());

        about.findViewById(R.id.act_about_share_copy).performClick();
        // The copied link ends with inviter_id set to whatever uid the config holds after the
        // sign-in.
        assertEquals("http://share.example/game/reg_with_inviter?inviter_id=" + UserConfig.getInstance(app()).getUid(), clip());
        assertEquals("链接复制成功!", toast());
        idle();

        // App id 1006 makes the game screen's share sheet append &appid=1006 to the invite link.
        GameActivity game = start(new Intent(app(), GameActivity.class).putExtra("IntentAppId", "1006"));
        game.findViewById(R.id.act_game_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.dialog_share_copy).performClick();
        // The copy entry both closes the sheet and fills the clipboard.
        assertFalse(sheet.isShowing());
        assertEquals("http://share.example/game/reg_with_inviter?inviter_id=" + UserConfig.getInstance(app()).getUid()
                + "&appid=1006", clip());
        // With a null link nothing is copied, so the clipboard still holds the game's link.
        new UMShare(game).share(game, UMShare.SHARE_COPY, "t", null, "i", "c", null); // no link: nothing copied
        assertTrue(clip().endsWith("&appid=1006"));
    }

    @Test
    public void feedbackOfASignedInUserIsSentAndClosesTheScreen() throws Exception {
        // Signed in, so the feedback row opens FeedbackActivity instead of the login screen.
        SettingActivity settings = settings(true);
        settings.findViewById(R.id.setting_feedback).performClick();
        FeedbackActivity feedback = start(next(settings));
        ((EditText) feedback.findViewById(R.id.act_feekback_edit)).setText("希望多出一些新游戏的礼包");
        feedback.findViewById(R.id.act_feedback_submit).performClick();
        // A successful submit finishes the screen, so the test waits for that before reading the
        // toast.
        waitFor(feedback::isFinishing);
        assertEquals("反馈成功!", toast());
    }

    @Test
    public void feedbackUnderElevenCharactersCannotBeSentAndARefusalKeepsTheScreenOpen() throws Exception {
        // Used only to get past the splash; the feedback screen is then started directly.
        settings(false);
        FeedbackActivity feedback = start(new Intent(app(), FeedbackActivity.class));
        EditText text = (EditText) feedback.findViewById(R.id.act_feekback_edit);
        CheckTextView submit = (CheckTextView) feedback.findViewById(R.id.act_feedback_submit);
        // Ten characters leave the submit button checked, which is its locked state here. A click
        // then raises no toast within one second of idling.
        text.setText("0123456789");
        assertTrue(submit.isChecked());
        int toasts = ShadowToast.shownToastCount();
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(toasts, ShadowToast.shownToastCount());

        text.setText("           "); // 11 blanks: the button unlocks, the server refuses the empty text
        // Eleven characters, blanks included, uncheck the button, so the click now sends and the
        // failure toast comes back.
        assertFalse(submit.isChecked());
        submit.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("反馈失败!", toast());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void pushRegistersOnTheMainScreenAndEachScreenReportsItsStart() throws Exception {
        settings(false);
        // Opening the app already logs under the PushAgent tag. Starting MainActivity is then
        // followed by a log under the onRegistered tag.
        assertFalse(ShadowLog.getLogsForTag("PushAgent").isEmpty());
        start(new Intent(app(), MainActivity.class));
        waitFor(() -> !ShadowLog.getLogsForTag("onRegistered").isEmpty());
    }
}
