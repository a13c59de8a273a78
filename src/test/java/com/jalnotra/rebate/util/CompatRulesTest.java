/*
 * Checks the display helpers: RegCompat.hideMobile masks the middle four digits of an eleven-digit
 * number only, DateCompat.getDateString reads seconds or milliseconds and can leave out the year,
 * and bean helpers give fixed defaults when a field is missing.
 */
package com.jalnotra.rebate.util;

import static org.junit.Assert.assertEquals;

import com.jalnotra.rebate.AppTestCase;
import com.jalnotra.rebate.bean.game.GSONGame;
import com.jalnotra.rebate.bean.main.GSONGift;
import com.jalnotra.rebate.bean.main.gift.GiftItem;
import com.jalnotra.rebate.bean.main.recommend.RecommendItem;

import org.junit.Test;

import java.util.TimeZone;

/** The rules the lists and the user pages show their data through. */
public class CompatRulesTest extends AppTestCase {

    @Test
    public void hideMobileMasksOnlyElevenDigitNumbers() {
        assertEquals("138****5678", RegCompat.hideMobile("13812345678"));
        // A ten-digit number and an eleven-character value with a letter both come back unchanged.
        assertEquals("1381234567", RegCompat.hideMobile("1381234567"));
        assertEquals("1381234567a", RegCompat.hideMobile("1381234567a"));
    }

    @Test
    public void dateStringsTakeSecondsOrMilliseconds() {
        // UTC keeps the expected text the same on any machine, since 1488355200 seconds and
        // 1488355200000 milliseconds are the same instant, 08:00 UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("2017-03-01 08:00", DateCompat.getDateString("1488355200"));
        assertEquals("2017-03-01 08:00", DateCompat.getDateString("1488355200000"));
        assertEquals("03-01 08:00", DateCompat.getDateString("1488355200", false));
    }

    @Test
    public void beansKeepTheirDefaultsWhenAFieldIsMissing() {
        assertEquals(0.48f, GSONGame.getPercent(new RecommendItem()), 0f); // no picture size
        GiftItem paid = new GiftItem();
        paid.setType("1"); // no pay type
        assertEquals(0, GSONGift.getGiftType(paid, 0));
    }
}
