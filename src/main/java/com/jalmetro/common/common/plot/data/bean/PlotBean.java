/*
 * Holds one farmland plot as exchanged through Gson, plus a nested crop record that the crop
 * editor edits. The @Expose and @SerializedName annotations decide which fields Gson reads or
 * writes and under which JSON keys. PlotBean is Serializable, so it can travel whole in an Intent
 * or Bundle. clone copies the crop list element by element, so an edited copy leaves the original
 * crops intact.
 */
package com.jalmetro.common.common.plot.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jalmetro.common.common.enums.GradientType;
import com.jalmetro.common.common.enums.ObstacleImpact;
import com.jalmetro.common.common.enums.UserType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlotBean implements Serializable, Cloneable{

    @Expose(serialize = true, deserialize = true)
    private String city;

    @Expose(serialize = true, deserialize = true)
    private long cityCode;

    @Expose(serialize = true, deserialize = true)
    @SerializedName(value = "farmlandGeom")
    private String farmlandGeom;

    @Expose(serialize = true, deserialize = true)
    @SerializedName(value = "srid")
    private String srid;

    /**
     * Never written out. It is still read when present in JSON, because deserialize defaults to
     * true.
     */
    @Expose(serialize = false)
    protected String originPhotoPath;

    /**
     * Uses the JSON key farmlandname. Gson sets fields directly, so the default text from setName
     * does not apply to parsed data.
     */
    @Expose(serialize = true, deserialize = true)
    @SerializedName(value = "farmlandname")
    private String name;

    @Expose(serialize = true, deserialize = true)
    private String farmersPhone;

    @Expose(serialize = true, deserialize = true)
    @SerializedName(value = "judge")
    private String judge;

    public String getFarmersPhone() {
        return farmersPhone;
    }

    public void setFarmersPhone(String farmersPhone) {
        this.farmersPhone = farmersPhone;
    }

    public String getJudge() {
        return judge;
    }

    public void setJudge(String judge) {
        this.judge = judge;
    }

    /**
     * Excluded in both directions, so it only holds a value set locally through setUserName.
     */
    @Expose(serialize = false, deserialize = false)
    @SerializedName(value = "userName")
    protected String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * This one field has two accessor pairs, isSigned/setSigned and getIsSigned/setIsSigned.
     */
    @Expose(serialize = true, deserialize = true)
    private boolean isSigned;

    public boolean isSigned() {
        return isSigned;
    }

    public void setSigned(boolean signed) {
        isSigned = signed;
    }

    public String getFarmlandGeom() {
        return farmlandGeom;
    }

    public void setFarmlandGeom(String farmlandGeom) {
        this.farmlandGeom = farmlandGeom;
    }

    public String getSrid() {
        return srid;
    }

    public void setSrid(String srid) {
        this.srid = srid;
    }

    public String getOriginPhotoPath() {
        return originPhotoPath;
    }

    public void setOriginPhotoPath(String originPhotoPath) {
        this.originPhotoPath = originPhotoPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Null or empty becomes fixed text meaning unnamed, so a name set here is never empty.
        this.name = (name == null || name.isEmpty()) ? "未命名" : name;
    }

    public boolean getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(boolean signed) {
        isSigned = signed;
    }

    public long getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(long provinceCode) {
        this.provinceCode = provinceCode;
    }

    public long getCityCode() {
        return cityCode;
    }

    public void setCityCode(long cityCode) {
        this.cityCode = cityCode;
    }

    public long getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(long countyCode) {
        this.countyCode = countyCode;
    }

    /**
     * Province, city and county each keep a name and a separate numeric code, and both values of
     * each pair are exchanged.
     */
    @Expose(serialize = true, deserialize = true)
    private String province;

    @Expose(serialize = true, deserialize = true)
    private long provinceCode;

    @Expose(serialize = true, deserialize = true)
    private String county;

    @Expose(serialize = true, deserialize = true)
    private long countyCode;

    @Expose(serialize = true, deserialize = true)
    @SerializedName(value = "contractNumber")
    private String contractSerialNumber;

    @Expose(serialize = true, deserialize = true)
    private double latitude;

    @Expose(serialize = true, deserialize = true)
    private double longitude;

    @Expose(serialize = true, deserialize = true)
    @SerializedName(value = "inputPeople")
    private String creatorId;

    @Expose(serialize = true, deserialize = true)
    @SerializedName(value = "pictureUrl")
    private String photoUrls;

    @Expose(serialize = true, deserialize = true)
    @SerializedName(value = "farmlandNumber")
    private String serialNumber;

    @Expose(serialize = true, deserialize = true)
    @SerializedName(value = "address")
    private String fullAddress;

    @Expose(serialize = true, deserialize = true)
    @SerializedName(value = "detailsAddress")
    private String detailAddress;

    @Expose(serialize = true, deserialize = true)
    private double area;

    @Expose(serialize = true, deserialize = true)
    @SerializedName(value = "slope")
    private GradientType gradient;

    /**
     * Deprecated, but still exposed both ways, so it is still sent and read.
     */
    @Expose(serialize = true, deserialize = true)
    @Deprecated
    private String apron;

    @Expose(serialize = true, deserialize = true)
    @SerializedName(value = "obstacles")
    private ObstacleImpact obstaclesImpact;

    @Expose(serialize = true, deserialize = true)
    private String userId;

    @Expose(serialize = true, deserialize = true)
    private UserType userType;

    @Expose(serialize = true, deserialize = true)
    private String remarks;

    /**
     * Uses the JSON key cropData. A null list stays null through clone.
     */
    @Expose(serialize = true, deserialize = true)
    @SerializedName(value = "cropData")
    private List<CropBean> crops;

    /**
     * Shares the JSON key plantCrop with CropBean.name. The two do not clash because they belong
     * to different JSON objects.
     */
    @Expose(serialize = true, deserialize = true)
    @SerializedName(value = "plantCrop")
    private String cropsNameConcatenation;

    public String getContractSerialNumber() {
        return contractSerialNumber;
    }

    public void setContractSerialNumber(String contractSerialNumber) {
        this.contractSerialNumber = contractSerialNumber;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getPhotoUrls() {
        return photoUrls;
    }

    public void setPhotoUrls(String photoUrls) {
        this.photoUrls = photoUrls;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public GradientType getGradient() {
        return gradient;
    }

    public void setGradient(GradientType gradient) {
        this.gradient = gradient;
    }

    public String getApron() {
        return apron;
    }

    public void setApron(String apron) {
        this.apron = apron;
    }

    public ObstacleImpact getObstaclesImpact() {
        return obstaclesImpact;
    }

    public void setObstaclesImpact(ObstacleImpact obstaclesImpact) {
        this.obstaclesImpact = obstaclesImpact;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<CropBean> getCrops() {
        return crops;
    }

    public void setCrops(List<CropBean> crops) {
        this.crops = crops;
    }

    public String getCropsNameConcatenation() {
        return cropsNameConcatenation;
    }

    public void setCropsNameConcatenation(String cropsNames){
        // Null or empty becomes fixed text meaning not filled in.
        this.cropsNameConcatenation = (cropsNames == null || cropsNames.isEmpty()) ? "未填写" : cropsNames;
    }

    /**
     * Crop entry that is Parcelable for Android components, Serializable for Intent extras such as
     * the editor's list, and Cloneable for PlotBean.clone.
     */
    public static class CropBean implements Parcelable, Serializable, Cloneable {
        /* 主要存类别id， 名称， 种植时间够了*/

        @Expose(serialize = true, deserialize = true)
        @SerializedName(value = "crop")
        private long id;

        @Expose(serialize = true, deserialize = true)
        @SerializedName(value = "plantCrop")
        private String name;

        /**
         * Zero or below means not set. The crop editor will not save until every crop's value is
         * positive.
         */
        @Expose(serialize = true, deserialize = true)
        @SerializedName(value = "plantTime")
        private int seedingTime;   //精度是s

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSeedingTime() {
            return seedingTime;
        }

        public void setSeedingTime(int seedingTime) {
            this.seedingTime = seedingTime;
        }

        public CropBean() {
        }

        public CropBean(String name, int seedingTime) {
            // Leaves the id at 0.
            this(0, name, seedingTime);
        }

        public CropBean(long id, String name, int seedingTime) {
            this.id = id;
            this.name = name;
            this.seedingTime = seedingTime;
        }

        @Override
        public CropBean clone() {
            try {
                // A shallow copy is complete here, because every field is a primitive or an
                // immutable String.
                return (CropBean) super.clone();
            } catch (CloneNotSupportedException e) {
                // Unreachable as long as the class implements Cloneable.
                throw new RuntimeException("never expected to reach here");
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof CropBean) {
                CropBean other = (CropBean) obj;
                // All three fields must match, and TextUtils.equals treats two null names as
                // equal.
                return this.id == other.getId() && TextUtils.equals(this.name, other.getName()) && this.seedingTime == other.getSeedingTime();
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into 32 bits by xoring its halves, then mixes in name and
            // seedingTime with factor 31 over the same fields equals compares. Example: id 1, null
            // name, seedingTime 5 gives 1, then 31, then 31*31+5 = 966.
            int result = (int) (id ^ (id >>> 32));
            result = 31 * result + (name != null ? name.hashCode() : 0);
            result = 31 * result + seedingTime;
            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order long, string, int must match the Parcel constructor below.
            dest.writeLong(this.id);
            dest.writeString(this.name);
            dest.writeInt(this.seedingTime);
        }

        protected CropBean(Parcel in) {
            this.id = in.readLong();
            this.name = in.readString();
            this.seedingTime = in.readInt();
        }

        /**
         * Required by Parcelable so that Android can rebuild CropBean values and arrays from a
         * Parcel.
         */
        public static final Creator<CropBean> CREATOR = new Creator<CropBean>() {
            @Override
            public CropBean createFromParcel(Parcel source) {
                return new CropBean(source);
            }

            @Override
            public CropBean[] newArray(int size) {
                return new CropBean[size];
            }
        };
    }

    @Override
    public PlotBean clone() throws CloneNotSupportedException {
        // super.clone shares every field, including the crops list, which is why the list is
        // replaced below.
        PlotBean target = (PlotBean) super.clone();
        if (this.crops != null) {
            // A new list of cloned elements means that changing a crop's time on the copy leaves
            // the original's crop untouched.
            target.crops = new ArrayList<>();
            for (CropBean crop : this.crops) {
                target.crops.add(crop.clone());
            }
        }
        return target;
    }
}
