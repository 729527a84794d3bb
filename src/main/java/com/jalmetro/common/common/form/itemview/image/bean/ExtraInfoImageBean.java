/*
 * Pairs a stored image path with an optional JSON string of extra details, so the pair can travel
 * through an Android Parcel or Java serialization. The Parcel constructor reads the two strings in
 * the same order that writeToParcel writes them, so the two methods must change together.
 */
package com.jalmetro.common.common.form.itemview.image.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 图片附加判断信息
 */
public class ExtraInfoImageBean implements Parcelable, Serializable {
    private String imagePath;
    private String extraJson;

    public String getImagePath() {
        return imagePath;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public ExtraInfoImageBean(String imagePath, String extraJson) {
        this.imagePath = imagePath;
        this.extraJson = extraJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Path goes first and JSON second; the protected Parcel constructor depends on this order.
        dest.writeString(this.imagePath);
        dest.writeString(this.extraJson);
    }

    protected ExtraInfoImageBean(Parcel in) {
        this.imagePath = in.readString();
        this.extraJson = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<ExtraInfoImageBean> CREATOR = new Parcelable.Creator<ExtraInfoImageBean>() {
        @Override
        public ExtraInfoImageBean createFromParcel(Parcel source) {
            return new ExtraInfoImageBean(source);
        }

        @Override
        public ExtraInfoImageBean[] newArray(int size) {
            return new ExtraInfoImageBean[size];
        }
    };
}
