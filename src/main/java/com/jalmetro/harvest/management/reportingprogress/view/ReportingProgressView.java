package com.jalmetro.harvest.management.reportingprogress.view;

import android.content.Context;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.management.reportingprogress.presenter.ReportingProgressPresenter;
import com.jalmetro.harvest.order.workconfirm.data.bean.WorkConfirmConstructionBean;

import java.util.Date;

/**
 * The getters return raw field text; the presenter parses and validates it.
 */
public interface ReportingProgressView extends BaseView<ReportingProgressPresenter>{

    /**
     * 错误信息回调
     * @param errno 错误代码
     * @param errmsg 错误信息
     */
    void showError(int errno, String errmsg);

    /**
     * 提交成功回调
     */
    void onSubmitted();

    /**
     * 显示loading
     */
    void showLoading();

    /**
     * 隐藏Loading
     */
    void hideLoading();

    /**
     * 获取日期
     *
     * @return 日期时间
     */
    Date getDate();

    /**
     * 获取工单号
     *
     * @return 工单号
     */
    String getOrderNumber();

    /**
     * 获取作业亩数
     *
     * @return 作业亩数
     */
    String getWorkMu();

    /**
     * 获取作业地址
     *
     * @return 作业地址
     */
    String getOrderAddress();

    /**
     * 获取作物信息
     *
     * @return 作物信息
     */
    String getCropName();
    /**
     * 获得工单面积
     */
    double getOrderArea();

    /**
     * Harvester count text; it must parse as a positive integer to pass validation.
     */
    String getPlaneNumber();

    /**
     * Person count text; it must parse as a positive integer to pass validation.
     */
    String getPersonNumber();

    /**
     * Car count text; it only has to be non-empty.
     */
    String getCarNumber();

    /**
     * 获取备注
     *
     * @return 备注
     */
    String getRemarks();

    /**
     * 获取订单类别
     *
     * @return 订单类别
     */
     int getOrderType();

    /*获取作业类型*/
    String getWorkType();
    /**
     * 是否已确认
     *
     * @return 是否已确认
     */
    boolean isConfirmed();

    /**
     * On success this is used to obtain the statistics manager.
     */
    Context getContext();

    /**
     * 获取工单确认信息
     *
     * @return 确认信息
     */
    WorkConfirmConstructionBean getWorkConfirmBean();

    /**
     * 设置工单确认信息
     *
     * @param workConfirmBean 确认信息
     */
    void setWorkConfirmBean(WorkConfirmConstructionBean workConfirmBean);

}
