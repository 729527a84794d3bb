/*
 * Loads one day's weather detail through WeatherDataRepository and drives a DayDetailView. It
 * shows loading, fetches, then hides loading and shows either the data or the error. release
 * cancels the repository's outstanding requests.
 */
package com.jalmetro.common.common.weather.detail.presenter;

import com.jalmetro.common.common.weather.data.WeatherDataRepository;
import com.jalmetro.common.common.weather.data.WeatherDataSource;
import com.jalmetro.common.common.weather.data.bean.WeaterDayDetailNetBean;
import com.jalmetro.common.common.weather.detail.view.DayDetailView;

public class DayDetailPresenterImpl implements DayDetailPresenter {

    private WeatherDataRepository dataModel;
    private DayDetailView view;

    public DayDetailPresenterImpl(WeatherDataRepository dataModel, DayDetailView view) {
        this.dataModel = dataModel;
        this.view = view;
        // Registers itself with the view here. WeatherDayDetailActivity gets its presenter only
        // through this call, so the presenter must be built before the view calls loadDayDetail.
        view.setPresenter(this);
    }

    @Override
    public void loadDayDetail(String selfOperationOrderFlag, String orderId, String chooseDate, String dayFlag, String url) {
        view.showLoading();
        dataModel.fetchDayDetail(selfOperationOrderFlag, orderId, chooseDate, dayFlag, url, new WeatherDataSource.DayDetailCallback() {
            @Override
            public void onSuccess(WeaterDayDetailNetBean.DataEntity data) {
                // Loading is hidden before either result is shown, on both the success and the
                // error path.
                view.hideLoading();
                view.showDayDetail(data);
            }

            @Override
            public void onError(int error, String errorString) {
                view.hideLoading();
                view.showError(error, errorString);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        dataModel.cancelRequests();
    }
}
