/*
 * Plain data holder for reservation price data. It holds a map from an integer key to lists of
 * CropPriceBean, an id that the field comment defines as a work car id when creating a reservation
 * or a reservation id when changing one, and three JSON-array strings for harvesters, regions and
 * dates. It has no logic: each setter stores the value as given and each getter returns it
 * unchanged.
 */
package com.jalmetro.harvest.order.reservation;

import java.util.List;
import java.util.Map;

/**
 * @description 价格信息
 */
public class ReservationPriceInfo {

    /**
     * 作物价格属性
     */
    private Map<Integer, List<CropPriceBean>> cropPrices;

    /**
     * 作业车id(新建预约)或预约id(修改预约)
     */
    private String id;

    /**
     * 收割机id数组,如 "[3,7]"
     */
    private String planes;
    /**
     * 作业区域JSON数组
     */
    private String regions;
    /**
     * 预约日期JSON数组(秒)
     */
    private String times;

    /**
     * Returns the stored map reference itself, so a caller that edits the map or its lists edits
     * this object's data.
     */
    public Map<Integer, List<CropPriceBean>> getCropPrices() {
        return cropPrices;
    }

    public void setCropPrices(Map<Integer, List<CropPriceBean>> cropPrices) {

        this.cropPrices = cropPrices;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getPlanes() {
        return planes;
    }

    public void setPlanes(String planes) {
        this.planes = planes;
    }

    public String getRegions() {
        return regions;
    }

    public void setRegions(String regions) {
        this.regions = regions;
    }
}
