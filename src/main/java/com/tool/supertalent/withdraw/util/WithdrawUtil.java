/*
 * Static helpers for withdrawal code: a network check with an optional toast, coin-to-text
 * formatting, tip text chosen by type, date helpers, emoji detection by character range, and a
 * controller-driven withdraw switch. isSameDay and isYesterday both go through DATE_FORMAT, so
 * changing that pattern changes what counts as the same day.
 */
package com.tool.supertalent.withdraw.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.net.NetworkUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.earn.matrix_callervideo.StringDecoder;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WithdrawUtil {

    private static final String DATE_FORMAT = StringDecoder.decode("");

    /**
     * 检查网络是否可用
     *
     * @param showToastContext 非空时，进行Toast提示
     */
    public static boolean checkNetwork(Context showToastContext) {
        if (!NetworkUtil.isNetworkAvailable()) {
            if (showToastContext != null) {
                ToastUtil.showMessage(showToastContext, StringDecoder.decode(""));
            }
            return false;
        }
        return true;
    }

    /**
     * 将coin类型分值除以100后格式化为文本
     *
     * @param coins coin类型分值
     */
    public static String coinToText(int coins) {
        // Casting before the division keeps the fraction: 250 coins become 2.5 rather than 2.
        float amount = (float) coins / 100;
        DecimalFormat format = new DecimalFormat(StringDecoder.decode(""));
        return format.format(amount);
    }

    @SuppressLint("DefaultLocale")
    public static String getWithdrawTip(int type, int totalTimes, int earned, int total) {
        String format = "";
        // Types 1 to 4 format earned and total, type 0 formats only totalTimes, and any other type
        // returns the empty string.
        switch (type) {
            case 0:
                format = String.format(StringDecoder.decode(""), totalTimes);
                break;
            case 1:
                format = String.format(StringDecoder.decode(""), earned, total);
                break;
            case 2:
                format = String.format(StringDecoder.decode(""), earned, total);
                break;
            case 3:
                format = String.format(StringDecoder.decode(""), earned, total);
                break;
            case 4:
                format = String.format(StringDecoder.decode(""), earned, total);
                break;
        }
        return format;
    }

    /*
     * 获取某时间的日期
     */
    public static String getDate(long timeMils) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMils);
        Date date = calendar.getTime();
        // A new SimpleDateFormat is made on each call because the class is not thread-safe; it
        // formats in the default time zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
        return simpleDateFormat.format(date);
    }

    public static boolean isSameDay(long timeMil1, long timeMil2) {
        String date1 = getDate(timeMil1);
        String date2 = getDate(timeMil2);
        // Two instants match only when DATE_FORMAT renders them identically, so the result depends
        // on how fine that pattern is.
        return TextUtils.equals(date1, date2);
    }

    // 判断日期是否为今天的昨日
    public static boolean isYesterday(String dateText) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);

        try {

            Date date = sdf.parse(dateText);
            calendar.setTime(date);

            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(new Date(System.currentTimeMillis()));
            // Subtracting one day lets Calendar roll the year, so on 1 January the comparison
            // targets 31 December of the previous year.
            calendar1.add(Calendar.DAY_OF_YEAR, -1);
            return calendar.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR)
                    && calendar.get(Calendar.DAY_OF_YEAR) == calendar1.get(Calendar.DAY_OF_YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    private static boolean isNotEmojiCharacter(char codePoint) {
        // The parameter is a single UTF-16 char, so the last range never matches, and surrogate
        // halves from 0xD800 to 0xDFFF fall in no range. Any character outside the Basic
        // Multilingual Plane therefore counts as emoji, as do control characters other than tab,
        // newline and carriage return. For example, a bell character 0x07 makes containsEmoji
        // return true.
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    public static boolean containsEmoji(@NonNull String source) {
        int len = source.length();

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            if (!isNotEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }

        return false;
    }

    /**
     * return if user can withdraw, read by controller
     *
     * @return canWithdraw
     */
    public static boolean canWithdrawByController() {
        // This is true only when the controller value for the key equals the expected value;
        // TextUtils.equals also treats two nulls as equal.
        return TextUtils.equals(BaseUtil.getControllerResult(StringDecoder.decode("")),
                StringDecoder.decode(""));
    }

    /**
     * 是否能显示上拉 引导动画
     */
    public static boolean canShowGuideGesture() {
        // Always true, so this check never suppresses the guide gesture.
        return true;
    }
}
