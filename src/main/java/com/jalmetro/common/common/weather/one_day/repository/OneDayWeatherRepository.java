/*
 * Loads the weather entries for one day of an order. Results reach a callback as either a list of
 * entries or an error code with a message.
 */
package com.jalmetro.common.common.weather.one_day.repository;

import com.jalmetro.common.common.weather.one_day.bean.OneDayDataNetBean;

import java.util.ArrayList;

public interface OneDayWeatherRepository {
    void loadOneDayData(String orderKind, String orderNumber, String dayFlag, String chooseDate, String url, Callback callback);

    /**
     * Exactly one of the two methods is called per request.
     */
    interface Callback {
        void onSuccess(ArrayList<OneDayDataNetBean.DatasNetBean> newsList);

        void onError(int error, String errorString);
    }
}
