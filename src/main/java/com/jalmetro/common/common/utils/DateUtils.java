/*
 * Date parsing and formatting helpers built on SimpleDateFormat and Calendar. Most methods build a
 * fresh formatter on each call, in the default locale unless Locale.CHINA is given.
 * getRelativeTime instead reuses one static Calendar. Most methods take milliseconds, while
 * formatUnixTime and addDays take seconds. Parse failures differ by method: parseDate returns the
 * current time, parseTimeMillis returns 0, parseDatesToMillis puts the current time in the failed
 * slot, and parseDateOrThrow throws.
 */
package com.jalmetro.common.common.utils;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @description 各种日期时间格式工具.
 */
public class DateUtils {
    private static String[] WEEKDAY_NAMES = new String[] {"天", "一", "二", "三", "四", "五", "六"};
    /**
     * Used only by getRelativeTime, and each call overwrites its time, so concurrent calls share
     * its state.
     */
    private static Calendar calendar = Calendar.getInstance();

    public static Date parseDate(String string, String pattern) {
        Date date = null;
        try {
            // A ParseException is printed and replaced by the current time, so the caller cannot
            // tell a failure from a valid date.
            date = new SimpleDateFormat(pattern).parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (null == date) {
            date = new Date();
        }
        return date;
    }

    public static String formatDate(long timestamp, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        // format accepts the long as a Number of milliseconds.
        return simpleDateFormat.format(timestamp);
    }

    /**
     * Gives midnight of the same day in the default time zone.
     */
    public static long getStartOfDay(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String getRelativeTime(long occurredTimestamp) {
        String messageTime = null;
        Date now = new Date();

        // A timestamp from another calendar year always gets a full yyyy-MM-dd date.
        calendar.setTimeInMillis(occurredTimestamp);
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(now.getTime());
        if (year != calendar.get(Calendar.YEAR)) {
            messageTime =
                    android.text.format.DateFormat.format("yyyy-MM-dd", occurredTimestamp)
                            .toString();
        } else {
            long interval = now.getTime() - occurredTimestamp;
            // Same-year examples: 2 minutes ago gives 刚刚, 45 minutes gives 45分钟前, 5 hours gives
            // 5小时前, 3 days gives 3天前, and 10 days gives MM-dd. A future timestamp in the same year
            // has a negative interval, so it shows 刚刚.
            if (interval < 7 * 24 * 3600 * 1000L) {
                if (interval < 3 * 60 * 1000L) {
                    messageTime = "刚刚";
                } else if (interval < 3600 * 1000L) {
                    // Integer division floors, so 3.9 minutes shows as 3.
                    int minutes = (int) (interval / 60 / 1000);
                    messageTime = String.format("%d分钟前", minutes);
                } else if (interval < 24 * 3600 * 1000L) {
                    int hours = (int) (interval / 60 / 60 / 1000);
                    messageTime = String.format("%d小时前", hours);
                } else {
                    int days = (int) (interval / 24 / 60 / 60 / 1000);
                    messageTime = String.format("%d天前", days);
                }
            } else {
                messageTime =
                        new SimpleDateFormat("MM-dd", Locale.CHINA).format(occurredTimestamp);
            }
        }
        return messageTime;

    }

    /**
     * 获取两个日期的时间差距，精确到天
     */
    public static int getDaysBetween(long l, long r) {
        // A partial day rounds toward positive infinity: 1.5 days gives 2, exactly 2 days gives 2,
        // and -1.5 days gives -1 + 1 = 0. A count beyond int range makes parseInt throw
        // NumberFormatException.
        long interval = r - l;
        if (interval % (1 * 24 * 60 * 60 * 1000L) != 0) {
            return Integer.parseInt(String.valueOf(interval / (1 * 24 * 60 * 60 * 1000L))) + 1;
        } else {
            return Integer.parseInt(String.valueOf(interval / (1 * 24 * 60 * 60 * 1000L)));
        }

    }

    public static String formatHourMinute(Date date) {
        return new SimpleDateFormat("HH:mm").format(date);
    }

    public static String formatHourMinuteSecond(Date date) {
        return new SimpleDateFormat("HH:mm:ss").format(date);
    }

    public static String formatDateTime(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timestamp);
    }

    public static String formatChineseDate(Date date) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(date);
    }

    /**
     * @return format: 2015.06.01
     */
    public static String formatDotDate(long timestamp) {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(timestamp));
    }

    /**
     * The input is in seconds and is multiplied by 1000 before formatting.
     */
    public static String formatUnixTime(long timestamp, String format) {
        return new SimpleDateFormat(format).format(new Date(timestamp * 1000));
    }

    /**
     * @return format: 01月05日
     */
    public static String formatChineseMonthDay(long timestamp) {
        return new SimpleDateFormat("MM月dd日").format(new Date(timestamp));
    }

    /**
     * @return format: 2014年11月
     */
    public static String formatChineseYearMonth(long timestamp) {
        return new SimpleDateFormat("yyyy年MM月").format(new Date(timestamp));
    }

    /**
     * Compares yyyy-MM-dd strings, so the days are judged in the default time zone.
     */
    public static boolean isSameDay(long timestamp1, long timestamp2) {
        String s1 = formatIsoDate(timestamp1);
        String s2 = formatIsoDate(timestamp2);
        return s1.equals(s2);
    }

    /**
     * @return format: 2015-06-01 17:00
     */
    public static String formatDateHourMinute(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(timestamp));
    }

    /**
     * @return format: 2015-06
     */
    public static String formatYearMonth(long timestamp) {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date(timestamp));
    }

    public static Date parseDateOrThrow(String string, String pattern) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.parse(string);
    }

    /**
     * Takes seconds and returns milliseconds, adding days - 1 days: addDays(86400, 3) gives
     * 86400000 plus two days, 259200000.
     */
    public static long addDays(long timestamp, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000);
        calendar.add(Calendar.DAY_OF_MONTH, days - 1);
        return calendar.getTime().getTime();
    }

    /**
     * @return month start timestamp, or -1
     */
    public static long getMonthStart(long timestamp) {
        // Timestamps of 0 or below give -1; otherwise the result is 00:00 on day 1 of the same
        // month.
        if (timestamp > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            return calendar.getTimeInMillis();
        } else {
            return -1;
        }
    }

    /**
     * @return month end timestamp, or -1
     */
    public static long getMonthEnd(long timestamp) {
        if (timestamp > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            // Gives the start of the month's last day, not its final moment; any time in February
            // of a non-leap year gives Feb 28 at 00:00.
            calendar.set(Calendar.DAY_OF_MONTH,
                    calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            return calendar.getTimeInMillis();
        } else {
            return -1;
        }
    }

    /**
     * Any failure, including a null string or a bad pattern, is printed and gives 0.
     */
    public static long parseTimeMillis(String string, String pattern) {
        long timestamp = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            timestamp = simpleDateFormat.parse(string).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public static String formatIsoDate(long timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return simpleDateFormat.format(new Date(timestamp));
    }

    public static long[] parseDatesToMillis(List<String> dates) {
        long[] timeMillis = new long[dates.size()];
        // One formatter is reused for the whole list; each failed entry becomes the time of its
        // own failure.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        for (int index = 0; index < dates.size(); index++) {
            try {
                timeMillis[index] = formatter.parse(dates.get(index)).getTime();
            } catch (Exception e) {
                timeMillis[index] = new Date().getTime();
                e.printStackTrace();
            }
        }
        return timeMillis;
    }
}
