/*
 * Holds a Gson-parsed list response: errorCode and info, plus a datas object whose toolList array
 * becomes a list of per-tool records. Each record shares the detail record's plate, nameplate,
 * date and internal number keys, and adds flowMeterIsValid and the tool user's name and id. Gson
 * writes the private fields directly, so setters such as setMData and setMToolUrl serve only
 * hand-built beans. Absent keys leave strings and the list null and ints 0.
 */
package com.jalmetro.common.common.aircraft.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 无人机列表请求数据bean
 */

public class UavListNetBean {

    @SerializedName("errorCode")
    private int mErrorCode;
    @SerializedName("info")
    private String mInfo;
    /**
     * This is null when datas is missing, and getData().getToolList() then throws before the list
     * is reached.
     */
    @SerializedName("datas")
    private UavListNetBean.DataBean mData;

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

    public UavListNetBean.DataBean getData() {
        return mData;
    }

    public void setMData(UavListNetBean.DataBean data) {
        mData = data;
    }

    public static class DataBean {
        /**
         * The list is null, not empty, when toolList is absent; an empty JSON array gives an empty
         * list.
         */
        @SerializedName("toolList")
        private List<UavListNetBean.DataBean.ToolListBean> mToolList;

        public List<UavListNetBean.DataBean.ToolListBean> getToolList() {
            return mToolList;
        }

        public void setToolList(List<UavListNetBean.DataBean.ToolListBean> toolList) {
            mToolList = toolList;
        }

        public static class ToolListBean {
            /**
             * toolId is a String here but an int in the detail bean.
             */
            @SerializedName("toolId")
            private String mToolId;
            @SerializedName("toolModel")
            private String mToolModel;
            @SerializedName("toolUrl")
            private String mToolUrl;
            @SerializedName("flowMeterId")
            private String mFlowMeterId;
            /**
             * flowMeterIsValid is kept as the raw string; nothing here turns it into a boolean.
             */
            @SerializedName("flowMeterIsValid")
            private String mFlowMeterIsValid;
            @SerializedName("planeSn")
            private String mPlaneSn;
            /**
             * Unlike the detail bean, editable is named explicitly here, so the server value
             * reaches getEditable.
             */
            @SerializedName("editable")
            private int mEditable;
            @SerializedName("licensePlateNumber")
            private String mCarPlatNumber;
            @SerializedName("reaperCarNameplatePicUrl")
            private String mHarvesterNamePlateUrl;
            @SerializedName("manufactureDate")
            private String mProduceDate;
            /**
             * This is the same internalSerialNumber key as in the detail bean, exposed here as
             * getInternalNumber rather than getInterNumber.
             */
            @SerializedName("internalSerialNumber")
            private String mInternalNumber;
            @SerializedName("toolUserName")
            private String mToolUserName;

            public String getFlowMeterIsValid() {
                return mFlowMeterIsValid;
            }

            public void setFlowMeterIsValid(String flowMeterIsValid) {
                mFlowMeterIsValid = flowMeterIsValid;
            }

            public String getInternalNumber() {
                return mInternalNumber;
            }

            public void setInternalNumber(String internalNumber) {
                mInternalNumber = internalNumber;
            }

            public String getToolUserName() {
                return mToolUserName;
            }

            /**
             * The user name and id have getters only, so only parsing sets them.
             */
            @SerializedName("toolUserId")
            private String mToolUserId;

            public String getToolUserId() {
                return mToolUserId;
            }

            public String getToolId() {
                return mToolId;
            }

            public void setToolId(String toolId) {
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

            public void setMToolUrl(String toolUrl) {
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

            /**
             * 0 gives true; 1 or any other value gives false.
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

        }
    }
}
