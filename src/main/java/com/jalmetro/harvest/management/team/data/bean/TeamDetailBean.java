/*
 * Holds a team's registration details in typed form and carries them between Android components as
 * a Parcelable. The long constructor turns flat province, city and county names and ids into
 * AdministrativeArea objects and a combined region text; setters and getters then expose each
 * field. writeToParcel and the Parcel constructor must walk the fields in exactly the same order,
 * with the photo map written as a count followed by key and value pairs.
 */
package com.jalmetro.harvest.management.team.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class TeamDetailBean implements Parcelable {

    private String mTeamName;
    private String mLegalPersonName;
    private String mLegalPersonId;
    private AdministrativeArea mProvince;
    private AdministrativeArea mCity;
    private AdministrativeArea mCounty;
    private String mRegionDesc;
    private String mDetailAddr;
    private String mBusinessLicenseNumber;
    private int mUavNum;
    private int mWorkCarNum;
    private double mOperationalCapability;
    private double mHistoricalWorkArea;
    private Map<Integer, String> mLegalPersonIDCardPhoto;
    private String mUavPhoto;
    private String mBusinessLicensePhoto;

    /**
     * Builds each area only when its name passes the StringUtils.isEmpty check. It passes 2, 4 or
     * 8 as the third argument and, for city and county, the parent's id as the sixth. Ids are used
     * even when the parent was skipped: with an empty cityName, mCity stays null but mCounty still
     * gets cityId as its parent. mRegionDesc is set only when all three names are non-empty;
     * otherwise it stays null.
     */
    public TeamDetailBean(String teamName
            , String legalPersonName
            , String legalPersonId
            , String provinceName
            , long provinceId
            , String cityName
            , long cityId
            , String countyName
            , long countyId
            , String detailAddr
            , String businessLicenseNumber
            , int uavNum
            , int workCarNum
            , double operationalCapability
            , double historicalWorkArea
            , Map<Integer, String> legalPersonIDCardPhoto
            , String uavPhoto
            , String businessLicensePhoto) {
        this.mTeamName = teamName;
        this.mLegalPersonName = legalPersonName;
        this.mLegalPersonId = legalPersonId;
        if (!StringUtils.isEmpty(provinceName)) {
            this.mProvince = new AdministrativeArea(provinceName, provinceId, 2, null, null, null, 0, true);
        }
        if (!StringUtils.isEmpty(cityName)) {
            this.mCity = new AdministrativeArea(cityName, cityId, 4, null, null, provinceId, 0, true);
        }
        if (!StringUtils.isEmpty(countyName)) {
            this.mCounty = new AdministrativeArea(countyName, countyId, 8, null, null, cityId, 0, true);
        }
        if (!StringUtils.isEmpty(provinceName) && !StringUtils.isEmpty(cityName) && !StringUtils.isEmpty(countyName)) {
            // Joins the names with no separator: "A", "B" and "C" give "ABC".
            this.mRegionDesc = provinceName + cityName + countyName;
        }
        this.mDetailAddr = detailAddr;
        this.mBusinessLicenseNumber = businessLicenseNumber;
        this.mUavNum = uavNum;
        this.mWorkCarNum = workCarNum;
        this.mOperationalCapability = operationalCapability;
        this.mHistoricalWorkArea = historicalWorkArea;
        // The map reference is stored as given and must be non-null by the time writeToParcel
        // runs.
        this.mLegalPersonIDCardPhoto = legalPersonIDCardPhoto;
        this.mUavPhoto = uavPhoto;
        this.mBusinessLicensePhoto = businessLicensePhoto;
    }

    public void setTeamName(String name) {
        this.mTeamName = name;
    }

    public void setLegalPersonName(String name) {
        this.mLegalPersonName = name;
    }

    public void setLegalPersonId(String id) {
        this.mLegalPersonId = id;
    }

    public void setProvince(AdministrativeArea province) {
        this.mProvince = province;
    }

    public void setCity(AdministrativeArea city) {
        this.mCity = city;
    }

    public void setCounty(AdministrativeArea county) {
        this.mCounty = county;
    }

    public void setRegionDesc(String regionDesc) {
        this.mRegionDesc = regionDesc;
    }

    public void setDetailAddr(String detailAddr) {
        this.mDetailAddr = detailAddr;
    }

    public void setBusinessLicenseNumber(String businessLicenseNumber) {
        this.mBusinessLicenseNumber = businessLicenseNumber;
    }

    public void setUavNum(int uavNum) {
        this.mUavNum = uavNum;
    }

    public void setWorkCarNum(int workCarNum) {
        this.mWorkCarNum = workCarNum;
    }

    public void setOperationalCapability(double capability) {
        this.mOperationalCapability = capability;
    }

    public void setHistoricalWorkArea(double historicalWorkArea) {
        this.mHistoricalWorkArea = historicalWorkArea;
    }

    public void setLegalPersonIdCardPhoto(Map<Integer, String> photo) {
        this.mLegalPersonIDCardPhoto = photo;
    }

    public void setUavPhoto(String photo) {
        this.mUavPhoto = photo;
    }

    public void setBusinessLicensePhoto(String businessLicensePhoto) {
        this.mBusinessLicensePhoto = businessLicensePhoto;
    }


    public String getTeamName() {
        return mTeamName;
    }

    public String getLegalPersonName() {
        return mLegalPersonName;
    }

    public String getLegalPersonId() {
        return mLegalPersonId;
    }

    public AdministrativeArea getProvince() {
        return mProvince;
    }

    public AdministrativeArea getCity() {
        return mCity;
    }

    public AdministrativeArea getCounty() {
        return mCounty;
    }

    /**
     * Null whenever the constructor saw an empty area name, unless setRegionDesc was called
     * afterwards.
     */
    public String getRegionDesc() {
        return mRegionDesc;
    }

    public String getDetailAddr() {
        return mDetailAddr;
    }

    public String getBusinessLicenseNumber() {
        return mBusinessLicenseNumber;
    }

    public int getUavNum() {
        return mUavNum;
    }

    public int getWorkCarNum() {
        return mWorkCarNum;
    }

    public double getOperationalCapability() {
        return mOperationalCapability;
    }

    public double getHistoricalWorkArea() {
        return mHistoricalWorkArea;
    }

    /**
     * Returns the stored map itself, not a copy.
     */
    public Map<Integer, String> getLegalPersonIdCardPhoto() {
        return mLegalPersonIDCardPhoto;
    }

    public String getUavPhoto() {
        return mUavPhoto;
    }

    public String getBusinessLicensePhoto() {
        return mBusinessLicensePhoto;
    }


    /**
     * Android finds this field by name to rebuild instances through the protected Parcel
     * constructor.
     */
    public static final Creator<TeamDetailBean> CREATOR = new Creator<TeamDetailBean>() {
        @Override
        public TeamDetailBean createFromParcel(Parcel in) {
            return new TeamDetailBean(in);
        }

        @Override
        public TeamDetailBean[] newArray(int size) {
            return new TeamDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the wire format: each write needs a read at the same
        // position in the Parcel constructor, or every later field is read from the wrong bytes.
        dest.writeString(this.mTeamName);
        dest.writeString(this.mLegalPersonName);
        dest.writeString(this.mLegalPersonId);
        // writeParcelable records a null area, so readParcelable gives back null for it.
        dest.writeParcelable(this.mProvince, flags);
        dest.writeParcelable(this.mCity, flags);
        dest.writeParcelable(this.mCounty, flags);
        dest.writeString(this.mRegionDesc);
        dest.writeString(this.mDetailAddr);
        dest.writeString(this.mBusinessLicenseNumber);
        dest.writeInt(this.mUavNum);
        dest.writeInt(this.mWorkCarNum);
        dest.writeDouble(this.mOperationalCapability);
        dest.writeDouble(this.mHistoricalWorkArea);
        // Writes the entry count first, then each key and value in turn; the map must not be null,
        // since size() is called on it.
        dest.writeInt(this.mLegalPersonIDCardPhoto.size());
        for (Map.Entry<Integer, String> entry : this.mLegalPersonIDCardPhoto.entrySet()) {
            // writeValue tags the value's type, which is what lets readValue restore the key as an
            // Integer.
            dest.writeValue(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeString(this.mUavPhoto);
        dest.writeString(this.mBusinessLicensePhoto);
    }

    protected TeamDetailBean(Parcel in) {
        this.mTeamName = in.readString();
        this.mLegalPersonName = in.readString();
        this.mLegalPersonId = in.readString();
        // Passing AdministrativeArea's class loader lets the Parcel locate that class when
        // rebuilding the area.
        this.mProvince = in.readParcelable(AdministrativeArea.class.getClassLoader());
        this.mCity = in.readParcelable(AdministrativeArea.class.getClassLoader());
        this.mCounty = in.readParcelable(AdministrativeArea.class.getClassLoader());
        this.mRegionDesc = in.readString();
        this.mDetailAddr = in.readString();
        this.mBusinessLicenseNumber = in.readString();
        this.mUavNum = in.readInt();
        this.mWorkCarNum = in.readInt();
        this.mOperationalCapability = in.readDouble();
        this.mHistoricalWorkArea = in.readDouble();
        int mapSize = in.readInt();
        // Sized from the count written first. The rebuilt HashMap may iterate in a different order
        // than the original map.
        this.mLegalPersonIDCardPhoto = new HashMap<>(mapSize);
        for (int i = 0; i < mapSize; i++) {
            // readValue returns Object, so the cast relies on writeToParcel having written Integer
            // keys.
            Integer key = (Integer) in.readValue(Integer.class.getClassLoader());
            String value = in.readString();
            this.mLegalPersonIDCardPhoto.put(key, value);
        }
        // Read after all map entries, in the same position as in writeToParcel.
        this.mUavPhoto = in.readString();
        this.mBusinessLicensePhoto = in.readString();
    }
}
