package com.jalnotra.rebate;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalnotra.rebate.ui.activity.AppStartActivity;
import com.jalnotra.rebate.ui.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app (not a test: run it with `mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`):
 * the stand-in server, the launcher intent, the splash, then the screen it opens, saved as a PNG in
 * target/screens/ once the server's answers arrived. A fresh install opens the guide; its button then leads
 * into the main screen, which is saved too.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        AppStartActivity splash = launch().get();
        // Five seconds covers the splash's delay before it starts the next screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        Activity screen = start(shadowOf(splash).getNextStartedActivity());
        save(screen);
        if (screen instanceof GuideActivity) {
            ViewPager pages = screen.findViewById(R.id.act_guide_viewpager);
            // The enter button shows only on the last page. The pager's children are not in page
            // order, so each one is checked.
            pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
            shadowOf(getMainLooper()).idle();
            for (int i = 0; i < pages.getChildCount(); i++) {
                View enter = pages.getChildAt(i).findViewById(R.id.item_guide_enter);
                if (enter.getVisibility() == View.VISIBLE) enter.performClick();
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            save(start(next));
        }
    }

    /** Lets the server's answers and images arrive for 3 s, then draws the screen into a PNG. */
    private static void save(Activity screen) throws Exception {
        long end = System.currentTimeMillis() + 3000;
        // Waits 3 s of wall time, as the answers and images come in on other threads.
        waitFor(() -> System.currentTimeMillis() > end);
        View root = screen.getWindow().getDecorView();
        // Uses the laid-out size of the window. createBitmap throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap)); // the first draw starts the images' fade-in
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second draw, after 1 s of idling, captures the images after their fade-in started.
        root.draw(new Canvas(bitmap));
        // The build.dir property sets the output root; target is the default.
        File dir = new File(System.getProperty("build.dir", "target"), "screens");
        dir.mkdirs();
        File png = new File(dir, screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screen.getClass().getSimpleName() + ": " + png.getAbsolutePath());
    }
}
