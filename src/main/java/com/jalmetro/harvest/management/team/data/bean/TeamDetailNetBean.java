/*
 * Holds the JSON reply of a team-detail request as Gson maps it: an error code, an info text and a
 * nested DataBean of team fields. Each @SerializedName ties a private field to its JSON key, so a
 * field can be renamed freely, but changing a key string breaks parsing. The getters and setters
 * only read and write those fields and do no checks or conversion. Keys missing from the JSON
 * leave Java defaults: null for strings, 0 for the int and long fields, and 0.0 for the doubles.
 */
package com.jalmetro.harvest.management.team.data.bean;

import com.google.gson.annotations.SerializedName;

public class TeamDetailNetBean {

    /**
     * The payload sits under the key "datas". It stays null when the reply lacks that key, so
     * callers must check it before reading any team field.
     */
    @SerializedName(value = "datas")
    private DataBean mData;
    /**
     * Kept as a plain int; what each value means is left to the code that reads this bean.
     */
    @SerializedName(value = "errorCode")
    private int mErrorCode;
    /**
     * Free text sent by the server alongside the error code.
     */
    @SerializedName(value = "info")
    private String mInfo;

    public DataBean getData() {
        return mData;
    }

    public void setData(DataBean data) {
        this.mData = data;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public String getInfo() {
        return mInfo;
    }

    public void setInfo(String info) {
        this.mInfo = info;
    }

    /**
     * Static nested, so Gson can build it without an outer instance. It carries every team field
     * of the reply.
     */
    public static class DataBean {

        /**
         * The JSON key is "planePicturesUrl" while the field and its accessors say PlanPictures.
         * Keep the key string as it is when renaming anything here.
         */
        @SerializedName(value = "planePicturesUrl")
        private String mPlanPicturesUrl;
        @SerializedName(value = "businessLicenseUrl")
        private String mBusinessLicenseUrl;
        @SerializedName(value = "teamName")
        private String mTeamName;
        @SerializedName(value = "businessLicense")
        private String mBusinessLicense;
        /**
         * A separate key from "liableIdentityUrl" further down; Gson parses and stores the two
         * independently.
         */
        @SerializedName(value = "liableIdentityUrl1")
        private String mLiableIdentityUrl1;
        /**
         * A missing count reads as 0, so it can't be told apart from a real zero.
         */
        @SerializedName(value = "carTotalNumber")
        private int mCarTotalNumber;
        @SerializedName(value = "liableName")
        private String mLiableName;
        /**
         * Parsed as double, so fractional values from the server are kept.
         */
        @SerializedName(value = "maxWork")
        private double mMaxWork;
        @SerializedName(value = "city")
        private String mCity;
        /**
         * Region codes are stored as long, so numeric codes beyond the int range still parse.
         */
        @SerializedName(value = "cityCode")
        private long mCityCode;
        @SerializedName(value = "county")
        private String mCounty;
        @SerializedName(value = "countyCode")
        private long mCountyCode;
        @SerializedName(value = "historyHomeworkArea")
        private double mHistoryHomeworkArea;
        @SerializedName(value = "province")
        private String mProvince;
        @SerializedName(value = "provinceCode")
        private long mProvinceCode;
        @SerializedName(value = "planeTotalNumber")
        private int mPlaneTotalNumber;
        /**
         * A free-form address line, kept apart from the province, city and county names and their
         * codes.
         */
        @SerializedName(value = "detailedAddress")
        private String mDetailedAddress;
        @SerializedName(value = "liableIdentity")
        private String mLiableIdentity;
        @SerializedName(value = "liableIdentityUrl")
        private String mLiableIdentityUrl;

        public String getPlanPicturesUrl() {
            return mPlanPicturesUrl;
        }

        public void setPlanPicturesUrl(String planPicturesUrl) {
            this.mPlanPicturesUrl = planPicturesUrl;
        }

        public String getBusinessLicenseUrl() {
            return mBusinessLicenseUrl;
        }

        public void setBusinessLicenseUrl(String businessLicenseUrl) {
            this.mBusinessLicenseUrl = businessLicenseUrl;
        }

        public String getTeamName() {
            return mTeamName;
        }

        public void setTeamName(String teamName) {
            this.mTeamName = teamName;
        }

        public String getBusinessLicense() {
            return mBusinessLicense;
        }

        public void setBusinessLicense(String businessLicense) {
            this.mBusinessLicense = businessLicense;
        }

        public String getLiableIdentityUrl1() {
            return mLiableIdentityUrl1;
        }

        public void setLiableIdentityUrl1(String liableIdentityUrl1) {
            this.mLiableIdentityUrl1 = liableIdentityUrl1;
        }

        public int getCarTotalNumber() {
            return mCarTotalNumber;
        }

        public void setCarTotalNumber(int carTotalNumber) {
            this.mCarTotalNumber = carTotalNumber;
        }

        public String getLiableName() {
            return mLiableName;
        }

        public void setLiableName(String liableName) {
            this.mLiableName = liableName;
        }

        public double getMaxWork() {
            return mMaxWork;
        }

        public void setMaxWork(double maxWork) {
            this.mMaxWork = maxWork;
        }

        public String getCity() {
            return mCity;
        }

        public void setCity(String city) {
            this.mCity = city;
        }

        public long getProvinceCode() {
            return mProvinceCode;
        }

        public void setProvinceCode(long provinceCode) {
            this.mProvinceCode = provinceCode;
        }

        public long getCityCode() {
            return mCityCode;
        }

        public void setCityCode(long cityCode) {
            this.mCityCode = cityCode;
        }

        public String getCounty() {
            return mCounty;
        }

        public void setCounty(String county) {
            this.mCounty = county;
        }

        public double getHistoryHomeworkArea() {
            return mHistoryHomeworkArea;
        }

        public void setHistoryHomeworkArea(double historyHomeworkArea) {
            this.mHistoryHomeworkArea = historyHomeworkArea;
        }

        public long getCountyCode() {
            return mCountyCode;
        }

        public void setCountyCode(long countyCode) {
            this.mCountyCode = countyCode;
        }

        public String getProvince() {
            return mProvince;
        }

        public void setProvince(String province) {
            this.mProvince = province;
        }

        public int getPlaneTotalNumber() {
            return mPlaneTotalNumber;
        }

        public void setPlaneTotalNumber(int planeTotalNumber) {
            this.mPlaneTotalNumber = planeTotalNumber;
        }

        public String getDetailedAddress() {
            return mDetailedAddress;
        }

        public void setDetailedAddress(String detailedAddress) {
            this.mDetailedAddress = detailedAddress;
        }

        public String getLiableIdentity() {
            return mLiableIdentity;
        }

        public void setLiableIdentity(String liableIdentity) {
            this.mLiableIdentity = liableIdentity;
        }

        public String getLiableIdentityUrl() {
            return mLiableIdentityUrl;
        }

        public void setLiableIdentityUrl(String liableIdentityUrl) {
            this.mLiableIdentityUrl = liableIdentityUrl;
        }
    }
}
