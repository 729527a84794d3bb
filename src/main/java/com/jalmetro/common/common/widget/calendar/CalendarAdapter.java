package com.jalmetro.common.common.widget.calendar;

import android.view.View;
import android.view.ViewGroup;

/**
 * Builds or refreshes the view of one day cell. position is the cell's index (0-41) on its month
 * page; convertView is the cell's previous view, or null the first time.
 */
public interface CalendarAdapter {

    View getView(View convertView, ViewGroup parentView, CalendarBean bean, int position, boolean isSelected);
}
