package com.jalmetro.common.common.bigmap.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.common.common.bigmap.presenter.BigMapPresenter;
import com.jalmetro.common.common.bigmap.data.bean.BigMapAmountBean;
import com.jalmetro.common.common.bigmap.data.bean.BigMapUAVBean;

import java.util.List;

/**
 * 大屏功能操作界面
 */
public interface BigMapView extends BaseView<BigMapPresenter>{

    /**
     * 请求失败
     * @param errCode 错误码
     * @param message 消息
     */
    void showError(int errCode, String message);

    /**
     * 显示大屏数据
     * @param list 机队传送数据
     * @param bean 机队总的汇总信息
     */
    void showUavData(List<BigMapUAVBean> list, BigMapAmountBean bean);

    /**
     * 大屏无数据
     */
    void showEmptyView();

    /**
     * Shows the loading view while the data is requested.
     */
    void showLoadingView();

    /**
     * Hides the loading view once the request has finished.
     */
    void hideLoadingView();

    /**
     * 消除动画
     */
    void dismissDialog();
}
