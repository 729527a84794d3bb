package com.jalmetro.harvest.order.workconfirm.presenter;

import android.support.annotation.NonNull;

import com.jalmetro.common.base.PageLifecycle;
import com.jalmetro.harvest.order.reportdruginfo.data.bean.ReportCropDrugJsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the work confirmation page. Lifecycle calls come from PageLifecycle. The
 * implementation cancels any pending load or submit request in release.
 */
public interface WorkConfirmPresenter extends PageLifecycle {
    /**
     * 更新当前作业或结算报告
     *
     * @param orderId   作业ID
     * @param isConfirm 是否为更新作业成员的确认状态
     */
    void fetchCurrentMissionReport(@NonNull String orderId, boolean isConfirm);

    /**
     * 更新历史作业成员结算报告
     *
     * @param orderId        作业或承揽项目ID
     * @param applyUserId 历史作业成员ID
     * @param isConfirm      是否为更新作业成员的确认状态
     */
    void fetchMissionReport(@NonNull String orderId, @NonNull String applyUserId, boolean isConfirm);

    /**
     * 提交（编辑）成员作业量（面积）
     *
     * @param orderId    作业或承揽项目ID
     * @param applyUserId 历史作业成员ID
     */
    void submitWorkReport(@NonNull String orderId, @NonNull String applyUserId, boolean isClosedWorkAndOrder, boolean isNeedCounter,
                          boolean isAreaOrder, double massifSprayArea, double totalSprayArea, int beginFlowCounter,
                          int finishFlowCounter,
                          String memberNumber, String memberIds);

    /**
     * 更新作业或结算报告
     *
     * @param orderId          作业或承揽项目ID
     * @param isAreaOrder      是否为面积作业
     * @param massifSprayArea  作业地块面积（地块作业时使用）
     * @param totalSprayArea   作业总面积
     * @param beginFlowCounter 开始流量计数字（非面积作业时使用）
     * @param finishFlowCounter    结束流量计数字（非面积作业时使用）
     */
    void submitMissionConfirm(@NonNull String orderId, String applyUserId, boolean isAreaOrder, double massifSprayArea,
                              double totalSprayArea, int beginFlowCounter, int finishFlowCounter, boolean isNeedToInviteUser, boolean isNeedCounter,
                              String memberNumber, String etDuration, String etRemarks,
                              String memberIds, boolean isNeedServiceConfirm);

    /**
     * A null or empty list is ignored. Otherwise all photos are compressed and uploaded as one
     * batch, and the result goes to the view.
     */
    void uploadImages(List<String> listImagePaths);

    /**
     * Uploads a single image. It is compressed off the main thread before the upload starts.
     */
    void uploadImage(String imagePath);

    /**
     * Modifies the given list in place. An entry is removed when its drug number and UnitMu are
     * both zero and both photo URLs are empty.
     */
    void removeEmptyMedicalInformation(ArrayList<ReportCropDrugJsonBean.MedicalInformation> listMedicalInformation);
}
