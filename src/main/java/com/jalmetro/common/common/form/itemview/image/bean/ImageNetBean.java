/*
 * Upload-facing copy of an image record, built once from an ImageBean and read-only after that.
 * Gson uses the SerializedName keys for its field names. Coordinates, region codes, names and
 * address are copied unchanged. Only the creation time is rewritten, from milliseconds to seconds,
 * when it parses as a number. @Keep keeps the class and its fields through code shrinking, so the
 * Gson mapping still matches them.
 */
package com.jalmetro.common.common.form.itemview.image.bean;

import android.support.annotation.Keep;

import com.jalmetro.common.common.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class ImageNetBean implements Serializable {
    @SerializedName("id")
    private int mId;
    @SerializedName("url")
    private String mUrl;

    @SerializedName("pictureLatitude")
    private String mLatitude;
    @SerializedName("pictureLongitude")
    private String mLongitude;

    @SerializedName("pictureProvinceCode")
    private String mProvinceCode;
    @SerializedName("pictureProvinceName")
    private String mProvinceName;
    @SerializedName("pictureCityName")
    private String mCityName;
    @SerializedName("pictureCityCode")
    private String mCityCode;
    @SerializedName("pictureCountyCode")
    private String mCountyCode;
    @SerializedName("pictureCountyName")
    private String mCountyName;
    @SerializedName("pictureDetailAddress")
    private String mDetailAddress;

    /**
     * Holds seconds whenever conversion succeeds, unlike the milliseconds that ImageBean supplies.
     */
    @SerializedName("pictureCreateTime")
    private String mTimestamp;

    public ImageNetBean(ImageBean imageBean) {
        this.mId = imageBean.getId();
        this.mUrl = imageBean.getUrl();

        this.mLatitude = imageBean.getLatitude();
        this.mLongitude = imageBean.getLongitude();

        this.mProvinceCode = imageBean.getProvinceCode();
        this.mProvinceName = imageBean.getProvinceName();
        this.mCityName = imageBean.getCityName();
        this.mCityCode = imageBean.getCityCode();
        this.mCountyCode = imageBean.getCountyCode();
        this.mCountyName = imageBean.getCountyName();
        this.mDetailAddress = imageBean.getDetailAddress();

        //毫秒值转为秒值
        String timestamp = imageBean.getTimestamp();
        // Null, empty or "0" timestamps are copied as they are, so "0" stays "0" and is not
        // divided.
        if (!StringUtils.isEmpty(timestamp) && !"0".equals(timestamp)) {
            try {
                // Example: "1500000000123" becomes 1500000000 after the division by 1000 and the
                // cast to int.
                this.mTimestamp = String.valueOf((int) (Long.parseLong(timestamp) / 1000));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // A non-numeric timestamp is kept unchanged instead of making construction fail.
                this.mTimestamp = timestamp;
            }
        } else {
            this.mTimestamp = timestamp;
        }
    }

    public int getId() {
        return mId;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public String getProvinceName() {
        return mProvinceName;
    }

    public String getProvinceCode() {
        return mProvinceCode;
    }

    public String getCityName() {
        return mCityName;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public String getCountyName() {
        return mCountyName;
    }

    public String getCountyCode() {
        return mCountyCode;
    }

    public String getDetailAddress() {
        return mDetailAddress;
    }
}
