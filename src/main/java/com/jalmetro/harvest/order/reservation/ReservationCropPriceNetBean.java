/*
 * Gson model of a crop price reply: the error code is read from errorCode or errno, the message
 * from info or errmsg, and the data array becomes the CropPriceBean list.
 */
package com.jalmetro.harvest.order.reservation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/********************************************
 * 功能说明:
 * 农作物价格
 ********************************************/

public class ReservationCropPriceNetBean {
    @SerializedName(value = "errorCode", alternate = "errno")
    private int errno;
    @SerializedName(value = "info", alternate = "errmsg")
    private String info;
    /**
     * Stays null when the reply has no data key.
     */
    @SerializedName(value = "data")
    private List<CropPriceBean> cropPriceList;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<CropPriceBean> getCropPriceList() {
        return cropPriceList;
    }

    public void setCropPriceList(List<CropPriceBean> cropPriceList) {
        this.cropPriceList = cropPriceList;
    }

}
