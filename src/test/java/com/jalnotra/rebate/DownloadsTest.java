/*
 * Drives the app's game downloads end to end against the test server. A game's detail screen is
 * started with the extras a game row passes, its download button is clicked, and the test waits on
 * the button's status until the file is written under KYDownloads. The download list screen is
 * reached through KuaiDownloadManager's own start call. Its rows are bound by hand from the
 * adapter, so clicks and long presses go through the list's listeners as a user's would. Other
 * tests seed installed packages into Robolectric's package manager to raise an update, or enqueue
 * a system download and open it through OpenDownloadActivity.
 */
package com.jalnotra.rebate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnotra.common.download.widget.DownLoadTextView;
import com.jalnotra.rebate.download.KuaiDownloadManager;
import com.jalnotra.rebate.ui.activity.GameActivity;
import com.jalnotra.rebate.ui.activity.NewDownloadListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/**
 * Each test begins with openApp, some after seeding packages, so the splash's login has settled
 * and the screen it started is dropped before the test starts its own screens.
 */
public class DownloadsTest extends AppTestCase {

    /** A game's detail screen as a game row opens it, loaded. */
    private static GameActivity game(String appid, String pkg, String version) throws Exception {
        // These three extras are the ones a game row puts in its intent; start builds the activity
        // through resume before returning it.
        GameActivity game = start(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("IntentAppId", appid).putExtra("IntentPackage", pkg).putExtra("IntentVersion", version));
        // Waiting for the loading view to become GONE means later reads of the install count and
        // the button see the loaded game rather than the empty layout.
        waitFor(() -> game.findViewById(R.id.act_game_loading).getVisibility() == View.GONE);
        return game;
    }

    private static DownLoadTextView button(Activity game) {
        return (DownLoadTextView) game.findViewById(R.id.act_game_download);
    }

    /** The count of the detail screen's "…M  |  N人安装". */
    private static int installs(Activity game) {
        String text = ((TextView) game.findViewById(R.id.act_game_download_count)).getText().toString();
        // The greedy ".*" runs up to the last bar, so only the digits before the suffix are kept:
        // "12.3M  |  45人安装" becomes "45". Text that does not match comes back unchanged, parseInt
        // throws, and the test fails.
        return Integer.parseInt(text.replaceAll(".*\\|\\s*(\\d+)人安装", "$1"));
    }

    /** Where KuaiDownloadManager puts a game's file: KYDownloads/<apkname><version>.apk. */
    private static File apk(String name) {
        // The name passed must already carry the version, as in 消消乐园2.apk for version 2.
        return new File(Environment.getExternalStoragePublicDirectory("KYDownloads"), name);
    }

    private static void download(Activity game) throws Exception {
        // The same button starts the download; the transfer runs off the main thread, so the wait
        // idles the looper until the button reports DownloadManager's successful status.
        button(game).performClick();
        waitFor(() -> button(game).getStatus() == DownloadManager.STATUS_SUCCESSFUL);
    }

    private static ListView list(Activity list, int id) throws Exception {
        // The list fragment's view may not exist right after the activity starts, so the lookup is
        // retried until it appears.
        waitFor(() -> list.findViewById(id) != null);
        return (ListView) list.findViewById(id);
    }

    /** The download list's row of a title, bound as the list shows it; its position is the row's tag. */
    private static View row(ListView list, String title) {
        // Each position is bound into a fresh view (convertView null), so the returned row is a
        // copy with the same contents, not a view on screen; the first matching title wins, and
        // null means no row has it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (title.equals(((TextView) row.findViewById(R.id.download_title)).getText().toString())) {
                // The position is kept as a tag under the title's id so callers can pass it to
                // performItemClick or to the long-click listener.
                row.setTag(R.id.download_title, i);
                return row;
            }
        }
        return null;
    }

    @Test
    public void downloadFinishesAndTheListShowsIt() throws Exception {
        openApp();
        GameActivity game = game("1003", "com.jalnotra.demo.xiaoxiao", "2");
        // The count is read before downloading, so the later check compares against it rather than
        // a fixed number.
        int count = installs(game);
        download(game);
        File file = apk("消消乐园2.apk");
        // Reading the package name back from the saved file checks that a readable APK was
        // written, not just a file with that name.
        assertEquals("com.jalnotra.demo.xiaoxiao", game.getPackageManager().getPackageArchiveInfo(file.getPath(), 0).packageName);
        // The download was counted: the game's screen opened again shows one more.
        assertEquals(count + 1, installs(game("1003", "com.jalnotra.demo.xiaoxiao", "2")));

        // startDownloadListActivity only records the intent on the game activity under
        // Robolectric; start then builds the list screen from that intent.
        KuaiDownloadManager.getInstance(null).startDownloadListActivity(game);
        NewDownloadListActivity activity = start(shadowOf(game).getNextStartedActivity());
        ListView list = list(activity, R.id.frag_download_task_list);
        View row = row(list, "消消乐园");
        assertEquals("安装", ((TextView) row.findViewById(R.id.status_text)).getText().toString());
        // A click on a finished download hands its file to the system installer.
        int position = (Integer) row.getTag(R.id.download_title);
        // performItemClick calls the list's item-click listener with the position and id from the
        // same adapter, as a tap would.
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The file the download manager names for that id (Robolectric's does not keep the real name).
        assertEquals("file", install.getData().getScheme());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void pauseThenResume() throws Exception {
        openApp();
        GameActivity game = game("1002", "com.jalnotra.demo.jianying", "5");
        File file = apk("剑影江湖5.apk");
        // Holding APKs on the server keeps the transfer running after its first bytes, so the
        // second click has a running download to pause. The finally releases them even if a wait
        // times out, so later tests are not left with stalled downloads.
        server.holdApks(true);
        try {
            button(game).performClick();
            // Both conditions are needed: RUNNING alone can be seen before any byte is written,
            // which would leave nothing to resume from.
            waitFor(() -> button(game).getStatus() == DownloadManager.STATUS_RUNNING && file.length() > 0);
            button(game).performClick();
            waitFor(() -> button(game).getStatus() == DownloadManager.STATUS_PAUSED);
        } finally {
            server.holdApks(false);
        }
        // A second of looper time passes so the check below shows the pause holds and no queued
        // task restarts the download.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(DownloadManager.STATUS_PAUSED, button(game).getStatus());
        long part = file.length();
        // The partial file must be non-empty and shorter than the full file, so the resume below
        // continues a real partial download.
        assertTrue(part > 0 && part < 638);
        button(game).performClick();
        waitFor(() -> button(game).getStatus() == DownloadManager.STATUS_SUCCESSFUL);
        // Version 5, read from the finished file, matches the version the screen was opened with.
        assertEquals(5, game.getPackageManager().getPackageArchiveInfo(file.getPath(), 0).versionCode);
    }

    @Test
    public void deleteRemovesRowAndFile() throws Exception {
        openApp();
        GameActivity game = game("1004", "com.jalnotra.demo.mengchong", "7");
        download(game);
        File file = apk("萌宠大作战7.apk");
        assertTrue(file.exists());

        KuaiDownloadManager.getInstance(null).startDownloadListActivity(game);
        NewDownloadListActivity activity = start(shadowOf(game).getNextStartedActivity());
        ListView list = list(activity, R.id.frag_download_task_list);
        View row = row(list, "萌宠大作战");
        int position = (Integer) row.getTag(R.id.download_title);
        // The long-click listener is called directly with the bound row and its position; the
        // confirm dialog it opens is accepted through its positive button.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getAdapter().getItemId(position));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The adapter is searched again until the title is gone, so the file and button checks run
        // only after the deletion has been processed.
        waitFor(() -> row(list, "萌宠大作战") == null);
        assertFalse(file.exists());
        // Status 0 is none of DownloadManager's status constants: the button no longer finds a
        // download for this game.
        assertEquals(0, button(game).getStatus());
    }

    @Test
    public void olderInstalledVersionIsAnUpdate() throws Exception {
        // Both packages are seeded before openApp so the start-up check sees them; the single
        // notification and the single update row expected below name only the first game.
        install("com.jalnotra.demo.xingchen", 2);
        install("com.jalnotra.demo.jisu", 4);
        openApp();
        // The start-up check tells of the update in the status bar; the notification opens the updates tab.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        // The notification's PendingIntent is unwrapped to its saved intent and started directly,
        // as a tap on it would.
        NewDownloadListActivity activity = start(shadowOf(notification.contentIntent).getSavedIntent());
        ListView list = list(activity, R.id.frag_update_task_list);
        // A second of looper time lets the update tab start loading before its count is waited on.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("星辰传说", ((TextView) row.findViewById(R.id.game_item_name)).getText().toString());
    }

    /**
     * Only the package name and versionCode are read by the version checks; applicationInfo is
     * filled so the installed package also carries its name there.
     */
    private static void install(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void aDownloadOfTheSystemOpensFromItsUrlInTheInstaller() throws Exception {
        openApp();
        Context app = RuntimeEnvironment.getApplication();
        File file = apk("web.apk");
        // This download goes through the system DownloadManager, not the app's manager, and writes
        // to an explicit file; the URL is resolved against the server's base URL.
        long id = ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE))
                .enqueue(new DownloadManager.Request(Uri.parse(server.baseUrl() + "../files/xingchen.apk"))
                        .setDestinationUri(Uri.fromFile(file)));
        // The opener receives the content URI the system's downloads app uses for that id, starts
        // the installer and finishes itself.
        Activity opener = start(new Intent(app, com.jalnotra.rebate.ui.activity.OpenDownloadActivity.class)
                .setData(Uri.parse("content://downloads/my_downloads/" + id)));
        Intent install = shadowOf(opener).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The file the download manager names for that id (Robolectric's does not keep the real name).
        assertEquals("file", install.getData().getScheme());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(opener.isFinishing());
    }

}
