/*
 * Pins the text TimeUtil produces: durations from a count of seconds, the three-minute gap check
 * on full date-times, dates from yyyyMMddHHmmss longs, and chat and message list times relative to
 * today.
 */
package io.vellenor.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import io.vellenor.common.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    @Test
    public void durationsAreShownAsHoursMinutesSecondsWithoutADayCap() {
        assertEquals("00:00:59", TimeUtil.getLiveTimeLong(59));
        // 90061 s is 25 h (90000 s) plus 61 s, so the live form shows 25:01:01 with no day cap,
        // while the guard form splits off 1d and shows 01:01:01.
        assertEquals("25:01:01", TimeUtil.getLiveTimeLong(90061));
        assertEquals("1d 01:01:01", TimeUtil.getGuardTimeLong(90061));
    }

    @Test
    public void aGapOfADayAndAMinuteIsPastTheThreeMinutes() {
        // The two stamps are a day and a minute apart, so the whole date counts, not only the time
        // of day; two minutes on the same day is within the limit.
        assertTrue(TimeUtil.isTimeOut3min("2024-03-15 10:00:00", "2024-03-16 10:01:00", TimeUtil.FORMAT_LONG_TIME));
        assertFalse(TimeUtil.isTimeOut3min("2024-03-15 10:00:00", "2024-03-15 10:02:00", TimeUtil.FORMAT_LONG_TIME));
    }

    @Test
    public void stampsAreShownAsDates() {
        assertEquals("2014年02月04日", TimeUtil.getFormatTime(20140204093000L));
        // 13:05 is shown as 1:05 p.m: a 12-hour clock with no leading zero on the hour.
        assertEquals("2014年02月04日 1:05 p.m", TimeUtil.getFormatDateAndTime(20140204130500L));
        assertEquals("2014年02月04日 9:05 a.m", TimeUtil.getFormatDateAndTime(20140204090500L));
        // 2014L is too short for the pattern, so the result is an empty string.
        assertEquals("", TimeUtil.getFormatTime(2014L, TimeUtil.FORMAT_LONG_TIME_ONLY));
    }

    @Test
    public void listTimesShowNoonAsAfternoonAndNothingForAnUnsetStamp() {
        Context context = RuntimeEnvironment.getApplication();
        // Builds today at 12:30:00 as a yyyyMMddHHmmss long; 12:30 takes the msg_list_pm prefix.
        long todayAtNoon = Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date()) + "123000");
        assertEquals(context.getString(R.string.msg_list_pm) + "12:30", TimeUtil.getChatListTimeStr(context, todayAtNoon));
        assertEquals("", TimeUtil.getMsgListTimeStr(context, 0L, 1));
    }
}
