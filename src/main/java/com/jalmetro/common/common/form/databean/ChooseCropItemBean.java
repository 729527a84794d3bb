/*
 * Carries a crop choice item whose preset value is a CropInfoBean with name, id, price and image
 * url. The nested bean is Serializable, so it can be stored or passed as Java serialized data, and
 * its toString prints all four fields.
 */
package com.jalmetro.common.common.form.databean;

import android.support.annotation.Keep;

import com.jalmetro.common.common.form.FormItemDataBean;

import java.io.Serializable;

/**
 * 描述: 选择作物的 item
 */
@Keep
public class ChooseCropItemBean extends FormItemDataBean {
    /**
     * Filled from the JSON key of the same name; stays null when the server sends no preset crop.
     */
    private CropInfoBean defaultInput;//作物 bean


    public CropInfoBean getDefaultInput() {
        return defaultInput;
    }

    public void setDefaultInput(CropInfoBean defaultInput) {
        this.defaultInput = defaultInput;
    }

    @Keep
    public static class CropInfoBean implements Serializable {
        private String cropName;
        private int id;
        private double cropPrice;
        private String plantsSmallUrl;

        @Override
        public String toString() {
            // Example output when the url is null: CropInfoBean{cropName='x', id=3, cropPrice=1.5,
            // plantsSmallUrl='null'}.
            return "CropInfoBean{" +
                    "cropName='" + cropName + '\'' +
                    ", id=" + id +
                    ", cropPrice=" + cropPrice +
                    ", plantsSmallUrl='" + plantsSmallUrl + '\'' +
                    '}';
        }

        public String getCropName() {
            return cropName;
        }

        public void setCropName(String cropName) {
            this.cropName = cropName;
        }

        public String getPlantsSmallUrl() {
            return plantsSmallUrl;
        }

        public void setPlantsSmallUrl(String plantsSmallUrl) {
            this.plantsSmallUrl = plantsSmallUrl;
        }

        public double getCropPrice() {
            return cropPrice;
        }

        public void setCropPrice(double cropPrice) {
            this.cropPrice = cropPrice;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
