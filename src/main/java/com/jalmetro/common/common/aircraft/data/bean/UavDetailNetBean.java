/*
 * Holds a Gson-parsed response for one aircraft's detail: an errorCode and info pair, plus a datas
 * object that wraps one planeTool record. Gson fills the private fields by reflection through
 * their SerializedName keys, so the setters matter only to code that builds or edits a bean by
 * hand. Keys missing from the JSON leave strings null and ints 0. Dates and the cutting range are
 * kept as the raw strings sent, with no parsing or checks here.
 */
package com.jalmetro.common.common.aircraft.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 无人机详情网络数据
 */

public class UavDetailNetBean {
    /**
     * Status code of the response; it is 0 when the key is absent, so a missing code reads the
     * same as a sent 0.
     */
    @SerializedName("errorCode")
    private int mErrorCode;
    @SerializedName("info")
    private String mInfo;
    /**
     * Nested payload under the datas key; it is null when the response has no datas object, and
     * chaining getPlaneTool on that null throws.
     */
    @SerializedName("datas")
    private UavDetailNetBean.DataBean mData;

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getInfo() {
        return mInfo;
    }

    public void setInfo(String info) {
        mInfo = info;
    }

    public UavDetailNetBean.DataBean getData() {
        return mData;
    }

    public void setData(UavDetailNetBean.DataBean data) {
        mData = data;
    }

    public static class DataBean {
        /**
         * The single tool record, null when planeTool is absent.
         */
        @SerializedName("planeTool")
        private UavDetailNetBean.DataBean.PlaneToolBean mPlaneTool;

        public UavDetailNetBean.DataBean.PlaneToolBean getPlaneTool() {
            return mPlaneTool;
        }

        public void setPlaneTool(UavDetailNetBean.DataBean.PlaneToolBean planeTool) {
            mPlaneTool = planeTool;
        }

        public static class PlaneToolBean {
            /**
             * toolId is an int here, unlike the String toolId in the list bean, so a value taken
             * from the list has to be converted before it is compared with this one.
             */
            @SerializedName("toolId")
            private int mToolId;
            @SerializedName("toolModel")
            private String mToolModel;
            @SerializedName("toolUrl")
            private String mToolUrl;
            @SerializedName("flowMeterId")
            private String mFlowMeterId;
            @SerializedName("planeSn")
            private String mPlaneSn;
            @SerializedName("userName")
            private String mUserName;
            @SerializedName("memberId")
            private String mMemberId;
            /**
             * Several JSON keys differ from the field names: licensePlateNumber fills
             * mCarPlatNumber, reaperCarNameplatePicUrl fills mHarvesterNamePlateUrl, note fills
             * mRemarks, manufactureDate fills mProduceDate and internalSerialNumber fills
             * mInterNumber. A field can be renamed freely, but editing a key string changes what
             * is read.
             */
            @SerializedName("licensePlateNumber")
            private String mCarPlatNumber;
            @SerializedName("reaperCarNameplatePicUrl")
            private String mHarvesterNamePlateUrl;
            @SerializedName("note")
            private String mRemarks;
            @SerializedName("manufactureDate")
            private String mProduceDate;
            @SerializedName("cuttingRange")
            private String mCuttingRange;
            @SerializedName("internalSerialNumber")
            private String mInterNumber;
            /**
             * It has no SerializedName and no setter, so it is 0 unless the parser fills it by its
             * own field name, and 0 makes getEditable return true.
             */
            private int mEditable;
            public String getInterNumber() {
                return mInterNumber;
            }
            public void setInterNumber(String interNumber) {
                mInterNumber = interNumber;
            }
            public String getRemarks() {
                return mRemarks;
            }

            public void setRemarks(String remarks) {
                mRemarks = remarks;
            }

            public int getToolId() {
                return mToolId;
            }

            public void setToolId(int toolId) {
                mToolId = toolId;
            }

            public String getToolModel() {
                return mToolModel;
            }

            public void setToolModel(String toolModel) {
                mToolModel = toolModel;
            }

            public String getToolUrl() {
                return mToolUrl;
            }

            public void setToolUrl(String toolUrl) {
                mToolUrl = toolUrl;
            }

            public String getFlowMeterId() {
                return mFlowMeterId;
            }

            public void setFlowMeterId(String flowMeterId) {
                mFlowMeterId = flowMeterId;
            }

            public String getPlaneSn() {
                return mPlaneSn;
            }

            public void setPlaneSn(String planeSn) {
                mPlaneSn = planeSn;
            }

            public String getUserName() {
                return mUserName;
            }

            public void setUserName(String userName) {
                mUserName = userName;
            }

            public String getMemberId() {
                return mMemberId;
            }

            public void setMemberId(String memberId) {
                mMemberId = memberId;
            }

            /**
             * The flag is inverted: 0 gives true, and any other value, such as 1, gives false.
             * There is no matching setter.
             */
            public boolean getEditable() {
                return mEditable == 0 ? true : false;
            }

            public String getCarPlatNumber() {
                return mCarPlatNumber;
            }

            public void setCarPlatNumber(String carPlatNumber) {
                mCarPlatNumber = carPlatNumber;
            }

            public String getHarvesterNamePlateUrl() {
                return mHarvesterNamePlateUrl;
            }

            public void setHarvesterNamePlateUrl(String harvesterNamePlateUrl) {
                mHarvesterNamePlateUrl = harvesterNamePlateUrl;
            }

            public String getProduceDate() {
                return mProduceDate;
            }

            public void setProduceDate(String produceDate) {
                mProduceDate = produceDate;
            }

            public String getCuttingRange() {
                return mCuttingRange;
            }

            public void setCuttingRange(String cuttingRange) {
                mCuttingRange = cuttingRange;
            }
        }
    }
}
