/*
 * Builds view-side beans from other beans. The first overload makes a new crop-drug report from an
 * existing one. It reuses the crop list as it is when that list is non-empty, and it rebuilds each
 * drug entry from getDrugPositiveUrl, getDrugReverseUrl, getDrugNumber and getUnitMu. A null
 * report gives null. The second overload turns one personnel entry from the network bean into a
 * team-member entry.
 */
package com.jalmetro.harvest.order.reportdruginfo.data.bean;

import java.util.ArrayList;

public class Converter {

    /**
     * A null or empty drug list still yields an empty list, never null. An empty or null crop list
     * leaves the crop information unset on the new report.
     */
    public static ReportCropDrugJsonBean reportScropsDrugDto2To(ReportCropDrugJsonBean crops) {
        ReportCropDrugJsonBean convertedCrops = new ReportCropDrugJsonBean();
        if (crops != null) {
            ArrayList<ReportCropDrugJsonBean.CropInfo> cropInformationArrayList = (ArrayList<ReportCropDrugJsonBean.CropInfo>) crops.getCropInformation();
            if (cropInformationArrayList != null && !cropInformationArrayList.isEmpty()) {
                convertedCrops.setCropInformation(cropInformationArrayList);
            }
            ArrayList<ReportCropDrugJsonBean.MedicalInformation> medicalInformationArrayList = (ArrayList<ReportCropDrugJsonBean.MedicalInformation>) crops.getMedicalInformation();
            ArrayList<ReportCropDrugJsonBean.MedicalInformation> convertedMedInfoArrayList = new ArrayList<ReportCropDrugJsonBean.MedicalInformation>();
            if (medicalInformationArrayList != null && !medicalInformationArrayList.isEmpty()) {
                for (ReportCropDrugJsonBean.MedicalInformation medicalInformation2 : medicalInformationArrayList) {
                    ReportCropDrugJsonBean.MedicalInformation medicalInformation = new ReportCropDrugJsonBean.MedicalInformation(medicalInformation2.getDrugPositiveUrl(), medicalInformation2.getDrugReverseUrl(),medicalInformation2.getDrugNumber(),medicalInformation2.getUnitMu());
                    convertedMedInfoArrayList.add(medicalInformation);
                }
            }
            convertedCrops.setMedicalInformation(convertedMedInfoArrayList);
        } else {
            convertedCrops=null;
        }
        return convertedCrops;

    }

    /**
     * Copies liable name, state, team id and type. A null entry throws NullPointerException at the
     * first getter.
     */
    public static ReportCropDrugTeamMemberBean.PersonnelListBean reportScropsDrugDto2To(ReportCropDrugInfoNetBean.DatasEntity.PersonnelListBean crops) {
        return new ReportCropDrugTeamMemberBean.PersonnelListBean(crops.getLiableName(),crops.getState(),crops.getTeamId(),crops.getType());

    }
}
