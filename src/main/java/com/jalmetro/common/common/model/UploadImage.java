/*
 * A mutable Parcelable record of one image upload: the local source path, a network URL, and an
 * error code with its message. The no-argument constructor leaves every field null or 0, and the
 * setters fill them in afterwards. toString prints all four fields, and the parcel write and read
 * steps move the same four fields in the same order.
 */
package com.jalmetro.common.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传图片数据
 */

public class UploadImage implements Parcelable {
    private String mOriginPath;
    private String mNetUrl;
    private int mErrorCode;
    private String mErrorMsg;

    public String getOriginPath() {
        return mOriginPath;
    }

    public void setOriginPath(String originPath) {
        mOriginPath = originPath;
    }

    public String getNetUrl() {
        return mNetUrl;
    }

    public void setNetUrl(String netUrl) {
        mNetUrl = netUrl;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        mErrorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "UploadImage{" + "mOriginPath='" + mOriginPath + '\'' + ", mNetUrl='" + mNetUrl + '\'' + ", mErrorCode=" + mErrorCode + ", mErrorMsg='" + mErrorMsg + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor, which reads the path, URL, code and
        // message back in the same sequence.
        dest.writeString(mOriginPath);
        dest.writeString(mNetUrl);
        dest.writeInt(mErrorCode);
        dest.writeString(mErrorMsg);
    }

    /**
     * This constructor is needed because declaring the Parcel constructor removes Java's implicit
     * no-argument constructor.
     */
    public UploadImage() {}
    protected UploadImage(Parcel in) {
        mOriginPath = in.readString();
        mNetUrl = in.readString();
        mErrorCode = in.readInt();
        mErrorMsg = in.readString();
    }

    public static final Creator<UploadImage> CREATOR = new Creator<UploadImage>() {
        @Override
        public UploadImage createFromParcel(Parcel in) {
            return new UploadImage(in);
        }

        @Override
        public UploadImage[] newArray(int size) {
            return new UploadImage[size];
        }
    };
}
