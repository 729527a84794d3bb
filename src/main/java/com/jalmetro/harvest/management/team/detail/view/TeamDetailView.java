package com.jalmetro.harvest.management.team.detail.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.management.team.data.bean.TeamDetailBean;
import com.jalmetro.harvest.management.team.detail.presenter.TeamDetailPresenter;

/**
 * Each per-field method shows one value of the team detail; with updateInner true it also
 * writes the value into the loaded detail bean.
 */
public interface TeamDetailView extends BaseView<TeamDetailPresenter> {

    void showLoading();

    /**
     * info may be null, so errorCode alone must be enough to choose what to show.
     */
    void showErrorMessage(int errorCode, @Nullable String info);

    void showDisbandResult(int role);

    void dismissLoading();

    /**
     * detail is never null.
     */
    void showTeamDetail(@NonNull TeamDetailBean detail);

    /**
     * @param photoType      1 id card front, 2 id card back, 3 uav photo, 4 business license
     * @param updateInner    whether the loaded detail bean takes the value too
     */
    void showPhoto(String photoUrl, int photoType, boolean updateInner);

    /**
     * @param detailedAddr   shown only when not empty
     */
    void showLocation(String location, String detailedAddr, boolean updateInner);

    void showTeamName(String name, boolean updateInner);

    void showLegalPersonName(String legalName, boolean updateInner);

    void showLegalPersonId(String id, boolean updateInner);

    void showBusinessLicenseNumber(String businessLicense, boolean updateInner);

    void showUavNum(String uavNum, boolean updateInner);

    void showWorkCarNum(String workCarNum, boolean updateInner);

    void showOperationalCapability(String workability, boolean updateInner);

    void showHistoricalWorkArea(String historyArea, boolean updateInner);


}
