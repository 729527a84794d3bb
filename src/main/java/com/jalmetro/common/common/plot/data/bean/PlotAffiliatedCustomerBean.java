/*
 * Immutable record of an id, a name and a user type, which can be passed between Android
 * components as a Parcelable.
 */
package com.jalmetro.common.common.plot.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalmetro.common.common.enums.UserType;

public class PlotAffiliatedCustomerBean implements Parcelable {
    private String mId;
    private String mName;
    private UserType mUserType;

    public PlotAffiliatedCustomerBean(String id, String name, UserType userType) {
        mId = id;
        mName = name;
        mUserType = userType;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public UserType getUserType() {
        return mUserType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mName);
        // Null is written as -1 and any other value as its ordinal. The reader maps the number
        // back through UserType.values(), so reordering that enum changes what existing parcels
        // decode to.
        dest.writeInt(this.mUserType == null ? -1 : this.mUserType.ordinal());
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A change to either one must
     * be mirrored in the other.
     */
    protected PlotAffiliatedCustomerBean(Parcel in) {
        this.mId = in.readString();
        this.mName = in.readString();
        int tmpMUserType = in.readInt();
        this.mUserType = tmpMUserType == -1 ? null : UserType.values()[tmpMUserType];
    }

    public static final Creator<PlotAffiliatedCustomerBean> CREATOR = new Creator<PlotAffiliatedCustomerBean>() {
        @Override
        public PlotAffiliatedCustomerBean createFromParcel(Parcel source) {
            return new PlotAffiliatedCustomerBean(source);
        }

        @Override
        public PlotAffiliatedCustomerBean[] newArray(int size) {
            return new PlotAffiliatedCustomerBean[size];
        }
    };
}
