/*
 * Extends the shared UavBean with four harvester fields: a plate number, a long produce value, a
 * nameplate URL and a cutting amplitude. The four public constructors only forward to the matching
 * superclass constructors, so the extra fields stay null or zero until their setters run. Parcel
 * support appends the extra fields after the superclass data and reads them back, in the same
 * order, through the protected Parcel constructor that CREATOR calls.
 */
package com.jalmetro.harvest.personal.uav.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.jalmetro.common.common.aircraft.data.bean.UavBean;

import java.util.List;

@Keep
public class HarvesterBean extends UavBean implements Parcelable {

    private String mCarPlatNumber;
    private long mProduceData;
    private String mNamePlateUrl;
    private String mCuttingAmplitude;

    /**
     * Leaves all four harvester fields at their defaults, null strings and zero.
     */
    public HarvesterBean(UavBrandModelBean brandModel, String serial, String alias, UavUser owner, List<String> photos) {
        super(brandModel, serial, alias, owner, photos);
    }

    public HarvesterBean(UavBrandModelBean brandModel, String serial, String alias, UavUser owner, List<String> photos, String devicCode, String remark) {
        super(brandModel, serial, alias, owner, photos, devicCode, remark);
    }

    public HarvesterBean(int id, UavBrandModelBean brandModel, String serial, String alias, UavUser owner, List<String> photos, boolean edit, String devicCode, String remark) {
        super(id, brandModel, serial, alias, owner, photos, edit, devicCode, remark);
    }

    public HarvesterBean(int id, UavBrandModelBean brandModel, String serial, String alias, UavUser owner, List<String> photos, boolean edit) {
        super(id, brandModel, serial, alias, owner, photos, edit);
    }

    public String getCarPlatNumber() {
        return mCarPlatNumber;
    }

    public void setCarPlatNumber(String carPlateNumber) {
        mCarPlatNumber = carPlateNumber;
    }

    public long getProduceData() {
        return mProduceData;
    }

    public void setProduceData(long produceData) {
        mProduceData = produceData;
    }

    public String getNamePlateUrl() {
        return mNamePlateUrl;
    }

    public void setNamePlateUrl(String namePlateUrl) {
        mNamePlateUrl = namePlateUrl;
    }

    public String getCuttingAmplitude() {
        return mCuttingAmplitude;
    }

    public void setCuttingAmplitude(String cuttingAmplitude) {
        mCuttingAmplitude = cuttingAmplitude;
    }

    /**
     * Returns 0, so the parcel is flagged as carrying no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first because the Parcel constructor calls super(in) before reading
        // these fields.
        super.writeToParcel(dest, flags);
        // Write order is plate number, nameplate URL, produce value, amplitude; the reads below
        // must follow it exactly, or values shift into the wrong fields.
        dest.writeString(this.mCarPlatNumber);
        dest.writeString(this.mNamePlateUrl);
        dest.writeLong(this.mProduceData);
        dest.writeString(this.mCuttingAmplitude);
    }

    protected HarvesterBean(Parcel in) {
        super(in);
        this.mCarPlatNumber = in.readString();
        this.mNamePlateUrl = in.readString();
        this.mProduceData = in.readLong();
        this.mCuttingAmplitude = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<HarvesterBean> CREATOR = new Parcelable.Creator<HarvesterBean>() {
        @Override
        public HarvesterBean createFromParcel(Parcel source) {
            return new HarvesterBean(source);
        }

        @Override
        public HarvesterBean[] newArray(int size) {
            return new HarvesterBean[size];
        }
    };
}
