/*
 * Declares the two callback types that WeatherDataRepository reports through. Each receives either
 * a success payload (a converted WeatherBean or a day-detail entity) or an error code with a
 * message that may be null.
 */
package com.jalmetro.common.common.weather.data;

import com.jalmetro.common.common.weather.data.bean.WeaterDayDetailNetBean;
import com.jalmetro.common.common.weather.data.bean.WeatherBean;

public interface WeatherDataSource {
    interface WeatherCallback {

        void onSuccess(WeatherBean weatherBean);

        void onError(int errorCode,String errMsg);
    }

    interface DayDetailCallback {
        void onSuccess(WeaterDayDetailNetBean.DataEntity dayDetail);

        void onError(int errorCode,String errMsg);
    }

}
