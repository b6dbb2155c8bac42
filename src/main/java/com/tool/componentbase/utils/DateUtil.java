/*
 * Static date and duration helpers built on Calendar and SimpleDateFormat, using the device's
 * default time zone and locale except where a locale is passed. Both day checks and the half-day
 * check end in the Calendar overload of isSameDay. Each formatting method builds its own
 * SimpleDateFormat per call, so no formatter instance is shared between calls or threads. Some
 * methods take epoch seconds and multiply by 1000, and others take milliseconds.
 */
package com.tool.componentbase.utils;

import com.earn.matrix_callervideo.StringDecoder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtil {
    /**
     * Interval lengths in milliseconds, each built from the one above: 1000, 60000, 3600000 and
     * 86400000.
     */
    public final static long SEC_INTERVAL_MILLS = 1000L;
    public final static long MIN_INTERVAL_MILLS = SEC_INTERVAL_MILLS * 60L;
    public final static long HOUR_INTERVAL_MILLS = MIN_INTERVAL_MILLS * 60L;
    public final static long DAY_INTERVAL_MILLS = HOUR_INTERVAL_MILLS * 24L;

    /**
     * Turns the seconds text into a date string through getDate, appends a decoded suffix, and
     * parses the result back to epoch millis; text that does not match the pattern throws
     * ParseException.
     */
    public static long getTimeParse(String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        return sdf.parse(getDate(time) + StringDecoder.decode("")).getTime();
    }

    public static String getDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        // Only the first 10 characters are read as epoch seconds, so "1600000000123" becomes
        // 1600000000. A shorter string throws StringIndexOutOfBoundsException, non-digits throw
        // NumberFormatException, and values above int range fail.
        return sdf.format(new Date(Integer.parseInt(time.substring(0, 10)) * 1000L));
    }

    /**
     * 日期比较，判断是否是同一天
     *
     * @return true 同一天  false 不同一天
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        // A null on either side gives false; otherwise year, month and day of year must all match.
        return cal1 != null
                && cal2 != null
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameDay(long time1, long time2) {
        // Zero or negative timestamps count as unset and never match, even when the two are equal.
        if (time1 <= 0 || time2 <= 0) {
            return false;
        }

        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);

        return isSameDay(cal1, cal2);
    }

    public static int curHour() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY);
    }

    public static boolean isTodayMonday() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
    }

    public static String timeParse(long duration, boolean hourZeroHidden) {

        // Splits milliseconds into whole hours and the minutes and seconds left over, so 3725000
        // gives 1, 2 and 5. Hours are not wrapped at 24.
        long hour = duration / HOUR_INTERVAL_MILLS;
        long minute = (duration % HOUR_INTERVAL_MILLS) / MIN_INTERVAL_MILLS;
        long second = (duration % MIN_INTERVAL_MILLS) / SEC_INTERVAL_MILLS;

        String times = "";
        // When hourZeroHidden is set and the span is under an hour, the hour and its separator are
        // left out. Minutes and seconds below 10 get a decoded prefix.
        times += hourZeroHidden && hour == 0 ? "" : hour + StringDecoder.decode("");
        times += minute < 10 ? StringDecoder.decode("") + minute : minute;
        times += StringDecoder.decode("");
        times += second < 10 ? StringDecoder.decode("") + second : second;

        return times;
    }

    public static String timeParse2(long duration) {
        String time;
        Date date = new Date(duration);
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(""));
        time = format.format(date);
        return time;
    }

    public static String timeParse3(long duration) {
        String time;
        Date date = new Date(duration);
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(""));
        time = format.format(date);
        return time;
    }

    public static String s2ms(int s) {
        int h, m, t1;
        // Uses the same split for seconds, so 3725 gives h 1, m 2 and t1 5. The hour segment
        // appears only when h is positive, and no part is padded.
        h = s / 3600;
        m = (s % 3600) / 60;
        t1 = s % 60;
        if (h > 0) {
            return h + StringDecoder.decode("") + m + StringDecoder.decode("") + t1 + StringDecoder.decode("");
        }
        return m + StringDecoder.decode("") + t1 + StringDecoder.decode("");
    }

    /**
     * 秒数转换成时、分
     */
    public static String s2Hm(int s) {
        int hour, minute;
        hour = s / 3600;
        // Leftover seconds are dropped, so 3725 gives 1 and 2.
        minute = (s - hour * 3600) / 60;
        String time = hour + StringDecoder.decode("") + minute + StringDecoder.decode("");
        return time;
    }

    /**
     * 秒数转换成时、分、秒
     */
    public static String s2Hms(int s) {
        int hour, minute, second;
        hour = s / 3600;
        minute = (s - hour * 3600) / 60;
        second = s - hour * 3600 - minute * 60;
        String strhour = hour + "", strminute = minute + "", strsecond = second + "";
        // Each part below 10 gets a decoded prefix. Hours are not wrapped, so 90000 seconds gives
        // hour 25.
        String time = (hour < 10) ? (StringDecoder.decode("") + strhour) : strhour;
        time += StringDecoder.decode("");
        time += (minute < 10) ? (StringDecoder.decode("") + strminute) : strminute;
        time += StringDecoder.decode("");
        time += (second < 10) ? (StringDecoder.decode("") + strsecond) : strsecond;
        return time;
    }

    public static String today() {
        return new SimpleDateFormat(StringDecoder.decode("")).format(new Date(System.currentTimeMillis()));
    }

    public static String today2() {
        return new SimpleDateFormat(StringDecoder.decode("")).format(new Date(System.currentTimeMillis()));
    }

    public static int daysBetween(String startDate, String endDate) {
        // Both strings are parsed with one Locale.CHINA pattern. If endDate fails, neither string
        // is parsed, both dates stay at the current time, and the result is about 0. If only
        // startDate fails, it counts as now. The result is start minus end, so start day 10 and
        // end day 7 gives 3. Integer division truncates, so a 23-hour span gives 0.
        java.text.SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA);
        Date date = new Date();
        Date date1 = new Date();
        try {
            date = formatter.parse(endDate);
            date1 = (formatter.parse(startDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        long time1 = cal.getTimeInMillis();
        cal.setTime(date1);
        long time2 = cal.getTimeInMillis();
        long day = (time2 - time1) / DAY_INTERVAL_MILLS;//相差的天数.
        return (int) day;
    }

    public static String millisToTimeString(long time) {
        try {
            // The argument is multiplied by 1000, so it is read as seconds. Any exception gives an
            // empty string.
            return new SimpleDateFormat(StringDecoder.decode("")).format(new Date(time * 1000L));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String millisToDateString(long time) {
        try {
            return new SimpleDateFormat(StringDecoder.decode("")).format(new Date(time * 1000L));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isSameHalfDay(long targetTimeStampInMilli, long currTimeStampInMilli) {
        GregorianCalendar targetCalendar = new GregorianCalendar();
        targetCalendar.setTimeInMillis(targetTimeStampInMilli);
        GregorianCalendar currCalendar = new GregorianCalendar();
        currCalendar.setTimeInMillis(currTimeStampInMilli);

        // Requires the same calendar day and the same AM/PM half, so 11:59 and 12:00 on one day do
        // not match.
        return isSameDay(targetCalendar, currCalendar) && targetCalendar.get(Calendar.AM_PM) == currCalendar.get(Calendar.AM_PM);
    }

    public static long remainingTimeTomorrowMillis() {
        long timeMillisecond = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(""));
        long timestamp=0;
        try {
             // Formats the current time with the pattern and parses it back, dropping any fields
             // the pattern leaves out. The difference is the time elapsed since that truncated
             // point. If parsing fails, timestamp stays 0 and the method returns a full day.
             timestamp=timeMillisecond-simpleDateFormat.parse(simpleDateFormat.format(timeMillisecond)).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        long remainingTime=DAY_INTERVAL_MILLS-timestamp;
        return remainingTime;
    }

}
