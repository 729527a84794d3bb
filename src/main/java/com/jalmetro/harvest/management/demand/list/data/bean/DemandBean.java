/*
 * Holds one demand-list response: a numeric error code, an info text and a nested list of demand
 * rows. The repository reads errorCode to choose success or failure, and the presenter takes
 * datas.demand to fill the list. The fragment reads orderNumber and userOrderType when a row is
 * tapped. Fields with @SerializedName take their JSON key from the annotation, so the m prefix
 * never appears in the payload, and the other fields are matched by their own names. Every member
 * is a plain getter or setter with no checks.
 */
package com.jalmetro.harvest.management.demand.list.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DemandBean {
    /**
     * Zero means success to the repository; any other value is forwarded to onFailure together
     * with info.
     */
    private int errorCode;
    /**
     * Text returned with errorCode; on failure the repository passes it along, though the
     * presenter's onFailure reports only the code.
     */
    private String info;
    /**
     * Once errorCode is 0 the presenter reads getDatas().getDemand() with no null check, so a
     * successful response is expected to carry this object.
     */
    private DatasEntity datas;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

    public static class DatasEntity {
        /**
         * This same list object is handed to the view's showDemandList and from there to the
         * adapter.
         */
        private ArrayList<DemandEntity> demand;

        public ArrayList<DemandEntity> getDemand() {
            return demand;
        }

        public void setDemand(ArrayList<DemandEntity> demand) {
            this.demand = demand;
        }

        /**
         * One demand row. Its area is a double, and isPay and state are ints, so these keys are
         * read as numbers.
         */
        public static class DemandEntity {
            private String address;
            private double area;
            private String cropsName;
            private int isPay;
            /**
             * Sent as the "order_id" extra when the fragment opens the details screen for this
             * row.
             */
            private String orderNumber;
            private String payPercentage;
            private String pictureUrl;
            private String sprayingTime;
            private int state;

            /**
             * The fragment treats exactly "1" as proprietary when opening details; null or any
             * other text counts as not proprietary.
             */
            private String userOrderType;

            /**
             * The JSON key "workDate" fills mWorkDate, and the same rule holds for each annotated
             * field below.
             */
            @SerializedName("workDate")
            private String mWorkDate;//作业日期区间

            @SerializedName("detailsAddress")
            private String mDetailsAddress;//详细地址

            @SerializedName("province")
            private String mProvince;// 省

            @SerializedName("city")
            private String mCity;// 市

            @SerializedName("county")
            private String mCounty;// 区/县

            @SerializedName("workDays")
            private String mWorkDays;//作业时间

            /**
             * Kept as a string next to sprayingTime; both are taken from the payload with no
             * parsing.
             */
            @SerializedName("sprayingTimeStamp")
            private String mSprayingTimeStamp;

            /**
             * The JSON key here is "sent", not a name derived from the field.
             */
            @SerializedName("sent")
            private String mAssignPersonInfo;

            public String getSprayingTimeStamp() {
                return mSprayingTimeStamp;
            }

            public void setSprayingTimeStamp(String sprayingTimeStamp) {
                mSprayingTimeStamp = sprayingTimeStamp;
            }

            public String getAssignPersonInfo() {
                return mAssignPersonInfo;
            }

            public void setAssignPersonInfo(String assignPersonInfo) {
                mAssignPersonInfo = assignPersonInfo;
            }

            public String getWorkDate() {
                return mWorkDate;
            }

            public void setWorkDate(String workDate) {
                mWorkDate = workDate;
            }

            public String getDetailsAddress() {
                return mDetailsAddress;
            }

            public void setDetailsAddress(String detailsAddress) {
                mDetailsAddress = detailsAddress;
            }

            public String getProvince() {
                return mProvince;
            }

            public void setProvince(String province) {
                mProvince = province;
            }

            public String getCity() {
                return mCity;
            }

            public void setCity(String city) {
                mCity = city;
            }

            public String getCounty() {
                return mCounty;
            }

            public void setCounty(String county) {
                mCounty = county;
            }

            public String getWorkDays() {
                return mWorkDays;
            }

            public void setWorkDays(String workDays) {
                mWorkDays = workDays;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public String getPayPercentage() {
                return payPercentage;
            }

            public void setPayPercentage(String payPercentage) {
                this.payPercentage = payPercentage;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getSprayingTime() {
                return sprayingTime;
            }

            public void setSprayingTime(String sprayingTime) {
                this.sprayingTime = sprayingTime;
            }

            public String getCropsName() {
                return cropsName;
            }

            public String getUserOrderType() {
                return userOrderType;
            }

            public void setUserOrderType(String userOrderType) {
                this.userOrderType = userOrderType;
            }

            public void setCropsName(String cropsName) {
                this.cropsName = cropsName;
            }

            public double getArea() {
                return area;
            }

            public void setArea(double area) {
                this.area = area;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getIsPay() {
                return isPay;
            }

            public void setIsPay(int isPay) {
                this.isPay = isPay;
            }
        }
    }
}
