/*
 * Holds one customer for display: id, avatar, name, phone, and a pinyin spelling of the name
 * derived at construction, which orders clients through compareTo. It can be passed between
 * Android components as a Parcelable, with writeToParcel and the Parcel constructor sharing one
 * field order.
 */
package com.jalmetro.harvest.clientmanage.clientlist.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jalmetro.common.common.utils.PinyinUtils;

public class ClientBean implements Parcelable, Comparable<ClientBean> {
    private String mAvatar;
    private String mName;
    private String mPinyin;
    private String mPhone;
    private int mCid; //customerId;

    /**
     * Rejects a null or empty name with NullPointerException; avatar and phone are stored as given
     * and may be null.
     */
    public ClientBean(int cid, String avatar, @NonNull String name, @Nullable String phone) {
        if (TextUtils.isEmpty(name))
            throw new NullPointerException("The name can not be null in the ClientBeans constructor");
        mAvatar = avatar;
        mName = name;
        mPhone = phone;
        mCid = cid;
        mPinyin = PinyinUtils.toPinyin(name);
    }

    public String getPinyin() {
        // An empty or null pinyin is shown as "#".
        return TextUtils.isEmpty(mPinyin) ? "#" : mPinyin;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getName() {
        return mName;
    }

    public String getPhone() {
        return mPhone;
    }

    public int getCid() {
        return mCid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: avatar, name, phone, pinyin, cid. Changing
        // one without the other mixes up the fields on read.
        dest.writeString(this.mAvatar);
        dest.writeString(this.mName);
        dest.writeString(this.mPhone);
        dest.writeString(this.mPinyin);
        dest.writeInt(this.mCid);
    }

    public static final Parcelable.Creator<ClientBean> CREATOR = new Parcelable.Creator<ClientBean>() {
        @Override
        public ClientBean createFromParcel(Parcel source) {
            return new ClientBean(source);
        }

        @Override
        public ClientBean[] newArray(int size) {
            return new ClientBean[size];
        }
    };

    /**
     * Restores the stored pinyin rather than recomputing it, and skips the public constructor's
     * empty-name check.
     */
    protected ClientBean(Parcel in) {
        this.mAvatar = in.readString();
        this.mName = in.readString();
        this.mPhone = in.readString();
        this.mPinyin = in.readString();
        this.mCid = in.readInt();
    }

    @Override
    public int compareTo(@NonNull ClientBean another) {
        // Compares the raw pinyin, not the "#" fallback from getPinyin, so an empty pinyin sorts
        // before any non-empty one; "li" sorts before "wang" by String.compareTo.
        return this.mPinyin.compareTo(another.mPinyin);
    }

}
