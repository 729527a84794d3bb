/*
 * Fetches weather data through the NetworkManager singleton and reports it to WeatherDataSource
 * callbacks. Each fetch method tags its request with a random double kept in pendingRequestIds, so
 * cancelRequests can later cancel every request this instance started. A response with errno 0
 * goes to onSuccess: calendar data is converted to a WeatherBean by WeatherDataConverter, and day
 * detail is passed as its data entity. Any other errno goes to onError with the server message.
 * Transport failures become code 101 for failure codes 0 to 2 and 102 for the rest, with a null
 * message.
 */
package com.jalmetro.common.common.weather.data;

import okhttp3.Request;

import com.jalmetro.common.common.network.NetworkManager;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.weather.data.bean.WeaterDayDetailNetBean;
import com.jalmetro.common.common.weather.data.bean.WeatherBean;
import com.jalmetro.common.common.weather.data.bean.WeatherCalendarNetBean;
import com.jalmetro.common.common.weather.data.bean.WeatherDataConverter;

import java.util.ArrayList;

public class WeatherDataRepository implements WeatherDataSource {


    /**
     * Request tags in issue order. Entries are added once per fetch and never removed in this
     * class, so cancelRequests also passes ids of requests that have finished.
     */
    private ArrayList<Double> pendingRequestIds = new ArrayList<>();

    public void fetchWeatherCalendar(String longitude,String latitude,String url,final WeatherCallback callback) {
        // Random tag shared by the request and cancelRequests. It is stored before the request
        // starts, so a cancel issued at any point afterwards covers it.
        final double requestId = Math.random();
        pendingRequestIds.add(requestId);

        NetworkManager.getInstance().requestWeatherByLocation(longitude, latitude, url, new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object response, boolean fromCache) {
                // The cast expects NetworkManager to deliver a WeatherCalendarNetBean for this
                // request; any other type throws ClassCastException here.
                handleSuccess((WeatherCalendarNetBean)response,fromCache);
            }

            @Override
            public void onFailure(int errorCode,Request error) {
                // Failure codes 0, 1 and 2 all report 101, and any other code reports 102. The
                // Request argument is not passed on.
                if(errorCode == 0) {
                    callback.onError(101,null);
                } else if(errorCode == 1 || errorCode == 2) {
                    callback.onError(101, null);
                } else {
                    callback.onError(102, null);
                }
            }

            public void handleSuccess(WeatherCalendarNetBean response,boolean fromCache) {
                // errno 0 means the payload is usable; otherwise the server's own errno and errmsg
                // go straight to onError.
                if(response.getErrno() == 0) {
                    WeatherBean weatherBean = WeatherDataConverter.WeatherNetBeanToWeatherBean(response);
                    callback.onSuccess(weatherBean);

                } else {
                    callback.onError(response.getErrno(),response.getErrmsg());
                }
            }
        }, requestId);
    }

    /**
     * Same flow as fetchWeatherCalendar, keyed by order number and order kind instead of
     * coordinates.
     */
    public void fetchWeatherCalendarByOrder(String orderNumber,String url,String orderKind,final WeatherCallback callback) {
        // Gets its own tag, so cancelRequests covers order-based fetches as well.
        final double requestId = Math.random();
        pendingRequestIds.add(requestId);

        NetworkManager.getInstance().requestWeatherByOrder(orderNumber, url, orderKind, new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object response, boolean fromCache) {
                handleSuccess((WeatherCalendarNetBean) response, fromCache);
            }

            @Override
            public void onFailure(int errorCode, Request error) {
                if (errorCode == 0) {
                    callback.onError(101, null);
                } else if (errorCode == 1 || errorCode == 2) {
                    callback.onError(101, null);
                } else {
                    callback.onError(102, null);
                }
            }

            public void handleSuccess(WeatherCalendarNetBean response, boolean fromCache) {
                if (response.getErrno() == 0) {
                    WeatherBean weatherBean = WeatherDataConverter.WeatherNetBeanToWeatherBean(response);
                    callback.onSuccess(weatherBean);

                } else {
                    callback.onError(response.getErrno(), response.getErrmsg());
                }
            }
        }, requestId);
    }

    /**
     * Cancels each stored tag through the static NetworkManager.cancelRequests. The list is not
     * cleared, so a later call repeats the same ids.
     */
    public void cancelRequests(){

        for (Double requestId : pendingRequestIds){
            NetworkManager.cancelRequests(requestId);
        }
    }

    public void fetchDayDetail(String orderKind,String orderNumber,String chooseDate, String dayFlag, String url, final DayDetailCallback callback) {

        // Tagged the same way, so cancelRequests also stops day-detail requests.
        final double requestId = Math.random();
        pendingRequestIds.add(requestId);

        NetworkManager.getInstance().requestWeatherDayDetail(orderKind,orderNumber,chooseDate,dayFlag,url,new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object response, boolean fromCache) {
                handleSuccess((WeaterDayDetailNetBean) response, fromCache);
            }

            @Override
            public void onFailure(int errorCode, Request error) {
                if (errorCode == 0) {
                    callback.onError(101, null);
                } else if (errorCode == 1 || errorCode == 2) {
                    callback.onError(101, null);
                } else {
                    callback.onError(102, null);
                }
            }

            public void handleSuccess(WeaterDayDetailNetBean response, boolean fromCache) {
                if (response.getErrno() == 0) {
                    // Unlike the calendar fetches, the day detail goes to the callback as the raw
                    // data entity, with no conversion.
                    callback.onSuccess(response.getData());

                } else {
                    callback.onError(response.getErrno(), response.getErrmsg());
                }
            }
        }, requestId);
    }
}
