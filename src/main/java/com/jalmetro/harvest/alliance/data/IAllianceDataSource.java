package com.jalmetro.harvest.alliance.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalmetro.harvest.alliance.data.bean.AllianceDetailBean;
import com.jalmetro.harvest.alliance.data.bean.AllianceDigestBean;
import com.jalmetro.harvest.alliance.data.bean.AllianceTeamInfoBean;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.alliance.data.bean.TeamDigestBean;
import com.jalmetro.harvest.alliance.recruitment.data.bean.AllianceRecruitmentPostBean;
import com.jalmetro.harvest.bean.CommonBean;
import com.jalmetro.harvest.workstatistical.data.bean.rummary.SummaryBean;

import java.util.List;

/**
 * @Description: 协会数据管理接口
 */
public interface IAllianceDataSource {
    /**
     * 获取农事协会列表数据，包括已加入的农事协会和已创建的农事协会
     * @param keyword
     * @param allianceDataListener
     */
    void getAllianceList(String keyword, IAllianceDataListener<List<AllianceDigestBean>> allianceDataListener);

    /**
     * 添加农事招聘信息
     * @param orderNumber
     * @param orderType
     * @param remark
     * @param allianceNumber
     * @param allianceDataListener
     */
    void addAllianceRecruitment(@NonNull String orderNumber, @NonNull String orderType, @Nullable String remark, @NonNull String allianceNumber, @NonNull IAllianceDataListener<AllianceRecruitmentPostBean> allianceDataListener);

    /**
     * 获取所有申请中的农事协会列表
     * @param keyword
     * @param allianceDataListener
     */
    void getAllApplyingAllianceList(String keyword, IAllianceDataListener<List<AllianceDigestBean>> allianceDataListener);

    /**
     * 通过协会ID查询协会
     * @param allianceId
     * @param allianceDataListener
     */
    void searchAllianceById(String allianceId, IAllianceDataListener<AllianceDigestBean> allianceDataListener);

    /**
     *  申请加入农事协会
     * @param allianceId
     * @param allianceDataListener
     */
    void applyToJoinAlliance(String allianceId, IAllianceDataListener<String> allianceDataListener);

    /**
     * 获取所有申请待审核的队伍
     * @param allianceId
     * @param allianceDataListener
     */
    void getAllToAuditTeam(String allianceId, IAllianceDataListener<List<TeamDigestBean>> allianceDataListener);

    /**
     * 同意队伍加入农事协会
     * @param allianceId
     * @param teamId
     * @param listener
     */
    void agreeTeamJoinAlliance(String allianceId, String teamId, IAllianceDataListener<String> listener);

    /**
     * 拒绝队伍加入农事协会
     * @param allianceId
     * @param teamId
     * @param listener
     */
    void refuseTeamJoinAlliance(String allianceId, String teamId, IAllianceDataListener<String> listener);

    /**
     *  获取协会任务列表
     * @param allianceId
     * @param allianceDataListener
     */
    void getAllianceOrderList(String allianceId, IAllianceDataListener<List<OrderTaskDigestBean>> allianceDataListener);


    /**
     * 获取协会详情
     * @param allianceId
     * @param orderNumber
     * @param allianceDataListener
     */
    void getAllianceDetail(String allianceId,String orderNumber,IAllianceDataListener<AllianceDetailBean> allianceDataListener);

    /**
     * 获取协会成员信息
     * @param teamId
     * @param allianceId
     * @param allianceDataListener
     */
    void getAllianceTeamInfo(String teamId, String allianceId, IAllianceDataListener<AllianceTeamInfoBean> allianceDataListener);

    /**
     * 退出协会
     * @param teamId
     * @param allianceId
     * @param allianceDataListener
     */
    void exitAlliance(String teamId, String allianceId, IAllianceDataListener<CommonBean> allianceDataListener);

    /**
     * 关联作业单到农事协会
     * @param allianceId
     * @param orderId
     * @param allianceDataListener
     */
    void relateOrderToAlliance(String allianceId, String orderId, IAllianceDataListener<CommonBean> allianceDataListener);

    /**
     * 获取协会工单统计信息
     * @param allianceId
     * @param date
     * @param allianceDataListener
     */
    void getAllianceWorkStatistical(String allianceId, long date, IAllianceDataListener<SummaryBean> allianceDataListener);

    /**
     * 解散协会
     * @param allianceId
     * @param allianceDataListener
     */
    void dissolveAlliance(String allianceId, IAllianceDataListener<String> allianceDataListener);

    /**
     * 取消所有已记录的网络请求
     */
    void cancelAllNetRequest();

    /**
     * 数据监听回调接口
     * @param <T>
     */
    interface IAllianceDataListener<T> {

        /**
         * result may be null. searchAllianceById passes null when no alliance is found, and the
         * String-typed operations here always pass null.
         */
        void onSuccess(T result);

        /**
         * errorCode is either a server code passed through with its message, or a local code with
         * a null message. The local codes are 100, 101 and 102 for connectivity and transport, 103
         * for a missing converted result, 1100 for a null response, and 2405 or 2408 translated
         * from specific server codes.
         */
        void onFail(int errorCode, String msg);
    }
}
