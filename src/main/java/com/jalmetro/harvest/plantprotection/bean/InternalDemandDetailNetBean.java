/*
 * Maps the internal demand detail response for Gson: the top level holds an error code, an info
 * message and a "datas" object, which wraps a single insideDemand object with the demand's fields.
 * Each field is bound to its JSON key by @SerializedName, so renaming a field is safe but changing
 * an annotation changes what is read. Gson fills the fields directly by reflection, so fields that
 * only have getters still get values, and any key missing from the response leaves the field at
 * null, 0 or 0.0. The team task and coordinate lists reuse element types from the order detail
 * bean.
 */
package com.jalmetro.harvest.plantprotection.bean;

import com.jalmetro.harvest.order.bean.OrderDetailNetBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 内勤需求详情
 */

public class InternalDemandDetailNetBean {

    /**
     * Null when "datas" is absent or JSON null, so callers check it before reaching insideDemand.
     */
    @SerializedName(value = "datas")
    private DataBean mData;
    /**
     * A missing "errorCode" leaves 0, so an absent code reads the same as a code of zero.
     */
    @SerializedName(value = "errorCode")
    private int mErrorCode;
    @SerializedName(value = "info")
    private String mInfo;

    public DataBean getData() {
        return mData;
    }

    public void setData(DataBean data) {
        this.mData = data;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public String getInfo() {
        return mInfo;
    }

    public void setInfo(String info) {
        this.mInfo = info;
    }

    /**
     * Holds only the insideDemand object under "datas".
     */
    public static class DataBean {

        @SerializedName(value = "insideDemand")
        private InsideDemandBean mInsideDemand;

        public InsideDemandBean getInsideDemand() {
            return mInsideDemand;
        }

        public void setInsideDemand(InsideDemandBean insideDemand) {
            this.mInsideDemand = insideDemand;
        }

        /**
         * Flat holder of one demand's fields; the setters are for local changes after parsing, and
         * fields without setters change only through deserialization.
         */
        public static class InsideDemandBean {

            @SerializedName(value = "address")
            private String mAddress;
            /**
             * Area is read as a float; a missing key gives 0.0.
             */
            @SerializedName(value = "area")
            private float mArea;
            @SerializedName(value = "assigneeId")
            private String mAssigneeId;
            @SerializedName(value = "bdName")
            private String mBdName;
            @SerializedName(value = "bdPhone")
            private String mBdPhone;
            /**
             * Creation time is read as a long, while end_time and spraying_time are kept as
             * strings; the keys mix snake_case and camelCase, so each annotation must match its
             * key exactly.
             */
            @SerializedName(value = "create_time")
            private long mCreateTime;
            @SerializedName(value = "crops_highly")
            private String mCropsHighly;
            @SerializedName(value = "crops_name")
            private String mCropName;
            @SerializedName(value = "customerId")
            private String mCustomerId;
            /**
             * Kept as the raw string from the response, with no parsing into a time.
             */
            @SerializedName(value = "end_time")
            private String mEndTime;
            @SerializedName(value = "farmlandUrl")
            private String mFarmlandUrl;
            @SerializedName(value = "obstacles")
            private String mObstacles;
            @SerializedName(value = "orderMoney")
            private String mOrderMoney;
            @SerializedName(value = "orderNote")
            private String mOrderNote;
            /**
             * The JSON key is literally "mOrderNumber", prefix included, unlike the other keys.
             */
            @SerializedName(value = "mOrderNumber")
            private String mOrderNumber;
            @SerializedName(value = "slope")
            private String mSlope;
            /**
             * The spraying time comes both as this string and as the sprayingTimeStamp long, and
             * both are kept.
             */
            @SerializedName(value = "spraying_time")
            private String mSprayingTime;
            /**
             * State, type and user order type are plain ints; a missing key leaves 0.
             */
            @SerializedName(value = "state")
            private int mState;
            @SerializedName(value = "teleAddress")
            private String mTeleAddress;
            @SerializedName(value = "transitionsDescribe")
            private String mTransitionsDescribe;
            @SerializedName(value = "transitionsNumber")
            private int mTransitionsNumber;
            @SerializedName(value = "type")
            private int mType;
            @SerializedName(value = "userOrderType")
            private int mUserOrderType;
            @SerializedName(value = "weatherId")
            private String mWeatherId;
            @SerializedName(value = "days")
            private int mDays;
            @SerializedName(value = "planeNumber")
            private int mPlaneNumber;
            @SerializedName(value = "unitPrice")
            private String mUnitPrice;
            /**
             * The key "payPercentage" fills mOrderPayPercentage, read through
             * getOrderPayPercentage.
             */
            @SerializedName(value = "payPercentage")
            private String mOrderPayPercentage;
            @SerializedName(value = "guidePhone")
            private String mGuidePhone;
            @SerializedName(value = "guideName")
            private String mGuideName;
            /**
             * The key "plantsSmallUrl" fills mCropsImageUrl, read through getCropsImageUrl, while
             * "plantsLargeUrl" keeps its own name.
             */
            @SerializedName(value = "plantsSmallUrl")
            private String mCropsImageUrl;
            /**
             * Timestamp form of the spraying time as a long; 0 when the key is missing.
             */
            @SerializedName(value = "sprayingTimeStamp")
            private long mSprayingTimeStamp;
            @SerializedName(value = "drugType")
            private String mDrugType;
            @SerializedName(value = "plantsLargeUrl")
            private String mPlantsLargeUrl;
            /**
             * Elements use the order detail bean's team task type, so this list's JSON must have
             * that type's shape; null when absent.
             */
            @SerializedName(value = "teamTask")
            private ArrayList<OrderDetailNetBean.DatasBean.OrderBean.TeamTaskBean> mTeamTask;
            /**
             * The assembled address and its latitude and longitude are strings, the same three
             * values that AddressBean holds.
             */
            @SerializedName(value = "assembledAddressLatitude")
            private String mAssembledAddressLatitude;
            @SerializedName(value = "assembledAddressLongitude")
            private String mAssembledAddressLongitude;
            @SerializedName(value = "assembledAddress")
            private String mAssembledAddress;
            /**
             * Coordinate elements use the order detail bean's type; null when the key is missing.
             */
            @SerializedName(value = "coordinates")
            private ArrayList<OrderDetailNetBean.DatasBean.OrderBean.CoordinatesBean> mCoordinates;

            public String getCropsImageUrl() {
                return mCropsImageUrl;
            }

            public void setCropsImageUrl(String cropsImageUrl) {
                this.mCropsImageUrl = cropsImageUrl;
            }

            public String getPlantsLargeUrl() {
                return mPlantsLargeUrl;
            }

            public void setPlantsLargeUrl(String plantsLargeUrl) {
                this.mPlantsLargeUrl = plantsLargeUrl;
            }

            public String getDrugType() {
                return mDrugType;
            }

            public void setDrugType(String drugType) {
                this.mDrugType = drugType;
            }

            public String getBdName() {
                return mBdName;
            }

            public void setBdName(String bdName) {
                this.mBdName = bdName;
            }

            public String getGuidePhone() {
                return mGuidePhone;
            }

            public void setGuidePhone(String guidePhone) {
                this.mGuidePhone = guidePhone;
            }

            public String getGuideName() {
                return mGuideName;
            }

            public void setGuideName(String guideName) {
                this.mGuideName = guideName;
            }

            public String getBdPhone() {
                return mBdPhone;
            }

            public void setBdPhone(String bdPhone) {
                this.mBdPhone = bdPhone;
            }

            public String getOrderPayPercentage() {
                return mOrderPayPercentage;
            }

            public void setOrderPayPercentage(String orderPayPercentage) {
                this.mOrderPayPercentage = orderPayPercentage;
            }

            public long getSprayingTimeStamp() {
                return mSprayingTimeStamp;
            }

            public void setSprayingTimeStamp(long sprayingTimeStamp) {
                this.mSprayingTimeStamp = sprayingTimeStamp;
            }

            public String getAssembledAddressLatitude() {
                return mAssembledAddressLatitude;
            }

            public void setAssembledAddressLatitude(String assembledAddressLatitude) {
                this.mAssembledAddressLatitude = assembledAddressLatitude;
            }

            public String getAssembledAddressLongitude() {
                return mAssembledAddressLongitude;
            }

            public void setAssembledAddressLongitude(String assembledAddressLongitude) {
                this.mAssembledAddressLongitude = assembledAddressLongitude;
            }

            public String getAssembledAddress() {
                return mAssembledAddress;
            }

            public void setAssembledAddress(String assembledAddress) {
                this.mAssembledAddress = assembledAddress;
            }

            public int getDays() {
                return mDays;
            }

            public void setDays(int days) {
                this.mDays = days;
            }

            public int getPlaneNumber() {
                return mPlaneNumber;
            }

            public void setPlaneNumber(int planeNumber) {
                this.mPlaneNumber = planeNumber;
            }

            /**
             * Order money, unit price and the fields from here down to the end have getters only,
             * so their values come solely from the parsed response.
             */
            public String getOrderMoney() {
                return mOrderMoney;
            }

            public String getUnitPrice() {
                return mUnitPrice;
            }

            public String getAddress() {
                return mAddress;
            }

            public void setAddress(String address) {
                this.mAddress = address;
            }

            public float getArea() {
                return mArea;
            }

            public void setArea(float area) {
                this.mArea = area;
            }

            public String getAssigneeId() {
                return mAssigneeId;
            }

            public void setAssigneeId(String assigneeId) {
                this.mAssigneeId = assigneeId;
            }

            public long getCreateTime() {
                return mCreateTime;
            }

            /**
             * Named setMCreateTime, but it writes the same field that getCreateTime reads.
             */
            public void setMCreateTime(long MCreateTime) {
                this.mCreateTime = MCreateTime;
            }

            public String getCropsHighly() {
                return mCropsHighly;
            }

            public void setCropsHighly(String cropsHighly) {
                this.mCropsHighly = cropsHighly;
            }

            public String getCropName() {
                return mCropName;
            }

            public void setCropName(String cropName) {
                this.mCropName = cropName;
            }

            public String getCustomerId() {
                return mCustomerId;
            }

            public void setCustomerId(String customerId) {
                this.mCustomerId = customerId;
            }

            public String getEndTime() {
                return mEndTime;
            }

            public void setEndTime(String endTime) {
                this.mEndTime = endTime;
            }

            public String getFarmlandUrl() {
                return mFarmlandUrl;
            }

            public void setFarmlandUrl(String farmlandUrl) {
                this.mFarmlandUrl = farmlandUrl;
            }

            public String getObstacles() {
                return mObstacles;
            }

            public void setObstacles(String obstacles) {
                this.mObstacles = obstacles;
            }

            public String getOrderNote() {
                return mOrderNote;
            }

            public void setOrderNote(String orderNote) {
                this.mOrderNote = orderNote;
            }

            public String getOrderNumber() {
                return mOrderNumber;
            }

            public String getSlope() {
                return mSlope;
            }

            public String getSprayingTime() {
                return mSprayingTime;
            }

            public int getState() {
                return mState;
            }

            public String getTeleAddress() {
                return mTeleAddress;
            }

            public String getTransitionsDescribe() {
                return mTransitionsDescribe;
            }

            public int getTransitionsNumber() {
                return mTransitionsNumber;
            }

            public int getType() {
                return mType;
            }

            public int getUserOrderType() {
                return mUserOrderType;
            }

            public String getWeatherId() {
                return mWeatherId;
            }

            /**
             * Returns the held list itself, so changes made through it change this bean.
             */
            public ArrayList<OrderDetailNetBean.DatasBean.OrderBean.CoordinatesBean> getCoordinates() {
                return mCoordinates;
            }

            public ArrayList<OrderDetailNetBean.DatasBean.OrderBean.TeamTaskBean> getTeamTask() {
                return mTeamTask;
            }
        }
    }
}
