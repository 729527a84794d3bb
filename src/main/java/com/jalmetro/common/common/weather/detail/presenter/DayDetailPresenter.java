/*
 * Presenter contract for one day's weather detail: lifecycle hooks plus a single load request.
 */
package com.jalmetro.common.common.weather.detail.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface DayDetailPresenter extends PageLifecycle {
    void loadDayDetail(String selfOperationOrderFlag, String orderId, String chooseDate, String dayFlag, String url);
}
