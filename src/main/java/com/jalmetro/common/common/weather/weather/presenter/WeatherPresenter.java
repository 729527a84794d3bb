/*
 * Contract for the weather calendar presenter: a location query and an order query, each against a
 * URL.
 */
package com.jalmetro.common.common.weather.weather.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface WeatherPresenter extends PageLifecycle {
    void queryByLocation(String longitude, String latitude, String url);

    void queryByOrder(String orderId,String type,String url);
}
