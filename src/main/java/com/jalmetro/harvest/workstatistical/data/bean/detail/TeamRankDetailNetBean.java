/*
 * Mirrors the JSON body of the team rank detail response for Gson: an error code and message next
 * to a data object that carries the pilot's name, totals, a per-crop area list and a per-order
 * list. Gson sets the fields directly by reflection, so parsing does not go through the setters.
 * Keys absent from the JSON leave numbers at zero and objects and lists null.
 * TeamRankListDetailConverter reads the data object and turns each nested entry into display
 * beans, and it checks the data object and both lists for null before use.
 */
package com.jalmetro.harvest.workstatistical.data.bean.detail;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 团队排行详情请求实体
 */
public class TeamRankDetailNetBean {

    private int errno;
    private String errmsg;
    /**
     * May be null when the body has no data key; the converter then returns null instead of a
     * bean.
     */
    private DataEntity data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * Kept as a String, so whatever text the server sends is stored as is, with no conversion
         * to a boolean.
         */
        @SerializedName("isChampions")
        private String isChampions;

        /**
         * The annotation binds the JSON key flyUserName to this field, so the Java name can change
         * but the key must stay.
         */
        @SerializedName("flyUserName")
        private String pilotName;
        /**
         * Total submitted area; the converter copies it unchanged into the display bean's commit
         * work area, with no rounding.
         */
        private double submitOrderAllArea;
        /**
         * Reported by the server; the converter copies it as the joined order count instead of
         * counting orderList.
         */
        private int orderCount;
        private ArrayList<CropAreaListEntity> cropAreaList;
        private ArrayList<OrderListEntity> orderList;

        public String getIsChampions() {
            return isChampions;
        }

        public void setIsChampions(String isChampions) {
            this.isChampions = isChampions;
        }

        public String getPilotName() {
            return pilotName;
        }

        public void setPilotName(String pilotName) {
            this.pilotName = pilotName;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        public double getSubmitOrderAllArea() {
            return submitOrderAllArea;
        }

        public void setSubmitOrderAllArea(double submitOrderAllArea) {
            this.submitOrderAllArea = submitOrderAllArea;
        }

        public ArrayList<CropAreaListEntity> getCropAreaList() {
            return cropAreaList;
        }

        public void setCropAreaList(ArrayList<CropAreaListEntity> cropAreaList) {
            this.cropAreaList = cropAreaList;
        }

        public ArrayList<OrderListEntity> getOrderList() {
            return orderList;
        }

        public void setOrderList(ArrayList<OrderListEntity> orderList) {
            this.orderList = orderList;
        }

        /**
         * One entry per crop; the converter turns each into a CropsBean and converts cropArea to
         * text by string concatenation.
         */
        public static class CropAreaListEntity {
            private double cropArea;
            private String cropName;

            public String getCropName() {
                return cropName;
            }

            public void setCropName(String cropName) {
                this.cropName = cropName;
            }

            public double getCropArea() {
                return cropArea;
            }

            public void setCropArea(double cropArea) {
                this.cropArea = cropArea;
            }
        }

        /**
         * One order row; the converter builds one SummaryOrderBean from each, reads most of these
         * fields and formats three of its areas to one decimal.
         */
        public static class OrderListEntity {
            private String orderNumber;
            private long timestamp;
            private int workDays;
            private String workAddress;
            private String cropName;
            private double submitCropArea;
            /**
             * An int flag; the converter treats exactly 1 as true and any other value, including
             * zero from a missing key, as false.
             */
            private int isSameWorkAndFinal;
            private double submitOrderArea;
            private double finalOrderArea;
            /**
             * Copied as the SummaryOrderBean order type, unlike orderType below, which is only
             * compared with 1 to set the self-operating flag.
             */
            private int type;
            private int orderType;
            private String orderBelogPersonId;
            /**
             * Bound to the JSON key taskId, not to the field's own name.
             */
            @SerializedName("taskId")
            private String mIncreaseId;

            public String getIncreaseId() {
                return mIncreaseId;
            }

            public void setIncreaseId(String increaseId) {
                mIncreaseId = increaseId;
            }

            public String getOrderBelogPersonId() {
                return orderBelogPersonId;
            }

            public void setOrderBelogPersonId(String orderBelogPersonId) {
                this.orderBelogPersonId = orderBelogPersonId;
            }

            /**
             * The converter uses this as the order's date stamp instead of timestamp.
             */
            private long workStartTime;

            public long getWorkStartTime() {
                return workStartTime;
            }

            public void setWorkStartTime(long workStartTime) {
                this.workStartTime = workStartTime;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(long timestamp) {
                this.timestamp = timestamp;
            }

            public int getWorkDays() {
                return workDays;
            }

            public void setWorkDays(int workDays) {
                this.workDays = workDays;
            }

            public String getCropName() {
                return cropName;
            }

            public void setCropName(String cropName) {
                this.cropName = cropName;
            }

            public String getWorkAddress() {
                return workAddress;
            }

            public void setWorkAddress(String workAddress) {
                this.workAddress = workAddress;
            }

            public double getSubmitCropArea() {
                return submitCropArea;
            }

            public void setSubmitCropArea(double submitCropArea) {
                this.submitCropArea = submitCropArea;
            }

            public int getIsSameWorkAndFinal() {
                return isSameWorkAndFinal;
            }

            public void setIsSameWorkAndFinal(int isSameWorkAndFinal) {
                this.isSameWorkAndFinal = isSameWorkAndFinal;
            }

            public double getSubmitOrderArea() {
                return submitOrderArea;
            }

            public void setSubmitOrderArea(double submitOrderArea) {
                this.submitOrderArea = submitOrderArea;
            }

            public double getFinalOrderArea() {
                return finalOrderArea;
            }

            public void setFinalOrderArea(double finalOrderArea) {
                this.finalOrderArea = finalOrderArea;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getOrderType() {
                return orderType;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }
        }
    }
}
