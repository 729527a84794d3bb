/*
 * Gson model of the progress-reporting order task response: errno and errmsg carry the server
 * status and data holds one DataBean per order. Unannotated fields bind to JSON keys of the same
 * name, while the m-prefixed fields bind through SerializedName to the key given there.
 * ReportProgressOrderSelectionDataSource reads errno first, then converts each DataBean row to an
 * OrderTaskDigestBean. There is no setter for errmsg, so it is only filled by deserialization.
 */
package com.jalmetro.harvest.management.reportingprogress.selection.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportProgressOrderTaskListNetBean {

    private String errmsg;
    /**
     * When the key is missing from the JSON it keeps the default 0, which the data source treats
     * as success.
     */
    private int errno;
    private List<DataBean> data;

    public String getErrmsg() {
        return errmsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    /**
     * One order row as sent by the server; primitive fields absent from the JSON keep Java
     * defaults such as 0 or 0.0, while boxed and String fields stay null.
     */
    public static class DataBean {
        private String orderNumber;
        private int orderType;
        /**
         * Boxed so an absent taskId stays null; the data source maps null to -1 and rejects null
         * or 0 for order types 1 and 2.
         */
        private Integer taskId;
        private String pictureUrl;
        private String orderAddress;
        private String cropName;
        private int orderState;
        private double orderArea;
        private double unitPrice;
        private double finalPrice;
        /**
         * Kept as a String on the wire but parsed with Integer.valueOf by the data source, so it
         * must hold plain decimal digits, optionally signed.
         */
        private String workStartTime;
        private int workDays;
        /**
         * Only 0 matters downstream: the data source passes orderForm == 0 as a boolean.
         */
        private int orderForm;
        private String designatedPerson;
        /**
         * Bound from the JSON key isReserve; boxed, so it is null when the key is absent.
         */
        @SerializedName(value = "isReserve")
        private Integer mIsSubscribeOrder;
        /**
         * Completion share read from workSchedule and exposed through getCompleteAreaPercentage.
         */
        @SerializedName(value = "workSchedule")
        private double mCompleteAreaPercentage;
        /**
         * Held as a String rather than a number and passed on unchanged.
         */
        @SerializedName(value = "payPercentage")
        private String mOrderPayPercentage;
        @SerializedName(value = "cashSubsidies")
        private double mCashSubsidies;
        @SerializedName(value = "isShowFlag")
        private String mIsShowFlag;
        @SerializedName(value = "province")
        private String mProvince;
        @SerializedName(value = "city")
        private String mCity;
        @SerializedName(value = "county")
        private String mCounty;
        @SerializedName(value = "detailsAddress")
        private String mDetailsAddress;

        /**
         * Returns an Integer, not a boolean, and yields null when isReserve was absent.
         */
        public Integer isSubscribeOrder() {
            return mIsSubscribeOrder;
        }

        public void setSubscribeOrder(Integer isSubscribeOrder) {
            mIsSubscribeOrder = isSubscribeOrder;
        }

        public double getCompleteAreaPercentage() {
            // All three comparisons are with zero, so the result is the stored value unless it
            // equals zero; -0.0 also equals zero, so 0.35 returns 0.35 while -0.0 returns plain 0.
            if (mCompleteAreaPercentage != 0 && mCompleteAreaPercentage != 0.0d && mCompleteAreaPercentage != 0.00d) {
                return mCompleteAreaPercentage;
            }
            return 0;
        }

        public String getProvince() {
            return mProvince;
        }

        public void setProvince(String province) {
            mProvince = province;
        }

        public String getDetailsAddress() {
            return mDetailsAddress;
        }

        public void setDetailsAddress(String detailsAddress) {
            mDetailsAddress = detailsAddress;
        }

        public String getCounty() {
            return mCounty;
        }

        public void setCounty(String county) {
            mCounty = county;
        }

        public String getCity() {
            return mCity;
        }

        public void setCity(String city) {
            mCity = city;
        }

        public String getDesignatedPerson() {
            return designatedPerson;
        }

        public void setDesignatedPerson(String designatedPerson) {
            this.designatedPerson = designatedPerson;
        }

        public String getIsShowFlag() {
            return mIsShowFlag;
        }

        public void setIsShowFlag(String isShowFlag) {
            mIsShowFlag = isShowFlag;
        }

        public double getCashSubsidies() {
            return mCashSubsidies;
        }

        public void setCashSubsidies(double cashSubsidies) {
            mCashSubsidies = cashSubsidies;
        }

        public String getOrderPayPercentage() {
            return mOrderPayPercentage;
        }

        public void setOrderPayPercentage(String orderPayPercentage) {
            mOrderPayPercentage = orderPayPercentage;
        }

        public String getCropName() {
            return cropName;
        }

        public void setCropName(String cropName) {
            this.cropName = cropName;
        }

        public double getFinalPrice() {
            return finalPrice;
        }

        public void setFinalPrice(double finalPrice) {
            this.finalPrice = finalPrice;
        }

        public String getOrderAddress() {
            return orderAddress;
        }

        public void setOrderAddress(String orderAddress) {
            this.orderAddress = orderAddress;
        }

        public double getOrderArea() {
            return orderArea;
        }

        /**
         * Takes a float and widens it into the double field, so a value like 0.1f is stored as
         * about 0.10000000149.
         */
        public void setOrderArea(float orderArea) {
            this.orderArea = orderArea;
        }

        public int getOrderForm() {
            return orderForm;
        }

        public void setOrderForm(int orderForm) {
            this.orderForm = orderForm;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public Integer getTaskId() {
            return taskId;
        }

        public void setTaskId(Integer taskId) {
            this.taskId = taskId;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }


        public int getWorkDays() {
            return workDays;
        }

        public void setWorkDays(int workDays) {
            this.workDays = workDays;
        }

        public String getWorkStartTime() {
            return workStartTime;
        }

        public void setWorkStartTime(String workStartTime) {
            this.workStartTime = workStartTime;
        }

    }
}
