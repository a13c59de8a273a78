package com.jalnotra.rebate.util;

import static org.junit.Assert.assertEquals;

import com.jalnotra.rebate.AppTestCase;

import org.junit.Test;

import java.util.TimeZone;

/** The string rules the lists and the user pages show their data through. */
public class CompatRulesTest extends AppTestCase {

    @Test
    public void hideMobileMasksOnlyElevenDigitNumbers() {
        assertEquals("138****5678", RegCompat.hideMobile("13812345678"));
        assertEquals("1381234567", RegCompat.hideMobile("1381234567"));
        assertEquals("1381234567a", RegCompat.hideMobile("1381234567a"));
    }

    @Test
    public void dateStringsTakeSecondsOrMilliseconds() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("2017-03-01 08:00", DateCompat.getDateString("1488355200"));
        assertEquals("2017-03-01 08:00", DateCompat.getDateString("1488355200000"));
        assertEquals("03-01 08:00", DateCompat.getDateString("1488355200", false));
    }
}
