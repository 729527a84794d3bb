/*
 * Holds one registered UAV record together with its nested brand-model and user values, all
 * Parcelable so a record can be passed between Android components. Constructors that take an id
 * reject negative ids, and the others leave the id at zero. Pictures are kept as a list, can be
 * flattened to one string joined by '、', and can be parsed back with the static helper. Each
 * Parcel constructor reads fields in the same order its writeToParcel writes them, so both sides
 * must always change together.
 */
package com.jalmetro.common.common.aircraft.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class UavBean implements Parcelable {

    /**
     * Brand and model of an aircraft, plus optional cutting amplitude, factory and model strings.
     * The public constructors require a non-empty name and throw NullPointerException for a null
     * or empty one. The Parcel constructor reads whatever was written without that check.
     */
    public static class UavBrandModelBean implements Parcelable {
        private int mBrandModelId;
        private String mBrandModelName;

        private String mCuttingAmplitude;

        public UavBrandModelBean(int mBrandModelId, String mBrandModelName) {
            if(TextUtils.isEmpty(mBrandModelName)){
                throw  new NullPointerException("UavBrandModelBean mBrandModelName must not be empty");
            }
            this.mBrandModelId = mBrandModelId;
            this.mBrandModelName = mBrandModelName;
        }

        public UavBrandModelBean(int mBrandModelId, String mBrandModelName, String mCuttingAmplitude) {
            if(TextUtils.isEmpty(mBrandModelName)){
                throw  new NullPointerException("UavBrandModelBean mBrandModelName must not be empty");
            }
            this.mBrandModelId = mBrandModelId;
            this.mBrandModelName = mBrandModelName;
            this.mCuttingAmplitude = mCuttingAmplitude;
        }

        /**
         * Factory and model can only be set after construction, because no constructor takes them.
         */
        public void setFactory(String factory) {
            mFactory = factory;
        }

        public void setModel(String model) {
            mModel = model;
        }

        public String getFactory() {
            return mFactory;
        }

        public String getModel() {
            return mModel;
        }

        private String mFactory;
        private String mModel;

        /**
         * Builds a name-only entry with id -1 and a null cutting amplitude, and still throws if
         * the name is empty.
         */
        public UavBrandModelBean(String brandModelName) {
            this(-1, brandModelName, null);
        }

        public int getBrandModelId() {
            return mBrandModelId;
        }

        public String getBrandModelName() {
            return mBrandModelName;
        }

        public String getCuttingAmplitude() {
            return mCuttingAmplitude;
        }

        public void setCuttingAmplitude(String cuttingAmplitude) {
            mCuttingAmplitude = cuttingAmplitude;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes id, name, factory, model and amplitude in this order. The Parcel constructor
            // below reads the same sequence, so reordering one side corrupts every field after it.
            dest.writeInt(this.mBrandModelId);
            dest.writeString(this.mBrandModelName);
            dest.writeString(this.mFactory);
            dest.writeString(this.mModel);
            dest.writeString(this.mCuttingAmplitude);
        }

        protected UavBrandModelBean(Parcel in) {
            this.mBrandModelId = in.readInt();
            this.mBrandModelName = in.readString();
            this.mFactory = in.readString();
            this.mModel = in.readString();
            this.mCuttingAmplitude = in.readString();
        }

        /**
         * UavBean's Parcel constructor relies on this creator, through readParcelable, to rebuild
         * the nested brand model.
         */
        public static final Creator<UavBrandModelBean> CREATOR = new Creator<UavBrandModelBean>() {
            @Override
            public UavBrandModelBean createFromParcel(Parcel source) {
                return new UavBrandModelBean(source);
            }

            @Override
            public UavBrandModelBean[] newArray(int size) {
                return new UavBrandModelBean[size];
            }
        };
    }

    private String mFlowMeterId;
    private String mInterNumber;
    private String mRemarks;

    private String mUavCoding;

    /**
     * 图片列表
     */
    private List<String> mPictures;

    /**
     * Creates a record without an id, so mId stays 0, and leaves internal number and remarks null.
     */
    public UavBean(UavBrandModelBean model, String uavCoding, String flowMeterId, UavUser uavUser, List<String> pictures) {
        mBrandModelNumber = model;
        mUavCoding = uavCoding;
        mFlowMeterId = flowMeterId;
        mUser = uavUser;
        mPictures = pictures;
    }

    /**
     * Same as the constructor above, plus the internal number and remarks; the last argument fills
     * mRemarks.
     */
    public UavBean(UavBrandModelBean model, String uavCoding, String flowMeterId, UavUser uavUser, List<String> pictures,
                   String internalNumber
            , String remeries) {
        mBrandModelNumber = model;
        mUavCoding = uavCoding;
        mFlowMeterId = flowMeterId;
        mUser = uavUser;
        mPictures = pictures;
        mInterNumber = internalNumber;
        mRemarks = remeries;
    }

    /**
     * A negative id throws IllegalArgumentException, while zero is accepted. The editable flag
     * decides whether the list row shows its delete icon.
     */
    public UavBean(int id, UavBrandModelBean model, String uavCoding, String flowMeterId, UavUser uavUser, List<String> pictures, boolean editable, String internalNumber, String remarks) {
        if(id < 0){
            throw  new IllegalArgumentException("UavBean id is illegal");
        }
        this.mId = id;
        mBrandModelNumber = model;
        mUavCoding = uavCoding;
        mFlowMeterId = flowMeterId;
        mUser = uavUser;
        mPictures = pictures;
        mEditable = editable;
        mInterNumber = internalNumber;
        mRemarks = remarks;
    }

    /**
     * Variant without internal number and remarks, so both stay null.
     */
    public UavBean(int id, UavBrandModelBean model, String uavCoding, String flowMeterId, UavUser uavUser, List<String> pictures, boolean editable) {
        if(id < 0){
            throw  new IllegalArgumentException("UavBean id is illegal");
        }
        this.mId = id;
        mBrandModelNumber = model;
        mUavCoding = uavCoding;
        mFlowMeterId = flowMeterId;
        mUser = uavUser;
        mPictures = pictures;
        mEditable = editable;
    }

    /**
     * Only these accessors touch this flag; no constructor or parcel step sets it, so it is false
     * after construction or unparceling.
     */
    public boolean isFlowMeterIsValid() {
        return mFlowMeterIsValid;
    }

    public void setFlowMeterIsValid(boolean flowMeterIsValid) {
        mFlowMeterIsValid = flowMeterIsValid;
    }

    /**
     * 流量计号码是否有效
     */
    private boolean mFlowMeterIsValid;

    public String getInterNumber() {
        return mInterNumber;
    }

    public void setInterNumber(String interNumber) {
        mInterNumber = interNumber;
    }

    public String getRemarks() {
        return mRemarks;
    }

    public void setRemarks(String remarks) {
        mRemarks = remarks;
    }

    public boolean isEditable() {
        return mEditable;
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
    }

    //是否用于删除
    private boolean mEditable;

    /**
     * Unlike the id constructors, this setter has no range check.
     */
    public void setId(int id) {
        mId = id;
    }

    public void setBrandModelNumber(UavBrandModelBean brandModelNumber) {
        mBrandModelNumber = brandModelNumber;
    }

    public void setUavCoding(String uavCoding) {
        mUavCoding = uavCoding;
    }

    public void setFlowMeterId(String flowMeterId) {
        mFlowMeterId = flowMeterId;
    }

    public void setUser(UavUser user) {
        mUser = user;
    }

    public void setPictures(List<String> pictures) {
        mPictures = pictures;
    }


    private int mId;
    /**
     * The brand-model object; the list adapter shows its brand model name, or blank text when this
     * is null.
     */
    private UavBrandModelBean mBrandModelNumber;
    private UavUser mUser;

    public int getId() {
        return mId;
    }

    public UavBrandModelBean getBrandModelNumber() {
        return mBrandModelNumber;
    }

    public String getUavCoding() {
        return mUavCoding;
    }

    public String getFlowMeterId() {
        return mFlowMeterId;
    }

    public UavUser getUser() {
        return mUser;
    }

    public List<String> getPictures() {
        return mPictures;
    }

    /**
     * Joins the pictures with '、' and then drops the trailing separator. For example, [a, b]
     * builds "a、b、" and returns "a、b". A null or empty list returns null rather than an empty
     * string. An entry that itself contains '、' comes back as two entries after parsing.
     */
    public String getStringPictures() {
        String result = null;
        if(mPictures !=null && !mPictures.isEmpty()){
            StringBuilder builder = new StringBuilder();
            for(String pic : mPictures) {
                builder.append(pic).append("、");
            }
            result = builder.toString().substring(0, builder.toString().length() - 1);
        }
        return result;
    }

    /**
     * Inverse of getStringPictures: null or empty input gives null, and any other input gives the
     * split pieces. Arrays.asList returns a fixed-size list, so add or remove on the result throws
     * UnsupportedOperationException.
     */
    public static List<String> parseString2ListPictures(String pictures) {
        return TextUtils.isEmpty(pictures) ? null : Arrays.asList(pictures.split("、"));
    }

    /**
     * Id and name of the user a UAV is registered to. Either may be null, and
     * writeString/readString carry null through the parcel unchanged.
     */
    public static class UavUser implements Parcelable{
        private String mUserId;
        private String mUserName;

        public UavUser(String userId, String userName) {
            mUserId = userId;
            mUserName = userName;
        }

        public String getUserId() {
            return mUserId;
        }

        public String getUserName() {
            return mUserName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mUserId);
            dest.writeString(this.mUserName);
        }

        protected UavUser(Parcel in) {
            this.mUserId = in.readString();
            this.mUserName = in.readString();
        }

        public static final Creator<UavUser> CREATOR = new Creator<UavUser>() {
            @Override
            public UavUser createFromParcel(Parcel source) {
                return new UavUser(source);
            }

            @Override
            public UavUser[] newArray(int size) {
                return new UavUser[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, brand model, coding, flow meter id, user, pictures, and the editable flag as
        // one byte. Internal number, remarks and the flow-meter-valid flag are not written, so an
        // unparceled copy has them null or false.
        dest.writeInt(this.mId);
        dest.writeParcelable(mBrandModelNumber, flags);
        dest.writeString(this.mUavCoding);
        dest.writeString(this.mFlowMeterId);
        dest.writeParcelable(this.mUser, flags);
        dest.writeStringList(this.mPictures);
        dest.writeByte(this.mEditable ? (byte) 1 : (byte) 0);
    }

    /**
     * readParcelable needs each nested class's loader to locate UavBrandModelBean and UavUser when
     * rebuilding them.
     */
    protected UavBean(Parcel in) {
        this.mId = in.readInt();
        this.mBrandModelNumber = in.readParcelable(UavBrandModelBean.class.getClassLoader());
        this.mUavCoding = in.readString();
        this.mFlowMeterId = in.readString();
        this.mUser = in.readParcelable(UavUser.class.getClassLoader());
        // createStringArrayList gives null when a null list was written, so a null picture list
        // stays null after the round trip.
        this.mPictures = in.createStringArrayList();
        this.mEditable = in.readByte() != 0;
    }

    public static final Creator<UavBean> CREATOR = new Creator<UavBean>() {
        @Override
        public UavBean createFromParcel(Parcel source) {
            return new UavBean(source);
        }

        @Override
        public UavBean[] newArray(int size) {
            return new UavBean[size];
        }
    };
}
