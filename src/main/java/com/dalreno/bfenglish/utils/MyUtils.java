/*
 * Collects small static helpers that screens call directly. The date methods each build a new
 * SimpleDateFormat with Locale.CHINA from a pattern, and getWeekByDateStr parses through them. The
 * decimal methods round with BigDecimal, and the remaining methods read device state through the
 * given Context or the utilcode helpers.
 */
package com.dalreno.bfenglish.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Small static helpers: the clock and date strings, Chinese weekday names, number formatting for
 * prices and sizes, emoji detection, the WeChat install check and dp conversion.
 */
public class MyUtils {

    /**
     * Ordered Sunday first, matching Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7
     * (Saturday).
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * The current time in milliseconds since the epoch.
     */
    public static long nowTime() {
        return System.currentTimeMillis();
    }

    /**
     * The current date and time in the given pattern, e.g. "yyyy-MM-dd".
     */
    public static String nowData(String pattern) {
        return getFormatedDateTime(pattern, nowTime());
    }

    public static String getFormatedDateTime(String pattern, long dateTime) {
        // A new formatter is made on every call, so no SimpleDateFormat instance is shared between
        // threads. The time zone is the device default.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(dateTime));
    }

    public static Date parse(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
    }

    /**
     * The weekday of a "yyyy-MM-dd" date (single-digit month and day are accepted), e.g.
     * "星期一"; an unreadable date gives "".
     */
    public static String getWeekByDateStr(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse(date, "yyyy-MM-dd"));
            // Subtracting 1 turns DAY_OF_WEEK into an index, e.g. Monday is 2 and gives WEEKS[1].
            return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * True when the text holds an emoji or another character outside the Basic Multilingual
     * Plane, or a pictograph from the symbol and dingbat blocks.
     */
    public static boolean containsEmoji(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A surrogate char means the text holds a code point above U+FFFF, such as most emoji.
            // U+FE0F (emoji variation selector) and U+200D (zero-width joiner) appear in emoji
            // sequences built from BMP symbols.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F || c == 0x200D) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rounds half up to two decimals, e.g. 99.5 gives "99.50" (prices, file sizes in MB).
     */
    public static String bigDecimal(double value) {
        // Going through String.valueOf rounds the printed digits, e.g. 2.675 gives "2.68", whereas
        // new BigDecimal(2.675) holds 2.67499… and would give "2.67". HALF_UP rounds away from
        // zero, so -1.005 gives "-1.01".
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Rounds half up to one decimal, e.g. 2.46 seconds gives "2.5".
     */
    public static String myDecimal(double value) {
        // The same String.valueOf route: 2.45 gives "2.5", and -2.45 gives "-2.5".
        return new BigDecimal(String.valueOf(value)).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * True while none of the app's activities is started (the app is in the background), which
     * includes a process started without any screen, e.g. by a push.
     */
    public static boolean isApplicationBroughtToBackground(Context context) {
        // Either condition is enough for true: the app is not in the foreground, or no activity is
        // alive at all.
        return !AppUtils.isAppForeground() || ActivityUtils.getActivityList().isEmpty();
    }

    /**
     * True when the WeChat client (com.tencent.mm) is installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // is the only case that returns false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int dpi2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 10 dp
        // at density 2.75 is 27.5, then 28.0, giving 28 px. For negative dp the cast truncates
        // toward zero, so -10 dp gives -27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
