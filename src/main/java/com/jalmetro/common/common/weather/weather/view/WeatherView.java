/*
 * Calls the presenter makes on the weather calendar screen: loading on and off, errors, the day
 * list, the weather id, and closing.
 */
package com.jalmetro.common.common.weather.weather.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.common.common.weather.data.bean.WeatherBean;
import com.jalmetro.common.common.weather.weather.presenter.WeatherPresenterImpl;

import java.util.ArrayList;

public interface WeatherView extends BaseView<WeatherPresenterImpl> {
    void close();

    void showLoading();

    void showError(int code, String msg);

    void setWeatherId(String weatherId);

    void showWeatherList(ArrayList<WeatherBean.WeatherDataInfo> list);

    void hideLoading();
}
