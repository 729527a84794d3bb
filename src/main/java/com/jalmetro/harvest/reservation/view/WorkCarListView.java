/*
 * View contract for the work car reservation screen. It covers the list or empty state, the order
 * count, the off-season banner, errors, loading, navigation to a reservation order and dialogs,
 * and WorkCarListActivity implements it.
 */
package com.jalmetro.harvest.reservation.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.common.base.PageLifecycle;
import com.jalmetro.harvest.reservation.data.bean.WorkCarListBean;

import java.util.ArrayList;

public interface WorkCarListView  extends BaseView<PageLifecycle> {
    void showWorkCars(ArrayList<WorkCarListBean.WorkCar> workCars);

    void showOrderCount(int orderCount);

    void showEmptyView();

    void setOffSeasonVisible(boolean visible);

    void showError(int code, String error);

    void hideLoading();

    void navigateToReservationOrder(String workCarId);

    void showQueryingProgress();

    void showWorkCarDialog(String content, final String orderId, final String unionId);

    void showConfirmDialog(String content);
}
