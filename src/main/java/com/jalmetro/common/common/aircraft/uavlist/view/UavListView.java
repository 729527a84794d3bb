/*
 * View contract the list presenter drives: loading and refresh indicators, messages by code (104
 * for an empty list, -1 after a delete) and the list itself.
 */
package com.jalmetro.common.common.aircraft.uavlist.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.common.common.aircraft.data.bean.UavBean;
import com.jalmetro.common.common.aircraft.uavlist.presenter.ListPresenter;

import java.util.List;

public interface UavListView extends BaseView<ListPresenter> {

    void showLoading();

    void showError(int errCode, String errMsg);

    void showList(List<UavBean> data);

    void hideLoading();

    void hideRefreshing();

}
