/*
 * An immutable Parcelable that holds a description text, a text colour, a background colour and a
 * link URL. All four values come from the public constructor, and no setters exist, so they are
 * only read afterwards. Any screen that receives one through a parcel gets the same four values
 * back in the order they were written.
 */
package com.jalmetro.common.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorRes;

/**
 * Global description bean for multi-selection
 */

public class MultiSelectionGlobalDescBean implements Parcelable {
    public String getDescText() {
        return mDescText;
    }

    public int getDescTextColor() {
        return mDescTextColor;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    private String mDescText;
    @ColorRes
    private int mDescTextColor;
    @ColorRes
    private int mBackgroundColor;
    private String mLinkUrl;

    public MultiSelectionGlobalDescBean(String descText, @ColorRes int textColor, @ColorRes int backgroundColor, String linkUrl) {
        mDescText = descText;
        mDescTextColor = textColor;
        mBackgroundColor = backgroundColor;
        mLinkUrl = linkUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (text, text colour, background colour, link) must match the reads in the
        // Parcel constructor below.
        dest.writeString(mDescText);
        dest.writeInt(mDescTextColor);
        dest.writeInt(mBackgroundColor);
        dest.writeString(mLinkUrl);
    }

    protected MultiSelectionGlobalDescBean(Parcel in) {
        mDescText = in.readString();
        mDescTextColor = in.readInt();
        mBackgroundColor = in.readInt();
        mLinkUrl = in.readString();
    }

    public static final Creator<MultiSelectionGlobalDescBean> CREATOR = new Creator<MultiSelectionGlobalDescBean>() {
        @Override
        public MultiSelectionGlobalDescBean createFromParcel(Parcel in) {
            return new MultiSelectionGlobalDescBean(in);
        }

        @Override
        public MultiSelectionGlobalDescBean[] newArray(int size) {
            return new MultiSelectionGlobalDescBean[size];
        }
    };
}
