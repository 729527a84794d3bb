/*
 * Connects the weather calendar screen to the weather repository. Each query shows the loading
 * indicator, asks the repository for data, and in the callback hides the indicator and passes
 * either the day list or an error to the view. The constructor registers itself with the view
 * through setPresenter, so the view holds this presenter before any query can start. The view
 * calls release when it is destroyed, and release asks the repository to cancel its requests.
 */
package com.jalmetro.common.common.weather.weather.presenter;

import android.text.TextUtils;

import com.jalmetro.common.common.weather.data.WeatherDataRepository;
import com.jalmetro.common.common.weather.data.WeatherDataSource;
import com.jalmetro.common.common.weather.data.bean.WeatherBean;
import com.jalmetro.common.common.weather.weather.view.WeatherView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WeatherPresenterImpl implements WeatherPresenter {

    private WeatherDataRepository repository;
    private WeatherView view;

    public WeatherPresenterImpl(WeatherDataRepository weatherDataRepository, WeatherView weatherView) {
        this.repository = weatherDataRepository;
        this.view = weatherView;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        // Called from the activity's onDestroy, so fetches still running are handed to the
        // repository's cancelRequests.
        repository.cancelRequests();
    }

    @Override
    public void queryByLocation(String longitude, String latitude, String url) {
        view.showLoading();
        repository.fetchWeatherCalendar(longitude, latitude, url, new WeatherDataSource.WeatherCallback() {
            @Override
            public void onSuccess(WeatherBean response) {
                view.hideLoading();
                if (response != null) {
                    // The view stores this id and returns it along with a picked date. If the
                    // response has no weather id, the plot address is used in its place.
                    view.setWeatherId(TextUtils.isEmpty(response.getWeatherId()) ? response.getPlotAddress() : response.getWeatherId());
                    view.showWeatherList(response.getWeatherList());
                } else {
                    // A null response counts as a failure. Code 105 is sent with a null message,
                    // so the view falls back to its code-based message, and then the screen is
                    // closed.
                    view.showError(105, null);
                    view.close();
                }
            }

            @Override
            public void onError(int code, String message) {
                view.hideLoading();
                view.showError(code, message);
                // On failure the grid still gets 15 entries that hold only a date, starting today,
                // so the user can still pick a date without forecast data.
                view.showWeatherList(createDateList());
            }
        });
    }



    @Override
    public void queryByOrder(String orderId,String type,String url) {
        view.showLoading();
        repository.fetchWeatherCalendarByOrder(orderId, url,type, new WeatherDataSource.WeatherCallback() {
            @Override
            public void onSuccess(WeatherBean response) {
                view.hideLoading();
                if (response != null) {
                    // Order mode sets no weather id, because only location mode returns one with
                    // its result.
                    view.showWeatherList(response.getWeatherList());
                } else {
                    view.showError(105, null);
                    view.close();
                }
            }

            @Override
            public void onError(int code, String message) {
                view.hideLoading();
                // Unlike the location query, an error here gives the grid no fallback dates, so it
                // stays as it was.
                view.showError(code, message);
            }
        });
    }

    /**
     * Builds one entry for each day from today through the next 14 days. Pass i adds i days to the
     * current date and formats the result as yyyyMMdd, so i = 0 gives today and i = 14 gives the
     * last day.
     */
    private ArrayList<WeatherBean.WeatherDataInfo> createDateList() {

        ArrayList<WeatherBean.WeatherDataInfo> result = new ArrayList<>();

        for (int i = 0; i < 15; i++) {
            // A new Calendar set to now on every pass means each offset counts from today, not
            // from the previous pass.
            Calendar calendar = Calendar.getInstance();

            calendar.setTime(new Date());
            calendar.add(Calendar.DATE, i);

            Date currentDate = calendar.getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            String currentDateString = simpleDateFormat.format(currentDate);

            result.add(new WeatherBean.WeatherDataInfo(currentDateString));
        }

        return result;
    }
}
