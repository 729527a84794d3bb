/*
 * Turns the calendar network response into a WeatherBean, copying each day entry into a
 * WeatherDataInfo in the same order.
 */
package com.jalmetro.common.common.weather.data.bean;

import java.util.ArrayList;

public class WeatherDataConverter {

    /**
     * 日历视图数据处理
     */
    public static WeatherBean WeatherNetBeanToWeatherBean(WeatherCalendarNetBean currentDate) {
        // Stays null, and is returned as null, when the response has no day list or an empty one.
        WeatherBean weatherBean = null;
        ArrayList<WeatherBean.WeatherDataInfo> weatherList = new ArrayList<>();
        if (currentDate != null) {
            if (currentDate.getData().getData() != null && !currentDate.getData().getData().isEmpty()) {
                //日历每天初始化数据
                for (WeatherCalendarNetBean.DataEntityX.DataEntity dataEntity : currentDate.getData().getData()) {
                    weatherList.add(new WeatherBean.WeatherDataInfo(dataEntity.getMaxTemperature(), dataEntity.getMinTemperature(), dataEntity.getRh(), dataEntity.getWeather(), dataEntity.getWindDegree(), dataEntity.getWindSpeed(), dataEntity.getTime(), dataEntity.getShowFlag(), dataEntity.getDayFlag()));
                }
                weatherBean = new WeatherBean(weatherList, currentDate.getData().getWeatherId(), currentDate.getData().getTelAddress());
            }
        } else {
            // A null response is rejected outright instead of yielding null, so callers can tell
            // it apart from a response with no days.
            throw new NullPointerException("WeatherCalendarNetBean not be null !!!");
        }
        return weatherBean;
    }
}
