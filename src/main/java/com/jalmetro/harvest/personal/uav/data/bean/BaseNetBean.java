/*
 * Plain holder for an error number, an error message and a data string, with no validation of any
 * of them.
 */
package com.jalmetro.harvest.personal.uav.data.bean;

public class BaseNetBean {

    private int mErrNo;
    private String mErrMsg;
    /**
     * Kept as an unparsed string; this class does no decoding.
     */
    private String mData;

    public int getErrNo() {
        return mErrNo;
    }

    public void setErrNo(int errorNo) {
        mErrNo = errorNo;
    }

    public String getErrMsg() {
        return mErrMsg;
    }

    public void setErrMsg(String errMsg) {
        mErrMsg = errMsg;
    }

    public String getData() {
        return mData;
    }

    public void setData(String data) {
        mData = data;
    }
}
