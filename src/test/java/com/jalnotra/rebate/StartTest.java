package com.jalnotra.rebate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalnotra.rebate.ui.activity.AppStartActivity;
import com.jalnotra.rebate.ui.activity.GuideActivity;

import org.junit.Test;

import java.time.Duration;

public class StartTest extends AppTestCase {

    @Test
    public void firstRunOpensTheGuide() {
        AppStartActivity splash = launch().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
