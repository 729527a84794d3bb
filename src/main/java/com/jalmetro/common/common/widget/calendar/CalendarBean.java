package com.jalmetro.common.common.widget.calendar;

/**
 * One day cell of the calendar. moth is 1-based; mothFlag is -1 for a day of the previous month
 * shown on this page, 0 for this month, 1 for the next month.
 */
public class CalendarBean {

    public int year;
    public int moth;
    public int day;
    /**
     * 1 = Sunday ... 7 = Saturday.
     */
    public int week;
    public int mothFlag;
    public String chinaMonth;
    public String chinaDay;

    public CalendarBean(int year, int moth, int day) {
        this.year = year;
        this.moth = moth;
        this.day = day;
    }

    /**
     * The date as "yyyy-MM-dd", e.g. "2018-03-05".
     */
    public String toStringYymmdd() {
        return year + "-" + CalendarUtil.padTwoDigits(moth) + "-" + CalendarUtil.padTwoDigits(day);
    }
}
