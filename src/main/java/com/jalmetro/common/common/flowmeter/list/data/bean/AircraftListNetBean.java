/*
 * Gson target for the aircraft-list response: the top level holds an error number, an error
 * message and a list of DataBean rows, and each row gives a tool model, a plane serial, a
 * flow-meter id and lists of date and tool URL strings. The field names differ from the JSON keys,
 * so only the SerializedName values tie each field to its key; renaming a field keeps parsing
 * intact, changing an annotation value does not.
 */
package com.jalmetro.common.common.flowmeter.list.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AircraftListNetBean {
    /**
     * Gson leaves this at 0 when errno is absent, so a missing key reads the same as a zero code.
     */
    @SerializedName("errno")
    private int mErrorNo;
    @SerializedName("errmsg")
    private String mErrorMessage;
    @SerializedName("data")
    private List<DataBean> mData;

    public int getErrorNo() {
        return mErrorNo;
    }

    public void setErrorNo(int errorNo) {
        this.mErrorNo = errorNo;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.mErrorMessage = errorMessage;
    }

    public List<DataBean> getData() {
        return mData;
    }

    public void setData(List<DataBean> data) {
        this.mData = data;
    }

    /**
     * One row of the data array; its fields are filled only from the keys named in the
     * annotations.
     */
    public static class DataBean {
        @SerializedName("toolModel")
        private String mToolModel;
        @SerializedName("planeSn")
        private String mPlaneSn;
        @SerializedName("flowMeterId")
        private String mFlowMeterId;
        /**
         * Both list fields stay null, not empty, when their key is missing from a row.
         */
        @SerializedName("date")
        private List<String> mDate;
        @SerializedName("toolUrl")
        private List<String> mToolUrl;

        public String getToolModel() {
            return mToolModel;
        }

        public void setToolModel(String toolModel) {
            this.mToolModel = toolModel;
        }

        public String getPlaneSn() {
            return mPlaneSn;
        }

        public void setPlaneSn(String planeSn) {
            this.mPlaneSn = planeSn;
        }

        public String getFlowMeterId() {
            return mFlowMeterId;
        }

        public void setFlowMeterId(String flowMeterId) {
            this.mFlowMeterId = flowMeterId;
        }

        public List<String> getDate() {
            return mDate;
        }

        public void setDate(List<String> date) {
            this.mDate = date;
        }

        public List<String> getToolUrl() {
            return mToolUrl;
        }

        public void setToolUrl(List<String> toolUrl) {
            this.mToolUrl = toolUrl;
        }
    }
}
