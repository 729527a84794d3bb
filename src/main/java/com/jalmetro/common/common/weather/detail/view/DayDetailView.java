/*
 * Screen callbacks for the day-detail presenter: turn the loading indicator on and off, show the
 * fetched day, or report an error code with an optional message.
 */
package com.jalmetro.common.common.weather.detail.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.common.common.weather.data.bean.WeaterDayDetailNetBean;
import com.jalmetro.common.common.weather.detail.presenter.DayDetailPresenterImpl;

public interface DayDetailView extends BaseView<DayDetailPresenterImpl> {

    void showLoading();

    void showDayDetail(WeaterDayDetailNetBean.DataEntity data);

    void showError(int error, String errorString);

    void hideLoading();
}
