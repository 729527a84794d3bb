/*
 * Carries one aircraft entry for the flow-meter list on top of UavBean; the constructor hands all
 * of its arguments, the date list included, to UavBean, while mDate is read and written only
 * through getDate and setDate.
 */
package com.jalmetro.common.common.flowmeter.list.data.bean;

import com.jalmetro.common.common.aircraft.data.bean.UavBean;

import java.util.List;

public class AircraftListBean extends UavBean {
    private List<String> mDate;

    public AircraftListBean(UavBrandModelBean brandModelBean, String sn, String nickname, UavUser user, List<String> date) {
        super(brandModelBean, sn, nickname, user, date);
    }

    public List<String> getDate() {
        return mDate;
    }

    public void setDate(List<String> date) {
        this.mDate = date;
    }
}
