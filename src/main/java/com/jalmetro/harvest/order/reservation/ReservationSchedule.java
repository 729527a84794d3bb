/*
 * Holds one schedule entry: a Calendar date, a boolean flag that starts as false until set, and a
 * remark. The getter returns the stored Calendar reference, so changing it through the getter
 * changes this entry's date.
 */
package com.jalmetro.harvest.order.reservation;

import java.util.Calendar;

public class ReservationSchedule {

    /**
     * 排期日期
     */
    private Calendar date;

    /**
     * 是否可选，默认为 false
     */
    private boolean selected;

    /**
     * 备注
     */
    private String remark;

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
