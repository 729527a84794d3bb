/*
 * Connects the view and the repository for a single load. On construction it registers itself with
 * the view. loadWeather then shows the loading dialog and asks the repository for data. Both
 * callback paths hide the dialog first; a non-empty success result is converted and shown, while
 * an empty result or an error shows a message and closes the page.
 */
package com.jalmetro.common.common.weather.one_day.presenter;

import com.jalmetro.common.common.weather.one_day.bean.OneDayDataBean;
import com.jalmetro.common.common.weather.one_day.bean.OneDayDataNetBean;
import com.jalmetro.common.common.weather.one_day.repository.OneDayWeatherRepository;
import com.jalmetro.common.common.weather.one_day.view.OneDayView;

import java.util.ArrayList;

public class OneDayPresenterImpl implements OneDayPresenter {
    private OneDayView view;
    private OneDayWeatherRepository model;

    public OneDayPresenterImpl(OneDayView view, OneDayWeatherRepository model) {
        this.view = view;
        this.model = model;
        // This is how the view receives its presenter; OneDayWeatherActivity.initPresenter
        // discards the constructed object and relies on this call.
        view.storePresenter(this);
    }

    @Override
    public void loadWeather(String isSelfOperatingOrder, String orderNumber, String dayFlag, String date, String url) {

        view.showLoading();
        model.loadOneDayData(isSelfOperatingOrder, orderNumber, dayFlag, date, url, new OneDayWeatherRepository.Callback() {
            @Override
            public void onSuccess(ArrayList<OneDayDataNetBean.DatasNetBean> mDatasNetBeen) {
                view.hideLoading();
                // Null and empty results both count as failure; the null message makes the
                // activity's showError fall back to the text FlightTrajectoryErrorMapper gives for
                // code 200100.
                if (mDatasNetBeen == null || mDatasNetBeen.isEmpty()) {
                    //弹出Toast提示用户操作  界面返回上一页
                    view.showError(200100, null);
                    view.closePage();
                } else {
                    ArrayList<OneDayDataBean.DatasBean> mDatasBeanList = view.convertData(mDatasNetBeen);
                    view.showData(mDatasBeanList);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                view.hideLoading();
                view.showError(errorCode, errorMsg);
                view.closePage();
            }
        });
    }

}
