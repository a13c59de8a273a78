package com.jalnotra.rebate;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.ui.activity.AppStartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.RebateServer;

/**
 * Base of the app's tests: one stand-in server per test sandbox, which the app is pointed at before its
 * Application (and HTTPRebate) is created, and helpers that run the app as a user does. Every Robolectric test
 * extends it: the first Application of the sandbox fixes the hosts HTTPRebate uses.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static RebateServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is static, so it is started and pointed at only once per sandbox, by
        // whichever test class runs first. Port 0 lets it take any free port. Starting a second
        // server later would not help, because HTTPRebate keeps the hosts the sandbox's first
        // Application gave it.
        if (server == null) {
            server = RebateServer.start(0);
            server.pointApp();
        }
    }

    /**
     * Runs what a test left queued on the main looper: ButterKnife's click listeners share one static flag that a
     * click clears and a posted runnable sets again, so a test ending right after a click would leave every later
     * test's ButterKnife clicks ignored.
     */
    @After
    public void runQueuedMainTasks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each test is a fresh start of the app's process: the app's singletons begin empty, as after a restart. */
    @Before
    public void freshProcess() throws Exception {
        // Clears UserConfig's static "config" field by reflection so that the next getInstance
        // builds a new one. If that field is renamed, every test here keeps the previous test's
        // user.
        java.lang.reflect.Field config = UserConfig.class.getDeclaredField("config");
        config.setAccessible(true);
        config.set(null, null);
    }

    /** Runs the main looper until the condition holds; answers from the server arrive on other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The ten seconds are wall-clock time, not looper time, because the answers are produced
        // on real threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more pass runs whatever the last answer posted, so the caller sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the app from its launcher as a user does (storage permission granted) and returns the splash. */
    public static ActivityController<AppStartActivity> launch() {
        // The permissions are granted before the splash is created, so the splash never has to ask
        // for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(AppStartActivity.class, intent).setup();
    }

    /**
     * Opens the app from its launcher and idles past the splash once the splash's login with a stored account is
     * answered (a closed splash drops the answer); the screen the splash opened is dropped from the started
     * activities, so a test starts the screens it drives itself.
     */
    public static void openApp() throws Exception {
        launch();
        UserConfig user = UserConfig.getInstance(RuntimeEnvironment.getApplication());
        // The splash's login is done once the user is either marked signed out or has a uid back.
        waitFor(() -> !user.isLogined() || !user.getUid().isEmpty());
        // Five seconds of looper time lets the splash's delayed steps run out before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Starts the activity an intent names, as the system would, and returns it resumed. */
    public static <T extends Activity> T start(Intent intent) throws Exception {
        // The class is taken from the intent's component, so an intent without a component throws
        // here.
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
