package com.jalmetro.common.common.widget.calendar;

/**
 * Told where the top of the selected row moves to as a calendar page changes.
 */
public interface CalendarTopViewChangeListener {

    void onLayoutChange(CalendarViewContract calendarView, int top);
}
