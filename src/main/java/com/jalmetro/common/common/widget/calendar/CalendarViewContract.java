/*
 * Contract a calendar view implements to report the selected date and the day-cell height, and to
 * register a month-change listener.
 */
package com.jalmetro.common.common.widget.calendar;

public interface CalendarViewContract {

    /**
     * 获取当前选择的日期
     */
    int[] getCurrentSelectPositon();

    /**
     * 获取每日布局的高度
     */
    int getItemHeight();

    /**
     * 设置月份变化监听
     * @param listener 监听
     */
    void setCaledarTopViewChangeListener(CalendarTopViewChangeListener listener);

}
