/*
 * Holds the server's order-list reply together with one DataBean per order. The top-level fields
 * and some order fields carry no @SerializedName, so Gson matches them to JSON keys by their Java
 * field names. The m-prefixed order fields are annotated and read their own keys. Setters let code
 * build or change entries without going through parsing.
 */
package com.jalmetro.harvest.alliance.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllianceOrderListNetBean {

    /**
     * 错误码
     */
    private int errno;

    /**
     * 错误信息
     */
    private String errmsg;

    /**
     * 数据
     */
    private List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * errmsg has a getter but no setter, so only parsing fills it in.
     */
    public String getErrMsg() {
        return errmsg;
    }

    /**
     * Mixes two kinds of mapping: annotated fields read the key named in their annotation, while
     * unannotated fields such as orderId and state read a key equal to the field name.
     */
    public static class DataBean {
        /**
         * 接单人是否要期望做一个标记
         */
        @SerializedName(value ="isShowFlag")
        private String mIsShowFlag;
        /**
         * 支付比例
         */
        @SerializedName(value ="payPercentage")
        private String mOrderPayPercentage;
        /**
         * 订单类型(是否预约)
         * <p>
         * 1代表是预约订单，0 表示不是预约订单
         */
        @SerializedName(value = "isReserve")
        private Integer mIsSubscribeOrder;
        /**
         * Returns a boxed Integer that is null when "isReserve" is absent or null. Unboxing it
         * into an int, or comparing it to an int with ==, then throws a NullPointerException, so
         * check it for null first.
         */
        public Integer isSubscribeOrder() {
            return mIsSubscribeOrder;
        }

        public void setSubscribeOrder(Integer subscribeOrder) {
            mIsSubscribeOrder = subscribeOrder;
        }

        /**
         * @return {@link #mCompleteAreaPercentage}
         */
        public double getCompleteAreaPercentage() {
            // All three tests compare the same field against 0.0. For 37.5 the test passes and
            // 37.5 is returned; for 0.0 or -0.0 it fails and positive 0.0 is returned, so the
            // result equals the field except that negative zero comes back as 0.0.
            return mCompleteAreaPercentage != 0.0 && mCompleteAreaPercentage != 0.0
                    && mCompleteAreaPercentage != 0.0 ? mCompleteAreaPercentage : 0.0;
        }

        public void setCompleteAreaPercentage(double completeAreaPercentage) {
            mCompleteAreaPercentage = completeAreaPercentage;
        }

        /**
         * 作业进度百分比
         */
        @SerializedName(value = "workSchedule")
        private double mCompleteAreaPercentage;

        /**
         * 指定人
         */
        @SerializedName(value = "participants")
        private String mDesignatedPerson;

        /**
         * Returns the raw "participants" string without splitting or parsing it.
         */
        public String getDesignatedPerson() {
            return mDesignatedPerson;
        }

        public void setDesignatedPerson(String designatedPerson) {
            mDesignatedPerson = designatedPerson;
        }

        /**
         * 省
         */
        @SerializedName(value = "province")
        private String mProvince;
        /**
         * 详细地址
         */
        @SerializedName(value = "detailsAddress")
        private String mDetailsAddress;
        /**
         * 区
         */
        @SerializedName(value = "county")
        private String mCounty;
        /**
         * 市
         */
        @SerializedName(value = "city")
        private String mCity;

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


        /**
         * 现金补贴
         */
        @SerializedName(value ="cashSubsidies")
        private double mCashSubsidies;

        /**
         * Reads 0.0 when "cashSubsidies" is absent from the order.
         */
        public double getCashSubsidies() {
            return mCashSubsidies;
        }

        public void setCashSubsidies(double cashSubsidies) {
            mCashSubsidies = cashSubsidies;
        }

        /**
         * The flag is kept as the raw String from "isShowFlag" and is not converted to a boolean
         * here.
         */
        public String getIsShowFlag() {
            return mIsShowFlag;
        }

        public void setIsShowFlag(String isShowFlag) {
            mIsShowFlag = isShowFlag;
        }

        /**
         * The pay percentage is kept as the raw String from "payPercentage"; callers have to parse
         * it before doing any arithmetic.
         */
        public String getOrderPayPercentage() {
            return mOrderPayPercentage;
        }

        public void setOrderPayPercentage(String orderPayPercentage) {
            mOrderPayPercentage = orderPayPercentage;
        }

        /**
         * 订单id
         */
        private String orderId;

        /**
         * 订单状态
         */
        private String state;
        /**
         * 作物名称
         */
        private String cropsName;
        /**
         * 作物高度
         */
        private String cropsHighly;
        /**
         * 面积
         */
        private String area;
        /**
         * 地块图片地址
         */
        private String plotImageUrl;
        /**
         * 地址
         */
        private String address;
        /**
         * 期望作业开始时间
         */
        @SerializedName(value = "expextWorkTime")
        private int workStartTime;

        /**
         * 作业天数
         */
        @SerializedName(value = "workDays")
        private int workDays;

        /**
         * 单价
         */
        private double unitPrice;
        /**
         * 总价
         */
        private double totalPrice;
        /**
         * 快递单号
         */
        private String addOrderPersonAddress;
        /**
         * 01 飞手
         * 02 个人
         */
        private String userForOrderPermiss;

        /**
         * 下单人类型
         * 01-飞手下单
         * 02-个人下单
         */
        private String userOrderType;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCropsName() {
            return cropsName;
        }

        public void setCropsName(String cropsName) {
            this.cropsName = cropsName;
        }

        public String getCropsHighly() {
            return cropsHighly;
        }

        public void setCropsHighly(String cropsHighly) {
            this.cropsHighly = cropsHighly;
        }

        /**
         * Area is kept as an unparsed String.
         */
        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getPlotImageUrl() {
            return plotImageUrl;
        }

        public void setPlotImageUrl(String plotImageUrl) {
            this.plotImageUrl = plotImageUrl;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Filled from the "expextWorkTime" key through its annotation, so the Java field can be
         * renamed as long as that key stays the same; it is a plain int with no conversion
         * applied.
         */
        public int getWorkStartTime() {
            return workStartTime;
        }

        public void setWorkStartTime(int workStartTime) {
            this.workStartTime = workStartTime;
        }

        public int getWorkDays() {
            return workDays;
        }

        public void setWorkDays(int workDays) {
            this.workDays = workDays;
        }

        /**
         * Unit price and total price are parsed independently; nothing here derives the total from
         * the unit price and the area.
         */
        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        /**
         * Returns the raw string from the "addOrderPersonAddress" key.
         */
        public String getAddOrderPersonAddress() {
            return addOrderPersonAddress;
        }

        public void setAddOrderPersonAddress(String addOrderPersonAddress) {
            this.addOrderPersonAddress = addOrderPersonAddress;
        }

        /**
         * Codes such as "01" are kept as Strings, so the leading zero is preserved; compare them
         * with equals, not with ==.
         */
        public String getUserForOrderPermiss() {
            return userForOrderPermiss;
        }

        public void setUserForOrderPermiss(String userForOrderPermiss) {
            this.userForOrderPermiss = userForOrderPermiss;
        }

        /**
         * Raw "userOrderType" string, compared in the same way as the permission code above.
         */
        public String getUserOrderType() {
            return userOrderType;
        }

        public void setUserOrderType(String userOrderType) {
            this.userOrderType = userOrderType;
        }
    }
}
