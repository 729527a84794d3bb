/*
 * Holds one order of a leader's order list; the repository builds it through the long constructor
 * from each network item. Fields marked @SerializedName use those keys when Gson reads or writes
 * the class. The subscribe flag and the completion percentage are not constructor parameters, so a
 * constructed bean keeps null and 0.0 in them until setSubscribeOrder or Gson sets them.
 */
package com.jalmetro.harvest.order.leaderorderlist.data;

import com.google.gson.annotations.SerializedName;

/**
 * 队长订单列表数据类
 */
public class LeaderOrderListBean {
    private String mAddress;
    private String mAddOrderPersonAddress;
    private String mCropsName;//作物名称
    private String mCropsHighly;//苗龄
    private double mTotalPrice;//订单金额
    private double mUnitPrice;//订单单价
    private String mOrderId;
    private String mOrderState;//订单状态
    private String mUserForOrderPermiss;
    private String mUserOrderType;
    private String mOrderArea;
    private String mPlotImageUrl;
    private int mWorkTime;
    private int mWorkData;
    private String mIsShowFlag;
    private String mOrderPayPercentage;
    @SerializedName(value = "designatedPerson")
    private String mDesignatedPerson;
    @SerializedName(value = "city")
    private String mCity;
    @SerializedName(value = "county")
    private String mCounty;
    @SerializedName(value = "detailsAddress")
    private String mDetailsAddress;
    /**
     * Being an Integer, this can be null, and it is null on any bean made by the constructor.
     */
    @SerializedName(value = "isReserve")
    private Integer mIsSubscribeOrder;
    @SerializedName(value = "province")
    private String mProvince;
    @SerializedName(value = "workSchedule")
    private double mCompleteAreaPercentage;

    /**
     * Returns the boxed value as stored; a caller that unboxes it to int gets a
     * NullPointerException when it is null.
     */
    public Integer isSubscribeOrder() {
        return mIsSubscribeOrder;
    }

    public void setSubscribeOrder(Integer subscribeOrder) {
        mIsSubscribeOrder = subscribeOrder;
    }

    /**
     * All three comparisons test the same double against zero, so the value passes through
     * unchanged except that -0.0 comes back as 0.0. For example, 0.35 returns 0.35 and NaN returns
     * NaN.
     */
    public double getCompleteAreaPercentage() {
        if(mCompleteAreaPercentage == 0 || mCompleteAreaPercentage == 0f || mCompleteAreaPercentage ==0.0f){
            return 0.0f;
        }else {
            return mCompleteAreaPercentage;
        }

    }



    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String province) {
        mProvince = province;
    }

    private double mCashSubsidies;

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
        return mDesignatedPerson;
    }

    public void setDesignatedPerson(String designatedPerson) {
        mDesignatedPerson = designatedPerson;
    }

    public String getIsShowFlag() {
        return mIsShowFlag;
    }

    public void setIsShowFlag(String isShowFlag) {
        mIsShowFlag = isShowFlag;
    }

    public String getOrderPayPercentage() {
        return mOrderPayPercentage;
    }

    public void setOrderPayPercentage(String orderPayPercentage) {
        mOrderPayPercentage = orderPayPercentage;
    }

    public double getCashSubsidies() {
        return mCashSubsidies;
    }

    public void setCashSubsidies(double cashSubsidies) {
        mCashSubsidies = cashSubsidies;
    }

    public int getWorkTime() {
        return mWorkTime;
    }

    public void setWorkTime(int workTime) {
        mWorkTime = workTime;
    }

    public int getWorkData() {
        return mWorkData;
    }

    public void setWorkData(int workData) {
        mWorkData = workData;
    }

    /**
     * Takes 22 positional values, and many neighbouring parameters are Strings, so a swapped pair
     * still compiles; callers must keep exactly this order. State fills mOrderState, Area fills
     * mOrderArea and address fills mAddress.
     */
    public LeaderOrderListBean(String AddOrderPersonAddress, String UserOrderType, String UserForOrderPermiss, double UnitPrice, double TotalPrice, String PlotImageUrl, String State,
                               String OrderId, String CropsName, String CropsHighly, String Area, String address, int WorkTime, int WorkData,
                               String IsShowFlag, String OrderPayPercentage, double CashSubsidies, String DesignatedPerson, String City,
                               String County, String DetailsAddress, String Province) {

        this.mAddOrderPersonAddress = AddOrderPersonAddress;
        this.mUserOrderType = UserOrderType;
        this.mUserForOrderPermiss = UserForOrderPermiss;
        this.mUnitPrice = UnitPrice;
        this.mTotalPrice = TotalPrice;
        this.mPlotImageUrl = PlotImageUrl;
        this.mOrderState = State;
        this.mOrderId = OrderId;
        this.mCropsName = CropsName;
        this.mCropsHighly = CropsHighly;
        this.mOrderArea = Area;
        this.mAddress = address;
        this.mWorkTime = WorkTime;
        this.mWorkData = WorkData;
        this.mIsShowFlag = IsShowFlag;
        this.mOrderPayPercentage = OrderPayPercentage;
        this.mCashSubsidies = CashSubsidies;
        this.mDesignatedPerson = DesignatedPerson;
        this.mCity = City;
        this.mCounty = County;
        this.mDetailsAddress = DetailsAddress;
        this.mProvince = Province;
    }

    public String getAddOrderPersonAddress() {
        return mAddOrderPersonAddress;
    }

    public void setAddOrderPersonAddress(String addOrderPersonAddress) {
        mAddOrderPersonAddress = addOrderPersonAddress;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    /**
     * Reads mOrderArea, the field filled from the constructor's Area argument.
     */
    public String getArea() {
        return mOrderArea;
    }

    public void setArea(String area) {
        mOrderArea = area;
    }

    public String getCropsHighly() {
        return mCropsHighly;
    }

    public void setCropsHighly(String cropsHighly) {
        mCropsHighly = cropsHighly;
    }

    public String getCropsName() {
        return mCropsName;
    }

    public void setCropsName(String cropsName) {
        mCropsName = cropsName;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public String getOrderState() {
        return mOrderState;
    }

    public void setOrderState(String orderState) {
        mOrderState = orderState;
    }

    public String getPlotImageUrl() {
        return mPlotImageUrl;
    }

    public void setPlotImageUrl(String plotImageUrl) {
        mPlotImageUrl = plotImageUrl;
    }

    public double getTotalPrice() {
        return mTotalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        mTotalPrice = totalPrice;
    }

    public double getUnitPrice() {
        return mUnitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        mUnitPrice = unitPrice;
    }

    public String getUserForOrderPermiss() {
        return mUserForOrderPermiss;
    }

    public void setUserForOrderPermiss(String userForOrderPermiss) {
        mUserForOrderPermiss = userForOrderPermiss;
    }

    public String getUserOrderType() {
        return mUserOrderType;
    }

    public void setUserOrderType(String userOrderType) {
        mUserOrderType = userOrderType;
    }
}
