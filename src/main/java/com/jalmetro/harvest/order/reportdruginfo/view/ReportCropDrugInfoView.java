/*
 * Callbacks the presenter uses to drive the crop-drug report screen: showing a loaded report and
 * team members, placing uploaded photo URLs, showing errors, toggling loading, and closing or
 * reloading.
 */
package com.jalmetro.harvest.order.reportdruginfo.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.order.reportdruginfo.data.bean.ReportCropDrugJsonBean;
import com.jalmetro.harvest.order.reportdruginfo.data.bean.ReportCropDrugTeamMemberBean;
import com.jalmetro.harvest.order.reportdruginfo.presenter.ReportDrugInfoPresenterImpl;

public interface ReportCropDrugInfoView extends BaseView<ReportDrugInfoPresenterImpl> {
    void hideLoadingIndicator();
    void showErrorMessage(int errorCode, String optionalDescription);
    void closeActivity();
    void showReportInfo(ReportCropDrugJsonBean report);
    void setDrugPhotoUrl(String url);
    /**
     * type is the crop request code (50018, 50019 or 50020), which the activity maps to crop slot
     * 0, 1 or 2.
     */
    void setCropPhotoUrl(String url, int type);
    void reloadReport();
    void showTeamMembers(ReportCropDrugTeamMemberBean reportCropDrugTeamMemberBean);
    void showLoading();

}
