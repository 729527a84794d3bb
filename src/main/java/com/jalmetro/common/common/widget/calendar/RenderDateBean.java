package com.jalmetro.common.common.widget.calendar;

/**
 * A day marked on the calendar with an icon; a source id of -1 means no icon.
 */
public class RenderDateBean extends CalendarBean {

    private int mSourceId = -1;

    public RenderDateBean(int year, int moth, int day) {
        super(year, moth, day);
    }

    public int getSourceId() {
        return mSourceId;
    }

    public void setmSourceId(int sourceId) {
        this.mSourceId = sourceId;
    }
}
