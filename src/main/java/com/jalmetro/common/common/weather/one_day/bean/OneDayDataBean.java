/*
 * Holds one day's weather readings for display, as a serializable list of entries that each carry
 * eleven text values. OneDayWeatherActivity.convertData builds the entries from the network form
 * in OneDayDataNetBean, and OneDayAdapter reads them into grid cells. The activity also saves the
 * list in its instance state through putSerializable, so both the outer class and DatasBean
 * implement Serializable.
 */
package com.jalmetro.common.common.weather.one_day.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 当天气象数据bean
 */


public class OneDayDataBean implements Serializable {

    /**
     * Null until setData is called; the getter returns this same list object, so changes made
     * through it are seen by the bean.
     */
    private ArrayList<DatasBean> mDatasBeanList;

    public ArrayList<DatasBean> getData() {
        return mDatasBeanList;
    }

    public void setData(ArrayList<DatasBean> mDatasBeanList) {
        this.mDatasBeanList = mDatasBeanList;
    }

    /**
     * One reading, with every value kept as text exactly as received and never parsed, so any
     * units or formatting come from the server and callers such as the adapter add their own
     * suffixes.
     */
    public static class DatasBean implements Serializable {

        private String mAirPressure;
        private String mRh;
        private String mWeather;
        private String mWindDegree;
        /**
         * OneDayAdapter shows this value as the first text of each cell, before the weather and
         * temperature.
         */
        private String mTime;
        private String mWindSpeed;
        private String mShowFlag;
        private String mWeatherId;
        private String mDayFlag;
        private String mTemperature;
        private String mBodyTemperature;

        /**
         * Arguments are positional and all Strings, so a swapped pair still compiles; convertData
         * passes them in this declared order, from air pressure to body temperature, and any
         * reordering here must be mirrored there.
         */
        public DatasBean(String mAirPressure, String mRh, String mWeather, String mWindDegree, String mTime, String mWindSpeed, String mShowFlag, String mWeatherId, String mDayFlag, String mTemperature, String mBodyTemperature) {
            this.mAirPressure = mAirPressure;
            this.mRh = mRh;
            this.mWeather = mWeather;
            this.mWindDegree = mWindDegree;
            this.mTime = mTime;
            this.mWindSpeed = mWindSpeed;
            this.mShowFlag = mShowFlag;
            this.mWeatherId = mWeatherId;
            this.mDayFlag = mDayFlag;
            this.mTemperature = mTemperature;
            this.mBodyTemperature = mBodyTemperature;
        }

        public String getAirPressure() {
            return mAirPressure;
        }

        public void setAirPressure(String air_pressure) {
            this.mAirPressure = air_pressure;
        }

        public String getRh() {
            return mRh;
        }

        public void setRh(String rh) {
            this.mRh = rh;
        }

        public String getWeather() {
            return mWeather;
        }

        public void setWeather(String weather) {
            this.mWeather = weather;
        }

        public String getWindDegree() {
            return mWindDegree;
        }

        public void setWindDegree(String wind_degree) {
            this.mWindDegree = wind_degree;
        }

        public String getTime() {
            return mTime;
        }

        public void setTime(String time) {
            this.mTime = time;
        }

        public String getWindSpeed() {
            return mWindSpeed;
        }

        public void setWindSpeed(String wind_speed) {
            this.mWindSpeed = wind_speed;
        }

        public String getShowFlag() {
            return mShowFlag;
        }

        public void setShowFlag(String show_flag) {
            this.mShowFlag = show_flag;
        }

        public String getWeatherId() {
            return mWeatherId;
        }

        public void setWeatherId(String weather_id) {
            this.mWeatherId = weather_id;
        }

        public String getDayFlag() {
            return mDayFlag;
        }

        public void setDayFlag(String day_flag) {
            this.mDayFlag = day_flag;
        }

        public String getTemperature() {
            return mTemperature;
        }

        public void setTemperature(String temperature) {
            this.mTemperature = temperature;
        }

        public String getBodyTemperature() {
            return mBodyTemperature;
        }

        public void setBodyTemperature(String body_temperature) {
            this.mBodyTemperature = body_temperature;
        }
    }
}
