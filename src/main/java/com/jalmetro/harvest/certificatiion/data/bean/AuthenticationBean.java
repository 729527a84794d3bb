/*
 * Mutable holder for what a user enters for authentication: phone, ID card number and image URLs,
 * name, a three-level administrative address plus detail text, referee contact, pilot certificate
 * images and type, and the agreement and ownership flags. It is filled through setters and passed
 * to CertificationRepository.submitAuthentication, which hands it to the network layer.
 */
package com.jalmetro.harvest.certificatiion.data.bean;

import android.support.annotation.Keep;

import com.jalmetro.common.common.model.AdministrativeArea;

import java.util.List;

@Keep
public class AuthenticationBean {
    /**
     * Every reference field starts null and every boolean starts false until set; no getter
     * substitutes a default.
     */
    private String mPhone;
    private String mIdCardNumber;
    /**
     * Province, city and county are separate AdministrativeArea values, and nothing here checks
     * that they belong together.
     */
    private AdministrativeArea mProvince;
    private AdministrativeArea mCity;
    private AdministrativeArea mCounty;
    private String mDetailAddress;
    /**
     * URLs of the front and back images of the ID card, held as plain strings.
     */
    private String mIdCardPositionUrl;
    private String mIdCardReverseUrl;
    private String mName;
    /**
     * The referee, pilot certificate, image case and HarvesterCertificationPic fields match the
     * same-named fields of PilotCertificationBean.
     */
    private String refereesPersonalName;
    private String refereesPersonalPhone;
    /**
     * The list is stored and returned as given, so later changes a caller makes to it show up in
     * the bean.
     */
    private List<String> pilotCertificationUrl;
    private boolean mIsReadAgreement;
    /**
     * 是否拥有无人机
     */
    private boolean mIsOwnUav;
    private boolean mIsOwnWorkCar;
    private String plilotCertificationType;
    private String imageCaseName;

    private HarvesterCertificationPic harvesterCertificationPic;

    public String getIdCardNumber() {
        return mIdCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.mIdCardNumber = idCardNumber;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public AdministrativeArea getProvince() {
        return mProvince;
    }

    public void setProvince(AdministrativeArea province) {
        this.mProvince = province;
    }

    public String getImageCaseName() {
        return imageCaseName;
    }

    public void setImageCaseName(String imageCaseName) {
        this.imageCaseName = imageCaseName;
    }

    public AdministrativeArea getCity() {
        return mCity;
    }

    public void setCity(AdministrativeArea city) {
        this.mCity = city;
    }

    public AdministrativeArea getCounty() {
        return mCounty;
    }

    public void setCounty(AdministrativeArea county) {
        this.mCounty = county;
    }

    public String getDetailAddress() {
        return mDetailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.mDetailAddress = detailAddress;
    }

    /**
     * Boolean flags use the is/set accessor form rather than get/set.
     */
    public boolean isOwnUav() {
        return mIsOwnUav;
    }

    public void setOwnUav(boolean ownUav) {
        mIsOwnUav = ownUav;
    }

    public boolean isOwnWorkCar() {
        return mIsOwnWorkCar;
    }

    public void setOwnWorkCar(boolean ownWorkCar) {
        mIsOwnWorkCar = ownWorkCar;
    }

    public String getIdCardPositionUrl() {
        return mIdCardPositionUrl;
    }

    public void setIdCardPositionUrl(String idCardPositionUrl) {
        this.mIdCardPositionUrl = idCardPositionUrl;
    }

    public String getIdCardReverseUrl() {
        return mIdCardReverseUrl;
    }

    public void setIdCardReverseUrl(String idCardReverseUrl) {
        this.mIdCardReverseUrl = idCardReverseUrl;
    }

    public boolean isReadAgreement() {
        return mIsReadAgreement;
    }

    public void setReadAgreement(boolean readAgreement) {
        mIsReadAgreement = readAgreement;
    }

    public String getPlilotCertificationType() {
        return plilotCertificationType;
    }

    public void setPlilotCertificationType(String plilotCertificationType) {
        this.plilotCertificationType = plilotCertificationType;
    }

    public List<String> getPilotCertificationUrl() {
        return pilotCertificationUrl;
    }

    /**
     * Accepts any List, unlike PilotCertificationBean's setter, which requires an ArrayList.
     */
    public void setPilotCertificationUrl(List<String> pilotCertificationUrl) {
        this.pilotCertificationUrl = pilotCertificationUrl;
    }

    public String getRefereesPersonalName() {
        return refereesPersonalName;
    }

    public void setRefereesPersonalName(String refereesPersonalName) {
        this.refereesPersonalName = refereesPersonalName;
    }

    public String getRefereesPersonalPhone() {
        return refereesPersonalPhone;
    }

    public void setRefereesPersonalPhone(String refereesPersonalPhone) {
        this.refereesPersonalPhone = refereesPersonalPhone;
    }

    public HarvesterCertificationPic getHarvesterCertificationPic() {
        return harvesterCertificationPic;
    }

    public void setHarvesterCertificationPic(HarvesterCertificationPic harvesterCertificationPic) {
        this.harvesterCertificationPic = harvesterCertificationPic;
    }
}
