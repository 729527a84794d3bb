/*
 * Builds the 42-cell month grid that a calendar widget shows, six weeks of seven days starting on
 * Sunday, and keeps each finished month list in a static map. getMonthDays pads the start with the
 * last days of the previous month and the end with the first days of the next, and asks getDayInfo
 * for each cell. getDayInfo relies on the lenient Calendar to move out-of-range days into the
 * neighbouring month, then adds the weekday and the lunar month and day labels.
 */
package com.jalmetro.common.common.widget.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CalendarDays {

    /**
     * Keyed by year and month joined as text; callers receive the cached list object itself.
     */
    private static HashMap<String, List<CalendarBean>> monthCache = new HashMap<>();

    /**
     * 获取当前月的所有天的信息节点
     *
     * @param year  年
     * @param month 月
     * @return 天的信息结点集合
     */
    public static List<CalendarBean> getMonthDays(int year, int month) {

        String key = year + "" + month;
        List<CalendarBean> caches;
        if (monthCache.containsKey(key)) {
            caches = monthCache.get(key);
            if (caches != null) {
                return caches;
            } else {
                monthCache.remove(key);
            }
        }
        caches = new ArrayList<>();
        // The empty list goes into the cache before it is filled; because it is filled in place,
        // the cached entry ends up complete.
        monthCache.put(key, caches);

        //获取这个月第一天的星期
        int firstDayWeek = CalendarUtil.getWeekday(year, month, 1);
        //获取这个月有多少天
        int monthDay = CalendarUtil.getMonthMaxDay(year, month);

        //填充未开始的天
        for (int j = firstDayWeek - 1; j > 0; j--) {
            CalendarBean temp = getDayInfo(year, month, 1 - j);
            temp.mothFlag = -1;//以前的月
            caches.add(temp);
        }

        //天
        for (int i = 0; i < monthDay; i++) {
            CalendarBean temp = getDayInfo(year, month, i + 1);
            caches.add(temp);//本月
        }

        //填充未结束的天
        int temp = 42 - (firstDayWeek - 1) - monthDay;

        for (int i = 0; i < temp; i++) {
            CalendarBean day = getDayInfo(year, month, monthDay + i + 1);
            day.mothFlag = 1;//下月
            caches.add(day);
        }

        return caches;
    }

    /**
     * 获取指定年月日的天的信息结点
     *
     * @param year  年
     * @param month 月
     * @param day   日
     * @return 天的信息结点
     */
    public static CalendarBean getDayInfo(int year, int month, int day) {

        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, and a day of 0 or less, or past the end of the month, is
        // normalised into the adjacent month.
        cal.set(year, month - 1, day);


        final int toYear = cal.get(Calendar.YEAR);
        final int toMonth = cal.get(Calendar.MONTH) + 1;
        final int toDay = cal.get(Calendar.DAY_OF_MONTH);

        CalendarBean bean = new CalendarBean(toYear, toMonth, toDay);

        //设置星期
        bean.week = CalendarUtil.getWeekday(toYear, toMonth, toDay);

        //设置中国日历
        String[] calendar = LunarUtil.getLunarDate(toYear, toMonth, toDay);
        bean.chinaMonth = calendar[0];
        bean.chinaDay = calendar[1];
        return bean;

    }

}
