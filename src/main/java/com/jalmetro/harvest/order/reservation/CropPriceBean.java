/*
 * Holds a city's price limits for one crop, parsed from a reply, plus one field the app fills
 * itself. The @SerializedName annotations map reply keys onto differently named fields. Only
 * inputPrice has a setter, so it is the one value the app writes.
 */
package com.jalmetro.harvest.order.reservation;

import com.google.gson.annotations.SerializedName;

/**
 * Price range of a crop in a city, and the price the pilot entered for it.
 */
public class CropPriceBean {

    private String province;
    private int provinceCode;
    private String city;
    private int cityCode;
    private String cropId;
    private String cropName;
    private double maxPrice;
    /**
     * Gson reads reply key "scMaxPrice" into this field. The field may be renamed freely, but the
     * annotation text must keep matching the reply.
     */
    @SerializedName("scMaxPrice")
    private double maxBasePrice;
    private double minPrice;
    /**
     * Filled from reply key "exceedScale".
     */
    @SerializedName("exceedScale")
    private double hintPercent;
    /**
     * Filled from reply key "advicePrice".
     */
    @SerializedName("advicePrice")
    private double recommendPrice;
    /**
     * Not mapped to a renamed key; it stays 0.0 unless the reply sends it or setInputPrice is
     * called.
     */
    private double inputPrice;

    public String getProvince() {
        return province;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public String getCity() {
        return city;
    }

    public int getCityCode() {
        return cityCode;
    }

    public String getCropId() {
        return cropId;
    }

    public String getCropName() {
        return cropName;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getMaxBasePrice() {
        return maxBasePrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public double getHintPercent() {
        return hintPercent;
    }

    public double getRecommendPrice() {
        return recommendPrice;
    }

    public double getInputPrice() {
        return inputPrice;
    }

    public void setInputPrice(double inputPrice) {
        this.inputPrice = inputPrice;
    }
}
