package com.jalmetro.harvest.order.workconfirm.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.order.reportdruginfo.data.bean.ReportCropDrugJsonBean;
import com.jalmetro.harvest.order.workconfirm.data.bean.MissionCompletenessReportBean;
import com.jalmetro.harvest.order.workconfirm.presenter.WorkConfirmPresenter;

import java.util.List;

/**
 * 作业确认视图接口
 *
 */
public interface WorkConfirmView extends BaseView<WorkConfirmPresenter> {

    /**
     * 展示团队作业面积
     *
     * @param teamSprayedArea 团队作业面积
     */
    void showTeamSprayedArea(double teamSprayedArea);

    /**
     * 展示实际作业开始时间
     *
     * @param epochSeconds 开始时间（秒）
     */
    void showWorkStartTime(int epochSeconds);

    /**
     * 图片上传结束后隐藏加载框
     */
    void hideUploading();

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
     * 打开订单评价并关闭本页
     *
     * @param orderId 订单编号
     */
    void openEstimate(String orderId);

    /**
     * 展示我的姓名和作业出勤情况
     *
     * @param myName         我的姓名
     * @param myRole         我的角色
     * @param attendedWork   是否参与作业
     */
    void showMyAttendance(String myName, String myRole, boolean attendedWork);

    /**
     * 展示作业报告-作业完成情况
     *
     * @param members 作业完成情况
     */
    void showMemberReports(List<MissionCompletenessReportBean.MemberTaskReport> members);

    /**
     * 设置是否已绑定流量计
     *
     * @param hasBoundFlowCounter 是否已绑定流量计
     */
    void setFlowCounterBound(boolean hasBoundFlowCounter);

    /**
     * 显示提交按钮
     *
     * @param groupTask            是否为有成员的团队任务
     * @param allowedSubmitReports 团队任务的提交按钮是否可用
     */
    void showSubmitButton(boolean groupTask, boolean allowedSubmitReports);

    /**
     * 加载作业报告时显示可取消的加载框
     */
    void showReportLoading();

    /**
     * 展示实际作业结束时间
     *
     * @param epochSeconds 结束时间（秒）
     */
    void showWorkEndTime(int epochSeconds);

    /**
     * 展示刚上传的药品图片
     *
     * @param imageUrl 上传后的图片地址
     */
    void showUploadedImage(String imageUrl);

    /**
     * 联盟订单设置班组信息
     *
     * @param memberReports 班组信息集合
     */
    void showTeamMembers(List<MissionCompletenessReportBean.MemberTaskReport> memberReports);

    /**
     * 作业报告加载结束后隐藏加载框
     */
    void hideReportLoading();

    /**
     * 展示农药包装回收确认单
     *
     * @param imageUrls 图片地址集合
     */
    void showPhotos(List<String> imageUrls);

    /**
     * 显示我的作业面积输入
     */
    void showMyWorkReport();

    /**
     * 设置“农药情况”展示
     *
     * @param drugs 农药情况集合
     */
    void showDrugList(List<ReportCropDrugJsonBean.MedicalInformation> drugs);

    /**
     * 显示作业无人机数量和天数输入
     */
    void showUavsAndDaysReport();

    /**
     * 提交时显示可取消的加载框
     */
    void showSubmitting();

    /**
     * 提交结束：隐藏加载框并通知订单、任务列表刷新
     */
    void onSubmitFinished();

    /**
     * 关闭本页
     */
    void closePage();

    /**
     * 上传图片时显示加载框
     */
    void showUploading();

    /**
     * 提交成功后发出作业已确认的粘性事件
     */
    void postWorkConfirmed();
}
