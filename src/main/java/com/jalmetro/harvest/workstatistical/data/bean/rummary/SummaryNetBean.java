/*
 * Holds a summary response in the shape Gson maps onto: an error number, an error message and a
 * data block. The data block carries a champion value as text, four totals, a crop area list and
 * an order list, and SummaryConverter reads it to build a SummaryBean. Field names match the JSON
 * keys except where @SerializedName gives another key, as for the crop list and for each order
 * entry's task id.
 */
package com.jalmetro.harvest.workstatistical.data.bean.rummary;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SummaryNetBean {

    /**
     * Null when the response has no data block, in which case SummaryConverter returns null.
     */
    private DataEntity data;
    private int errno;
    private String errmsg;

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
         * Kept as a string rather than a boolean or int, so the converter compares it against "1".
         */
        @SerializedName(value = "isChampions")
        private String isChampions;
        /**
         * The JSON key cropAreaList fills cropList. getCropList and getCropAreaList both read this
         * one field, and both setters write it.
         */
        @SerializedName(value = "cropAreaList")
        private List<CropAreaListEntity> cropList;

        /**
         * Copied straight into the join order number; nothing checks it against the size of the
         * order list.
         */
        private int orderCount;
        /**
         * All three doubles are copied unchanged, into the commit work area, the settlement total
         * area and the total income.
         */
        private double submitOrderAllArea;
        private double finalOrderAllArea;
        private double workMoney;
        public String getIsChampions() {
            return isChampions;
        }

        public void setIsChampions(String isChampions) {
            this.isChampions = isChampions;
        }

        public List<CropAreaListEntity> getCropList() {
            return cropList;
        }

        public void setCropList(List<CropAreaListEntity> cropList) {
            this.cropList = cropList;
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

        public double getFinalOrderAllArea() {
            return finalOrderAllArea;
        }

        public void setFinalOrderAllArea(double finalOrderAllArea) {
            this.finalOrderAllArea = finalOrderAllArea;
        }

        public double getWorkMoney() {
            return workMoney;
        }

        public void setWorkMoney(double workMoney) {
            this.workMoney = workMoney;
        }

        /**
         * A second accessor pair on cropList; the converter reads through this one.
         */
        public List<CropAreaListEntity> getCropAreaList() {
            return cropList;
        }

        public void setCropAreaList(List<CropAreaListEntity> cropList) {
            this.cropList = cropList;
        }

        /**
         * Filled from the key orderList by field name. Whether it is null or empty, the bean's
         * order list stays null.
         */
        private List<OrderListEntity> orderList;

        public List<OrderListEntity> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListEntity> orderList) {
            this.orderList = orderList;
        }

        /**
         * One order row. SummaryConverter passes each getter's value to a SummaryOrderBean
         * constructor, turning the two areas into text and the two int flags into booleans.
         */
        public static class OrderListEntity {
            private String cropName;
            private int workDays;
            private String orderNumber;
            private long workStartTime;
            private String workAddress;
            private double finalOrderArea;
            private double submitOrderArea;
            /**
             * The converter reads only 1 as true; any other value reads as false.
             */
            private int isSameWorkAndFinal;
            private int type;
            private String orderBelogPersonId;
            /**
             * Only 1 becomes true in the converter's isOrderType, whereas type is passed on as a
             * plain int.
             */
            private int orderType;
            /**
             * The JSON key taskId fills mIncreaseId, which is read through getIncreaseId.
             */
            @SerializedName(value = "taskId")
            private String mIncreaseId;

            public String getIncreaseId() {
                return mIncreaseId;
            }

            public void setIncreaseId(String mIncreaseId) {
                this.mIncreaseId = mIncreaseId;
            }

            public String getOrderBelogPersonId() {
                return orderBelogPersonId;
            }

            public void setOrderBelogPersonId(String orderBelogPersonId) {
                this.orderBelogPersonId = orderBelogPersonId;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public long getWorkStartTime() {
                return workStartTime;
            }

            public void setWorkStartTime(long workStartTime) {
                this.workStartTime = workStartTime;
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

        /**
         * One crop entry. Its area is an int, so it holds whole numbers only, and the converter
         * turns it into text.
         */
        public static class CropAreaListEntity {
            private String cropName;
            private int cropArea;

            public String getCropName() {
                return cropName;
            }

            public void setCropName(String cropName) {
                this.cropName = cropName;
            }

            public int getCropArea() {
                return cropArea;
            }

            public void setCropArea(int cropArea) {
                this.cropArea = cropArea;
            }
        }
    }
}
