/*
 * Checks the tiers of the chat time label against a fixed "now" of 12:00 on 10 May 2024. The tiers
 * are: under a minute, minutes ago, earlier today, yesterday, earlier this year, and an earlier
 * year.
 */
package com.example.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

/** The time line between chat messages. */
public class TimeUtilsTest {
    /**
     * Builds local-time milliseconds. clear() zeroes seconds and milliseconds, and the month is
     * given 1-based, so it is shifted to Calendar's 0-based field.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void recentTodayYesterdayThisYearAndBefore() {
        long now = at(2024, 5, 10, 12, 0);
        // 30 seconds gives "just now", 5 minutes gives a minutes-ago label, and earlier today
        // shows only HH:mm.
        assertEquals("刚刚", TimeUtils.getTimeAgo(now - 30_000L, now));
        assertEquals("5分钟前", TimeUtils.getTimeAgo(now - 5 * 60_000L, now));
        assertEquals("08:15", TimeUtils.getTimeAgo(at(2024, 5, 10, 8, 15), now));
        // The previous day gets a "yesterday" prefix, the same year shows month and day, and an
        // earlier year shows the full date.
        assertEquals("昨天 23:50", TimeUtils.getTimeAgo(at(2024, 5, 9, 23, 50), now));
        assertEquals("01月02日 09:00", TimeUtils.getTimeAgo(at(2024, 1, 2, 9, 0), now));
        assertEquals("2023年12月31日 22:00", TimeUtils.getTimeAgo(at(2023, 12, 31, 22, 0), now));
    }
}
