/*
 * Pins down TimeUtil's parsing, formatting and comparison, including the fallbacks taken for text
 * that does not parse.
 */
package com.lansanix.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    @Test
    public void datesParseFormatAndCompare() throws Exception {
        // The month comes back zero-based, as in Calendar.MONTH, so March is 2.
        assertArrayEquals(new int[]{2024, 2, 9}, TimeUtil.getYearMonthDay("2024-03-09", "yyyy-MM-dd"));
        Calendar today = Calendar.getInstance();
        // Unparsable text falls back to today's year, month and day.
        assertArrayEquals(new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE)},
                TimeUtil.getYearMonthDay("garbage", "yyyy-MM-dd"));
        // Month 12 is zero-based and rolls past December, so 2024, 12, 5 gives 2025-01-05.
        assertEquals("2025-01-05", TimeUtil.getDateStr(2024, 12, 5, "yyyy-MM-dd"));

        // Identical strings compare as 0 even when neither parses.
        assertEquals(0, TimeUtil.compareDate("yyyy-MM-dd", "x", "x"));
        assertTrue(TimeUtil.compareDate("yyyy-MM-dd", "2024-03-10", "2024-03-09") > 0);
        assertTrue(TimeUtil.compareDate("yyyy-MM-dd", "2024-03-08", "2024-03-09") < 0);
        // An unparsable first date compares as 1.
        assertEquals(1, TimeUtil.compareDate("yyyy-MM-dd", "bad", "2024-03-09"));

        long millis = TimeUtil.stringToDateLong("2024-03-09 10:20:30", "yyyy-MM-dd HH:mm:ss");
        // convertTime formats millis as yyyy-MM-dd HH:mm:ss, so the round trip returns the
        // original text.
        assertEquals("2024-03-09 10:20:30", TimeUtil.convertTime(millis));
        // Unparsable text yields 0 millis.
        assertEquals(0, TimeUtil.stringToDateLong("bad", "yyyy-MM-dd"));

        assertEquals(TimeUtil.getToday(), TimeUtil.getDateStr(0));
    }
}
