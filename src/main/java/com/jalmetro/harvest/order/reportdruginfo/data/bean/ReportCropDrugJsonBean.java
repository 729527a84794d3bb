/*
 * Models one member's crop/drug report. It holds a list of crop photo entries and a list of drugs
 * used. It is the structure carried as text in ReportCropDrugInfoNetBean.DatasEntity.jsonContent,
 * so field names here must match the keys in that text. Getters and setters let it be filled for
 * sending as well as parsed from a reply.
 */
package com.jalmetro.harvest.order.reportdruginfo.data.bean;

import java.util.List;

/**
 * A member's crop/drug report: crop photos and the drugs used. Sent and stored as JSON text.
 */
public class ReportCropDrugJsonBean {

    /**
     * Null or empty when the member attached no crop photos; callers should handle both.
     */
    private List<CropInfo> cropInformation;
    private List<MedicalInformation> medicalInformation;

    public List<CropInfo> getCropInformation() {
        return cropInformation;
    }

    public void setCropInformation(List<CropInfo> cropInformation) {
        this.cropInformation = cropInformation;
    }

    public List<MedicalInformation> getMedicalInformation() {
        return medicalInformation;
    }

    public void setMedicalInformation(List<MedicalInformation> medicalInformation) {
        this.medicalInformation = medicalInformation;
    }

    /**
     * One crop photo: its index, a description and the image url. It has only the implicit no-arg
     * constructor, so it is filled through setters.
     */
    public static class CropInfo {

        private int index;
        private String desc;
        private String url;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One drug entry with two image urls (drugPositiveUrl, drugReverseUrl), an amount and a per-mu
     * dose.
     */
    public static class MedicalInformation {

        private String drugPositiveUrl;
        private String drugReverseUrl;
        /** Bags used. */
        private double drugNumber;
        /** Dose per mu. */
        private double unitMu;

        /**
         * The only constructor, so code creating an entry must supply all four values at once.
         */
        public MedicalInformation(String drugPositiveUrl, String drugReverseUrl, double drugNumber, double unitMu) {
            this.drugPositiveUrl = drugPositiveUrl;
            this.drugReverseUrl = drugReverseUrl;
            this.drugNumber = drugNumber;
            this.unitMu = unitMu;
        }

        public String getDrugPositiveUrl() {
            return drugPositiveUrl;
        }

        public void setDrugPositiveUrl(String drugPositiveUrl) {
            this.drugPositiveUrl = drugPositiveUrl;
        }

        public String getDrugReverseUrl() {
            return drugReverseUrl;
        }

        public void setDrugReverseUrl(String drugReverseUrl) {
            this.drugReverseUrl = drugReverseUrl;
        }

        public double getDrugNumber() {
            return drugNumber;
        }

        public void setDrugNumber(double drugNumber) {
            this.drugNumber = drugNumber;
        }

        public double getUnitMu() {
            return unitMu;
        }

        public void setUnitMu(double unitMu) {
            this.unitMu = unitMu;
        }
    }
}
