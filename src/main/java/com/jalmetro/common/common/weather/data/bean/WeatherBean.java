/*
 * Holds a weather location's identifier, address text and a list of per-day readings, all kept as
 * strings. WeatherDataConverter builds it from the calendar network response. It creates one
 * WeatherDataInfo per day and passes the list, id and address through the three-argument
 * constructor. The single mWeatherDataInfo entry is separate from that list and is set only
 * through its setter.
 */
package com.jalmetro.common.common.weather.data.bean;

import java.util.ArrayList;

public class WeatherBean {

    private String mWeatherId;
    private String mPlotAddress;
    /**
     * Public and also exposed through a getter and setter. The constructor leaves it null, so it
     * stays null until setWeatherDataInfo is called.
     */
    public WeatherDataInfo mWeatherDataInfo;
    /**
     * Keeps the caller's list reference as passed in, so later changes to that list show through
     * getWeatherList.
     */
    private ArrayList<WeatherDataInfo> mWeatherList;

    public ArrayList<WeatherDataInfo> getWeatherList() {
        return mWeatherList;
    }

    public void setWeatherList(ArrayList<WeatherDataInfo> weatherList) {
        mWeatherList = weatherList;
    }

    public String getWeatherId() {
        return mWeatherId;
    }

    public void setWeatherId(String weatherId) {
        mWeatherId = weatherId;
    }

    public String getPlotAddress() {
        return mPlotAddress;
    }

    public void setPlotAddress(String plotAddress) {
        mPlotAddress = plotAddress;
    }

    public WeatherDataInfo getWeatherDataInfo() {
        return mWeatherDataInfo;
    }

    public void setWeatherDataInfo(WeatherDataInfo weatherDataInfo) {
        mWeatherDataInfo = weatherDataInfo;
    }


    /**
     * Takes the list, id and address in that order. WeatherDataConverter fills the address from
     * the network bean's telAddress value.
     */
    public WeatherBean(ArrayList<WeatherDataInfo> weatherList, String weatherId, String plotAddress) {
        mWeatherList = weatherList;
        mWeatherId = weatherId;
        mPlotAddress = plotAddress;
    }

    /**
     * One day's reading. WeatherDataConverter copies all nine values as strings straight from the
     * network entry, so temperatures and speeds arrive unparsed.
     */
    public static class WeatherDataInfo {
        private String maxTemperature;
        private String minTemperature;
        /**
         * Filled from the network entry's rh value.
         */
        private String humidity;
        private String weatherInfo;
        /**
         * Filled from the network entry's windDegree value.
         */
        private String windDirection;
        private String windSpeed;
        /**
         * Filled from the network entry's time value.
         */
        private String currentDate;
        private String showFlag;
        private String dayFlag;

        public WeatherDataInfo(String maxTemperature, String minTemperature, String humidity, String weatherInfo,
                               String windDirection, String windSpeed, String currentDate, String showFlag, String dayFlag) {
            this.maxTemperature = maxTemperature;
            this.minTemperature = minTemperature;
            this.humidity = humidity;
            this.weatherInfo = weatherInfo;
            this.windDirection = windDirection;
            this.windSpeed = windSpeed;
            this.currentDate = currentDate;
            this.showFlag = showFlag;
            this.dayFlag = dayFlag;
        }

        /**
         * Creates a day with only its date; every other field stays null until its setter is
         * called.
         */
        public WeatherDataInfo(String currentDate) {
            this.currentDate = currentDate;
        }

        public String getMaxTemperature() {
            return maxTemperature;
        }

        public void setMaxTemperature(String maxTemperature) {
            this.maxTemperature = maxTemperature;
        }

        public String getMinTemperature() {
            return minTemperature;
        }

        public void setMinTemperature(String minTemperature) {
            this.minTemperature = minTemperature;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public String getWeatherInfo() {
            return weatherInfo;
        }

        public void setWeatherInfo(String weatherInfo) {
            this.weatherInfo = weatherInfo;
        }

        public String getWindDirection() {
            return windDirection;
        }

        public void setWindDirection(String windDirection) {
            this.windDirection = windDirection;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public void setWindSpeed(String windSpeed) {
            this.windSpeed = windSpeed;
        }

        public String getCurrentDate() {
            return currentDate;
        }

        public void setCurrentDate(String currentDate) {
            this.currentDate = currentDate;
        }

        public String getShowFlag() {
            return showFlag;
        }

        public void setShowFlag(String showFlag) {
            this.showFlag = showFlag;
        }

        public String getDayFlag() {
            return dayFlag;
        }

        public void setDayFlag(String dayFlag) {
            this.dayFlag = dayFlag;
        }
    }

}
