package com.example.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilTest {

    @Test
    public void md5IsLowercaseHex() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.encrypt(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.encrypt("abc"));
    }

    @Test
    public void decimalFormats() {
        assertEquals("50", Util.keepDecimal(50.0));
        assertEquals("12.35", Util.keepDecimal("12.345"));
        assertEquals("abc", Util.keepDecimal("abc"));
        assertEquals("4.3", Util.keepDecimal_one("4.25"));
        assertEquals("100.00", Util.keepDecimal_moneys("100"));
        assertEquals("1,090.00", Util.keepDecimal_money("1090"));
        assertEquals("12,345.6", Util.FormatNumber("12345.6"));
        assertEquals(0.3, Util.add(0.1, 0.2), 0);
        assertEquals(5.0, Util.add(5, "x"), 0);
        assertEquals(-1, Util.compare("3", "5"));
    }

    @Test
    public void dayComparisonIgnoresTime() {
        assertEquals(1, Util.getTimeCompareSize("2024-03-02 08:00:00", "2024-03-01 23:00:00"));
        assertEquals(2, Util.getTimeCompareSize("2024-03-01 23:59:59", "2024-03-01 00:00:00"));
        assertEquals(3, Util.getTimeCompareSize("2024-02-28", "2024-03-01"));
        assertEquals(0, Util.getTimeCompareSize("", "2024-03-01"));
        assertEquals(3, Util.getTimeCompare("2022-11-18 17:59", "2022-11-18 18:00"));
        assertEquals(2, Util.getGapCount("2024-03-01 10:00:00", "2024-02-28"));
    }

    @Test
    public void dateLists() {
        assertEquals(Arrays.asList("2024-02-28", "2024-02-29", "2024-03-01"), Util.getDates("2024-02-28", "2024-03-01", false));
        assertEquals(Collections.emptyList(), Util.getDates("2024-03-01", "2024-02-28", false));
        assertEquals(3, Util.getDates("2024-03-01", "2024-02-28", true).size());
        assertEquals("2024-03-11", Util.getBeforeAfterDate("2024-03-01", "10"));
        assertEquals("2024-02-20", Util.getBeforeAfterDate("2024-03-01", "-10"));
        assertEquals("2024-03-01", Util.getBeforeAfterDate("2024-03-01", "-"));
        assertEquals("2024-02-28", Util.compare_date("2024-03-01", "2024-02-28", false));
        assertEquals("03月01日", Util.nYr_HH("2024-03-01 08:00:00", "月日"));
        assertEquals("周五", Util.getWeek("2024-03-01", "周"));
        assertEquals("2024年03月", Util.YEAR_MONTH("2024-03-01"));
        assertEquals("1", Util.DAY_OF_MONTH("2024-03-01"));
    }

    @Test
    public void inputRules() {
        assertTrue(Util.validatePhoneNumber("13800138000"));
        assertFalse(Util.validatePhoneNumber("138 0013 8000"));
        assertFalse(Util.validatePhoneNumber("12800138000"));
        assertTrue(Util.Verify_password("abc12345"));
        assertFalse(Util.Verify_password("abcdefgh"));
        assertFalse(Util.Verify_password("ab12"));
        assertTrue(Util.Image("https://x/a.JPG?x-oss-process=resize"));
        assertTrue(Util.Dwg("plan.pdf"));
        assertFalse(Util.Dwg_dwg("plan.pdf"));
    }

    @Test
    public void secondTapWithinASecondIsRefused() {
        assertTrue(Util.isFastClick());
        assertFalse(Util.isFastClick());
    }
}
