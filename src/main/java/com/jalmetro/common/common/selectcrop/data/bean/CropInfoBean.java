/*
 * Holds one crop level for the crop picker: a level name and the crops in it. Unlike
 * CropInfoNetBean, it has setters, so levels can be built or changed in code. Its list is an
 * ArrayList, and its crop type is Serializable.
 */
package com.jalmetro.common.common.selectcrop.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个作物等级及其作物
 */
public class CropInfoBean {
    private String levelName;
    private ArrayList<LevelCropsListBean> levelCropsList;

    public String getLevelName() {
        return levelName;
    }

    /**
     * Setters let code build levels itself, unlike the read-only network bean.
     */
    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public ArrayList<LevelCropsListBean> getLevelCropsList() {
        return levelCropsList;
    }

    public void setLevelCropsList(ArrayList<LevelCropsListBean> levelCropsList) {
        this.levelCropsList = levelCropsList;
    }

    /**
     * 作物；作为选择结果放进 Intent，故可序列化
     */
    public static class LevelCropsListBean implements Serializable {
        /**
         * All seven fields are Strings or primitives, so default Java serialization writes the
         * whole crop without needing any other type to be Serializable. The field names and types
         * match CropInfoNetBean's crop, so a crop from the network can be copied over field by
         * field.
         */
        private String cropName;
        /**
         * A crop price kept as a double carries binary rounding, such as 0.1 not being exact.
         */
        private double cropPrice;
        private int id;
        private int level;
        private String multiple;
        private String plantsSmallUrl;
        private String may;

        public String getCropName() {
            return cropName;
        }

        public void setCropName(String cropName) {
            this.cropName = cropName;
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

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getMultiple() {
            return multiple;
        }

        public void setMultiple(String multiple) {
            this.multiple = multiple;
        }

        public String getPlantsSmallUrl() {
            return plantsSmallUrl;
        }

        public void setPlantsSmallUrl(String plantsSmallUrl) {
            this.plantsSmallUrl = plantsSmallUrl;
        }

        public String getMay() {
            return may;
        }

        public void setMay(String may) {
            this.may = may;
        }
    }
}
