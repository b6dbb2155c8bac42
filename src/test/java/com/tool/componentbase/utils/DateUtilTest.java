/*
 * Checks DateUtil.isSameHalfDay: 9:00 and 11:00 on one day count as the same half-day, but 9:00 on
 * two days in a row do not, so the same half of the day is not enough without the same date.
 */
package com.tool.componentbase.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void sameHalfDayNeedsTheSameDate() {
        long mondayNine = new GregorianCalendar(2024, Calendar.MARCH, 4, 9, 0).getTimeInMillis();
        long mondayEleven = new GregorianCalendar(2024, Calendar.MARCH, 4, 11, 0).getTimeInMillis();
        long tuesdayNine = new GregorianCalendar(2024, Calendar.MARCH, 5, 9, 0).getTimeInMillis();
        assertTrue(DateUtil.isSameHalfDay(mondayNine, mondayEleven));
        assertFalse(DateUtil.isSameHalfDay(mondayNine, tuesdayNine));
    }
}
