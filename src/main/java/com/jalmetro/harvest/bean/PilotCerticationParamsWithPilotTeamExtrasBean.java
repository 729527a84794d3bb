/*
 * Bundles the shared mandatory certification parameters with the details a pilot team supplies.
 * These are the team name, business licence, contact, crew and equipment counts, history area,
 * telephone and two photo URLs. All the extras are Strings, counts included, and nothing here
 * parses or checks them. The single constructor takes all twelve values, so an instance is never
 * partly filled, though any argument may be null.
 */
package com.jalmetro.harvest.bean;

public class PilotCerticationParamsWithPilotTeamExtrasBean {
    private PilotCerticationMandatoryParamsBean pilotCerticationMandatoryParams;
    private String teamName;
    private String businessLicense;
    private String contactPersonal;
    /**
     * This count and the three after it are kept as text exactly as passed, so convert them before
     * comparing or summing.
     */
    private String pilotSum;
    private String deputySum;
    private String uvaSum;
    private String workCarSum;
    private String historyArea;
    private String telephone;
    /**
     * Holds only a URL string; no image data is stored here.
     */
    private String businessLicensePhoteUrl;
    private String allPlanePhotoUrl;

    /**
     * Eleven of the twelve parameters are Strings taken by position. Swapping two of them, say
     * pilotSum and deputySum, compiles without error and stores each count in the other's field,
     * so keep to the declared order.
     */
    public PilotCerticationParamsWithPilotTeamExtrasBean(PilotCerticationMandatoryParamsBean pilotCerticationMandatoryParams, String teamName, String businessLicense, String contactPersonal, String pilotSum, String deputySum, String uvaSum, String workCarSum, String historyArea,String telephone,String businessLicensePhoteUrl,String allPlanePhotoUrl) {
        this.pilotCerticationMandatoryParams = pilotCerticationMandatoryParams;
        this.teamName = teamName;
        this.businessLicense = businessLicense;
        this.contactPersonal = contactPersonal;
        this.pilotSum = pilotSum;
        this.deputySum = deputySum;
        this.uvaSum = uvaSum;
        this.workCarSum = workCarSum;
        this.historyArea = historyArea;
        // Telephone and the two photo URLs come last in the parameter list, even though their
        // getters are declared first below.
        this.telephone =telephone;
        this.businessLicensePhoteUrl = businessLicensePhoteUrl;
        this.allPlanePhotoUrl = allPlanePhotoUrl;
    }

    public String getAllPlanePhotoUrl() {
        return allPlanePhotoUrl;
    }

    public void setAllPlanePhotoUrl(String allPlanePhotoUrl) {
        this.allPlanePhotoUrl = allPlanePhotoUrl;
    }

    public String getBusinessLicensePhoteUrl() {
        return businessLicensePhoteUrl;
    }

    public void setBusinessLicensePhoteUrl(String businessLicensePhoteUrl) {
        this.businessLicensePhoteUrl = businessLicensePhoteUrl;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public PilotCerticationMandatoryParamsBean getPilotCerticationMandatoryParams() {
        return pilotCerticationMandatoryParams;
    }

    public void setPilotCerticationMandatoryParams(PilotCerticationMandatoryParamsBean pilotCerticationMandatoryParams) {
        this.pilotCerticationMandatoryParams = pilotCerticationMandatoryParams;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getContactPersonal() {
        return contactPersonal;
    }

    public void setContactPersonal(String contactPersonal) {
        this.contactPersonal = contactPersonal;
    }

    public String getPilotSum() {
        return pilotSum;
    }

    public void setPilotSum(String pilotSum) {
        this.pilotSum = pilotSum;
    }

    public String getDeputySum() {
        return deputySum;
    }

    public void setDeputySum(String deputySum) {
        this.deputySum = deputySum;
    }

    public String getUvaSum() {
        return uvaSum;
    }

    public void setUvaSum(String uvaSum) {
        this.uvaSum = uvaSum;
    }

    public String getWorkCarSum() {
        return workCarSum;
    }

    public void setWorkCarSum(String workCarSum) {
        this.workCarSum = workCarSum;
    }

    public String getHistoryArea() {
        return historyArea;
    }

    public void setHistoryArea(String historyArea) {
        this.historyArea = historyArea;
    }
}
