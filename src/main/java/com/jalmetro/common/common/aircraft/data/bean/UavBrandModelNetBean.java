/*
 * Gson mapping of a brand-model response. The top level carries an error code, an info message,
 * and a data object under "datas", whose "tool" array lists entries with id, model and cutting
 * range. The Java field names differ from the JSON keys, so the @SerializedName values are what
 * must match the server's fields.
 */
package com.jalmetro.common.common.aircraft.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UavBrandModelNetBean {

    /**
     * Null when the response has no "datas" key.
     */
    @SerializedName("datas")
    private DataBean mData;
    @SerializedName("errorCode")
    private int mErrorCode;
    @SerializedName("info")
    private String mInfo;

    public DataBean getData() {
        return mData;
    }

    public void setData(DataBean data) {
        mData = data;
    }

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

    public static class DataBean {
        @SerializedName("tool")
        private List<ToolBean> mTool;

        public List<ToolBean> getTool() {
            return mTool;
        }

        public void setTool(List<ToolBean> tool) {
            mTool = tool;
        }

        public static class ToolBean {

            /**
             * Keys missing from a tool entry leave Gson defaults: 0 for the id and null for the
             * strings.
             */
            @SerializedName("id")
            private int mId;
            @SerializedName("model")
            private String mModel;
            @SerializedName("cuttingRange")
            private String mCuttingRange;

            public int getId() {
                return mId;
            }

            public void setId(int id) {
                mId = id;
            }

            public String getModel() {
                return mModel;
            }

            public void setModel(String model) {
                mModel = model;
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
