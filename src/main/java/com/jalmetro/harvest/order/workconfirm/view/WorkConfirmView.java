package com.jalmetro.harvest.order.workconfirm.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.order.reportdruginfo.data.bean.ReportCropDrugJsonBean;
import com.jalmetro.harvest.order.workconfirm.data.bean.MissionCompletenessReportBean;
import com.jalmetro.harvest.order.workconfirm.a.WorkConfirmPresenter;

import java.util.List;

/**
 * 作业确认视图接口
 *
 */
public interface WorkConfirmView extends BaseView<WorkConfirmPresenter> {

    /**
     * 展示订单面积
     *
     * @param orderArea 订单面积
     */
    void showOrderArea(double orderArea);

    /**
     * 展示未完成的任务数量
     *
     * @param unfinishedTaskCount 未完成的任务数量
     */
    void showUnfinishedTaskCount(int unfinishedTaskCount);

    /**
     * 刷新UI展示
     */
    void refreshMembers();

    /**
     * 展示状态信息（注：根据状态码的不同，展示不同的信息）
     *
     * @param messageCode 状态码
     * @param statusInfo  状态信息
     */
    void showStatusMessage(int messageCode, String statusInfo);

    /**
     * 展示作业完成情况报告
     *
     * @param missionCompletenessReport 作业完成情况报告
     */
    void showMissionReport(MissionCompletenessReportBean missionCompletenessReport);

    /**
     * 展示开始作业时间
     *
     * @param startTime 开始作业时间的字符串
     */
    void showStartTime(String startTime);

    /**
     * 展示我的姓名和作业出勤情况
     *
     * @param myName         我的姓名
     * @param myRole         我的角色
     * @param isMyTaskFinish 我的任务是否完成
     */
    void showMyAttendance(String myName, String myRole, boolean isMyTaskFinish);

    /**
     * 展示作业报告-作业完成情况
     *
     * @param members 作业完成情况
     */
    void showMemberReports(List<MissionCompletenessReportBean.MemberTaskReport> members);

    /**
     * 设置是否参与作业
     *
     * @param attendedWork 是否参与作业
     */
    void setAttendedWork(boolean attendedWork);

    /**
     * 设置主体部分的展示
     *
     * @param isMyTaskFinish      用户任务是否完成
     * @param isAllMissionsFinish 任务是否全部完成
     */
    void setSectionsVisible(boolean isMyTaskFinish, boolean isAllMissionsFinish);

    /**
     * 请求完成后的UI处理
     */
    void clearInputs();

    /**
     * 展示参与作业的UAV数量
     *
     * @param uavCount 参与作业的UAV数量
     */
    void showUavCount(int uavCount);

    /**
     * 展示默认的多余药水的提示信息
     *
     * @param drugNote 默认的多余药水的提示信息
     */
    void showDrugHint(String drugNote);

    /**
     * 联盟订单设置班组信息
     *
     * @param memberReports 班组信息集合
     */
    void showTeamMembers(List<MissionCompletenessReportBean.MemberTaskReport> memberReports);

    /**
     * 隐藏用药情况和农药包装回收确认单相关的视图
     */
    void hideDrugList();

    /**
     * 展示农药包装回收确认单
     *
     * @param imageUrls 图片地址集合
     */
    void showPhotos(List<String> imageUrls);

    /**
     * 隐藏提交按钮
     */
    void hideSubmitButton();

    /**
     * 设置“农药情况”展示
     *
     * @param drugs 农药情况集合
     */
    void showDrugList(List<ReportCropDrugJsonBean.MedicalInformation> drugs);

    /**
     * 显示提交成功的提示
     */
    void showSubmitSuccess();

    /**
     * 展示确认单下载页面
     */
    void showDownloadSheet();

    /**
     * 展示关于作业面积的提示信息
     */
    void showSprayedAreaTip();

    /**
     * 允许提交作业
     */
    void enableSubmit();

    /**
     * 禁止提交作业
     */
    void disableSubmit();

    /**
     * This method has no documented contract. It is separate from clearInputs, which is documented
     * as the UI handling after a request completes, so each implementation decides what resetForm
     * restores.
     */
    void resetForm();
}
