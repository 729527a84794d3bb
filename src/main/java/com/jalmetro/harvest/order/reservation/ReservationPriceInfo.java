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
     * 车辆到达的时间
     *
     */
    private String startTime;

    /**
     * 作业结束时间
     */
    private String endTime;
    /**
     * 联系电话
     */
    private String contactPhone;
    /**
     * 备注
     */
    private String remark;

    public Map<Integer, List<CropPriceBean>> getCropPrices() {
        return cropPrices;
    }

    public void setCropPrices(Map<Integer, List<CropPriceBean>> cropPrices) {

        this.cropPrices = cropPrices;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
}
