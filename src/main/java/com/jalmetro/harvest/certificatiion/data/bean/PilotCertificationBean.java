/*
 * Serializable holder for a pilot certification submission: referee name and phone, certificate
 * image URLs and type, an image case name and a HarvesterCertificationPic.
 * CertificationRepository.submitPilotCertification sends it through the network layer.
 */
package com.jalmetro.harvest.certificatiion.data.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class PilotCertificationBean implements Serializable {
    private String refereesPersonalName;
    private String refereesPersonalPhone;
    /**
     * Declared as ArrayList, which is Serializable, while the getter exposes it as a List; the
     * same list object is returned, not a copy.
     */
    private ArrayList<String> pilotCertificationUrl;
    private String plilotCertificationType;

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
     * Accepts only an ArrayList, unlike AuthenticationBean's setter, which takes any List.
     */
    public void setPilotCertificationUrl(ArrayList<String> pilotCertificationUrl) {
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

    private String imageCaseName;

    /**
     * For Java serialization of the whole bean to succeed, the object held here must itself be
     * serializable or null.
     */
    private HarvesterCertificationPic harvesterCertificationPic;

    public String getImageCaseName() {
        return imageCaseName;
    }

    public void setImageCaseName(String imageCaseName) {
        this.imageCaseName = imageCaseName;
    }

    public HarvesterCertificationPic getHarvesterCertificationPic() {
        return harvesterCertificationPic;
    }

    public void setHarvesterCertificationPic(HarvesterCertificationPic harvesterCertificationPic) {
        this.harvesterCertificationPic = harvesterCertificationPic;
    }
}
