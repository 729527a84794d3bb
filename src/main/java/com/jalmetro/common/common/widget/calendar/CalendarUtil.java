/*
 * Small date helpers built on java.util.Calendar and plain strings: weekday and month length for a
 * 1-based year and month, adding and removing a leading zero, splitting a Date into year, month
 * and day, and parsing yyyy-MM-dd text to epoch milliseconds.
 */
package com.jalmetro.common.common.widget.calendar;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarUtil {
    /**
     * 获取指定年月日是周几
     *
     * @param year  年
     * @param month 月
     * @param day   日
     * @return 星期
     */
    public static int getWeekday(int year, int month, int day) {

        Calendar c = Calendar.getInstance();

        c.set(year, month - 1, day);

        // Returns 1 for Sunday through 7 for Saturday.
        return c.get(Calendar.DAY_OF_WEEK);

    }

    /**
     * 获取年月最大天数
     *
     * @param year  年
     * @param month 月
     * @return 最大天数
     */
    public static int getMonthMaxDay(int year, int month) {

        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1);
        // Gives 28 to 31, depending on the month and on leap years.
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String padTwoDigits(int number) {
        String result = "" + number;
        // Only 0 to 9 get a zero, so 7 becomes "07" while -3 stays "-3" and 12 stays "12".
        if (number <= 9 && number >= 0) {
            result = "0" + result;
        }
        return result;
    }

    /**
     * 去除月和日前的0
     *
     * @param sNum 传入月或日的时间
     * @return 去掉前面0的月或日
     */
    public static String trimLeadingZero(String sNum) {

        if (TextUtils.isEmpty(sNum)) {
            return "";
        }

        // Removes a single zero only, so "05" becomes "5" and "00" becomes "0".
        if (sNum.startsWith("0")) {
            sNum = sNum.substring(1);
        }

        return sNum;
    }

    public static int[] toYearMonthDay(Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        return new int[]{year, month, day};

    }


    public static long parseDateToMillis(String time) {
        SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Stays 0 when the text cannot be parsed, so a failed parse returns 0; a successful one
        // gives local midnight of that day in the default time zone.
        long millis = 0;
        try {
            Date date = myLogSdf.parse(time);
            millis = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millis;
    }
}
