/*
 * A response holder with an error number, an error message and a raw data string. Setting the data
 * also parses it with Gson into a PushMsgBody that carries a message id.
 */
package com.jalmetro.common.common.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class PushResponseBean {
    private int mErrno;

    private String mErrmsg;

    private String mData;

    private PushMsgBody mPushBody;

    public int getErrno() {
        return mErrno;
    }

    public void setErrno(int errno) {
        mErrno = errno;
    }

    public String getErrmsg() {
        return mErrmsg;
    }

    public void setErrmsg(String errmsg) {
        mErrmsg = errmsg;
    }

    public String getData() {
        return mData;
    }

    public void setData(String data) {
        mData = data;
        // A null or empty string skips parsing and leaves any previously parsed body unchanged.
        // Malformed JSON makes Gson throw JsonSyntaxException out of this setter.
        if (!TextUtils.isEmpty(data)) {
            mPushBody = new Gson().fromJson(data, PushMsgBody.class);
        }
    }

    class PushMsgBody {
        @SerializedName("msg_id")
        private String mMsgId;

        public String getMsg_id() {
            return mMsgId;
        }

        public void setMsg_id(String msgId) {
            mMsgId = msgId;
        }
    }
}
