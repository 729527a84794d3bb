package com.jalmetro.common.common.weather.one_day.presenter;

/**
 * Arguments are positional and all Strings: dayFlag comes before date, unlike the order the doc
 * lists them.
 */
public interface OneDayPresenter {

    /**
     * 加载当天气象数据 ,异步
     *
     * @param isSelfOperatingOrder 是否自运营订单
     * @param orderNumber          气象订单号
     * @param date                 查询日期(年月日)
     * @param dayFlag              供不同类型使用
     * @param url                  气象地址
     */
    void loadWeather(String isSelfOperatingOrder, String orderNumber, String dayFlag, String date, String url);
}
