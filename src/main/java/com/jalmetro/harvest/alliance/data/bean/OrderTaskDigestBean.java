/*
 * Holds the summary of one order, task or alliance item and carries it between Android components
 * as a Parcelable. An instance is filled by the long constructor, by the short constructor, or
 * from JSON through the SerializedName keys. After that, only the work duration and completion
 * percentage can be changed. writeToParcel and the Parcel constructor exchange fields by position
 * alone, so the two must list them in exactly the same order.
 */
package com.jalmetro.harvest.alliance.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class OrderTaskDigestBean implements Parcelable {
    /**
     * The type codes are chained, so ORDER is 1, TASK is 2 and ALLIANCE is 3. Inserting a new
     * constant in the middle would shift every code after it.
     */
    public static final int ORDER_TYPE_ORDER = 1;
    public static final int ORDER_TYPE_TASK = ORDER_TYPE_ORDER + 1;
    public static final int ORDER_TYPE_ALLIANCE = ORDER_TYPE_TASK + 1;
    private int mTaskId;
    private int mOrderType;
    private String mOrderNumber;
    private String mOrderAddress;
    private String mCropName;
    private int mOrderState;
    private double mOrderArea;
    private double mCompleteAreaPercentage;
    private double mUnitPrice;
    private double mTotalPrice;
    private int mWorkStartTime;
    private int mWorkDays;
    private String mPictureUrl;
    private boolean mIsPlatformOrder;

    /**
     * Returns the boxed value, which can be null: the short constructor never assigns it, and JSON
     * without an "isReserve" key leaves it unset. Unboxing the result straight into an int would
     * then throw.
     */
    public Integer isSubscribeOrder() {
        return mIsSubscribeOrder;
    }

    /**
     * The JSON key "isReserve" is mapped onto this field, so the key and the field name differ.
     */
    @SerializedName("isReserve")
    private Integer mIsSubscribeOrder;
    @SerializedName("payPercentage")
    private String mOrderPayPercentage;
    @SerializedName("isShowFlag")
    private String mIsShowFlag;
    @SerializedName("cashSubsidies")
    private double mCashSubsidies;
    @SerializedName("designatedPerson")
    private String mDesignatedPerson;
    @SerializedName("city")
    private String mCity;
    @SerializedName("county")
    private String mCounty;
    @SerializedName("detailsAddress")
    private String mDetailsAddress;

    @SerializedName("province")
    private String mProvince;

    @SerializedName("userForOrderPermiss")
    private String mUserForOrderPermiss;

    /**
     * Only the short constructor or setWorkDuration assigns this field. The long constructor
     * leaves it null.
     */
    private String mWorkDuration;

    public String getWorkDuration() {
        return mWorkDuration;
    }

    public void setWorkDuration(String workDuration) {
        mWorkDuration = workDuration;
    }

    public double getCompleteAreaPercentage() {
        return mCompleteAreaPercentage;
    }

    public void setCompleteAreaPercentage(double completeAreaPercentage) {
        mCompleteAreaPercentage = completeAreaPercentage;
    }

    public String getUserForOrderPermiss() {
        return mUserForOrderPermiss;
    }

    public String getCounty() {
        return mCounty;
    }

    public String getCity() {
        return mCity;
    }

    public String getDetailsAddress() {
        return mDetailsAddress;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getDesignatedPerson() {
        return mDesignatedPerson;
    }

    public String getIsShowFlag() {
        return mIsShowFlag;
    }

    public double getCashSubsidies() {
        return mCashSubsidies;
    }

    /**
     * Assigns every field except mWorkDuration, which stays null until setWorkDuration is called.
     */
    public OrderTaskDigestBean(String orderNumber, @OrderType int orderType, int taskId, String pictureUrl, String
            orderAddress, String cropName,
                               int orderState, double orderArea, double unitPrice, double totalPrice,
                               int workStartTime, int workDays, boolean isPlatformOrder, String orderPayPercentage,
                               double cashSubsidies, String isShowFlag, String designatedPerson, String city, String
                                       county,
                               String province, String detailsAddress, String userForOrderPermiss, double
                                       completeAreaPercentage,
                               Integer isSubscribeOrder) {
        mOrderNumber = orderNumber;
        mOrderType = orderType;
        mTaskId = taskId;
        mPictureUrl = pictureUrl;
        mOrderAddress = orderAddress;
        mCropName = cropName;
        mOrderState = orderState;
        mOrderArea = orderArea;
        mUnitPrice = unitPrice;
        mTotalPrice = totalPrice;
        mWorkStartTime = workStartTime;
        mWorkDays = workDays;
        mIsPlatformOrder = isPlatformOrder;
        mOrderPayPercentage = orderPayPercentage;
        mCashSubsidies = cashSubsidies;
        mIsShowFlag = isShowFlag;
        mDesignatedPerson = designatedPerson;
        mCity = city;
        mCounty = county;
        mProvince = province;
        mDetailsAddress = detailsAddress;
        mUserForOrderPermiss = userForOrderPermiss;
        mCompleteAreaPercentage = completeAreaPercentage;
        mIsSubscribeOrder = isSubscribeOrder;
    }

    /**
     * Sets only eight fields. Every other number stays 0, mIsPlatformOrder has only the value
     * passed in, and the other strings and mIsSubscribeOrder stay null.
     */
    public OrderTaskDigestBean(String orderNumber, @OrderType int orderType, int taskId, String orderAddress, boolean
            isPlatformOrder,
                               double orderArea, String cropName, String workDuration) {
        mOrderNumber = orderNumber;
        mOrderType = orderType;
        mTaskId = taskId;
        mOrderAddress = orderAddress;
        mIsPlatformOrder = isPlatformOrder;
        mOrderArea = orderArea;
        mCropName = cropName;
        mWorkDuration = workDuration;
    }

    @Override
    public String
    toString() {
        // Prints only seven fields. Prices, state, location and payment data are left out, so two
        // different orders can print the same.
        return "OrderTaskDigestBean{" +
                "mTaskId=" + mTaskId +
                ", mOrderType=" + mOrderType +
                ", mOrderNumber='" + mOrderNumber + '\'' +
                ", mOrderAddress='" + mOrderAddress + '\'' +
                ", mCropName='" + mCropName + '\'' +
                ", mIsPlatformOrder=" + mIsPlatformOrder +
                ", mOrderArea=" + mOrderArea +
                '}';
    }

    public String getOrderNumber() {
        return mOrderNumber;
    }

    public int getOrderState() {
        return mOrderState;
    }

    public int getOrderType() {
        return mOrderType;
    }

    public String getOrderPayPercentage() {
        return mOrderPayPercentage;
    }

    public int getTaskId() {
        return mTaskId;
    }

    public String getPictureUrl() {
        return mPictureUrl;
    }

    public String getOrderAddress() {
        return mOrderAddress;
    }

    public String getCropName() {
        return mCropName;
    }

    public double getOrderArea() {
        return mOrderArea;
    }

    public double getUnitPrice() {
        return mUnitPrice;
    }

    public double getTotalPrice() {
        return mTotalPrice;
    }

    public int getWorkStartTime() {
        return mWorkStartTime;
    }

    public int getWorkDays() {
        return mWorkDays;
    }

    public boolean isPlatformOrder() {
        return mIsPlatformOrder;
    }

    /**
     * Android calls this to rebuild instances from a Parcel through the protected constructor, and
     * to size arrays of them.
     */
    public static final Creator<OrderTaskDigestBean> CREATOR = new Creator<OrderTaskDigestBean>() {
        @Override
        public OrderTaskDigestBean createFromParcel(Parcel in) {
            return new OrderTaskDigestBean(in);
        }

        @Override
        public OrderTaskDigestBean[] newArray(int size) {
            return new OrderTaskDigestBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object writes no file descriptors or other special contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No keys are written, only values in sequence. Any field added, removed or reordered here
        // must change in the same position in the Parcel constructor, or every later read picks up
        // the wrong value.
        dest.writeString(mOrderNumber);
        dest.writeInt(mOrderType);
        dest.writeInt(mTaskId);
        dest.writeString(mPictureUrl);
        dest.writeString(mOrderAddress);
        dest.writeString(mCropName);
        dest.writeInt(mOrderState);
        dest.writeDouble(mOrderArea);
        dest.writeDouble(mUnitPrice);
        dest.writeDouble(mTotalPrice);
        dest.writeInt(mWorkStartTime);
        dest.writeInt(mWorkDays);
        // The boolean travels as one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(mIsPlatformOrder ? (byte) 1 : (byte) 0);
        dest.writeString(mOrderPayPercentage);
        dest.writeString(mIsShowFlag);
        dest.writeString(mDesignatedPerson);
        dest.writeString(mCity);
        dest.writeString(mCounty);
        dest.writeString(mDetailsAddress);
        dest.writeString(mProvince);
        dest.writeString(mUserForOrderPermiss);
        dest.writeDouble(mCompleteAreaPercentage);
        dest.writeString(mWorkDuration);
        // writeValue records a type tag ahead of the value, so a null mIsSubscribeOrder survives
        // the trip. A plain writeInt could not carry null.
        dest.writeValue(mIsSubscribeOrder);
        dest.writeDouble(mCashSubsidies);
    }

    /**
     * Reads the values back in the order writeToParcel wrote them. For example, the third read is
     * mTaskId because the third write was mTaskId.
     */
    protected OrderTaskDigestBean(Parcel in) {
        mOrderNumber = in.readString();
        mOrderType = in.readInt();
        mTaskId = in.readInt();
        mPictureUrl = in.readString();
        mOrderAddress = in.readString();
        mCropName = in.readString();
        mOrderState = in.readInt();
        mOrderArea = in.readDouble();
        mUnitPrice = in.readDouble();
        mTotalPrice = in.readDouble();
        mWorkStartTime = in.readInt();
        mWorkDays = in.readInt();
        mIsPlatformOrder = in.readByte() != 0;
        mOrderPayPercentage = in.readString();
        mIsShowFlag = in.readString();
        mDesignatedPerson = in.readString();
        mCity = in.readString();
        mCounty = in.readString();
        mDetailsAddress = in.readString();
        mProvince = in.readString();
        mUserForOrderPermiss = in.readString();
        mCompleteAreaPercentage = in.readDouble();
        mWorkDuration = in.readString();
        // readValue returns the tagged object, either null or an Integer, and the cast restores
        // the field. Integer's class loader is passed so the boxed type can be resolved.
        mIsSubscribeOrder= (Integer) in.readValue(Integer.class.getClassLoader());
        mCashSubsidies = in.readDouble();
    }

    /**
     * The annotation has source retention and lists no allowed values. It only marks the orderType
     * parameters and is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    private @interface OrderType {

    }

}
