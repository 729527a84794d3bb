/*
 * Extends UavDataSource with two harvester updates, nameplate URL and produce date, each reporting
 * a String result through Callback.
 */
package com.jalmetro.harvest.personal.uav.data;

import com.jalmetro.common.common.aircraft.data.UavDataSource;

/**
 * 收割机数据操作
 *
 */

public interface HarvestUavDataSource extends UavDataSource {


    void setNamePlateUrl(int toolId, String namePlateUrl, Callback<String> listener);

    void setProduceDate(int toolId, long produceDate, Callback<String> listener);
}
