package com.jalmetro.harvest.management.team.apply.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.management.team.apply.presenter.ApplyTeamPresenter;
import com.jalmetro.harvest.management.team.data.bean.ApplyTeamStateBean;

import java.util.List;

/**
 * 运营管理申请加入合作社View层
 */
public interface ApplyToJoinTeamView extends BaseView<ApplyTeamPresenter> {

    /**
     * 显示正在加载数据
     */
    void showLoadingIndicator();

    /**
     * 显示错误状态
     *
     * @param code   错误编码
     * @param errMsg 错误信息
     */
    void showError(int code, @Nullable String errMsg);

    /**
     * 显示要申请加入的合作社信息
     *
     * @param teamState 申请加入合作社信息
     */
    void showApplyTeamState(@NonNull ApplyTeamStateBean teamState);

    /**
     * 显示申请加入合作社列表
     *
     * @param teamStates 申请的合作社列表
     */
    void showApplyTeams(@NonNull List<ApplyTeamStateBean> teamStates);

    /**
     * 隐藏数据加载
     */
    void hideLoadingIndicator();

    /**
     * 提交申请成功回调
     *
     * @param team 申请的合作社
     */
    void onApplySuccess(@NonNull ApplyTeamStateBean team);

    /**
     * 取消申请合作社回调
     *
     * @param team 申请的合作社
     */
    void onApplyCancel(@NonNull ApplyTeamStateBean team);

    /**
     * 合作社拒绝加入回调
     *
     * @param team 申请的合作社
     */
    void onApplyReject(@NonNull ApplyTeamStateBean team);
}
