/*
 * Holds one day's weather for an order: an error number and message around a DataBean of seven
 * string readings. The accessor names differ from the fields they use: getErrorno and getErrormsg
 * read errno and errmsg. DataBean has only a seven-argument constructor, so every value must be
 * supplied to build one.
 */
package com.jalmetro.harvest.bean;

public class OrderOneDayWeatherBean {

    private DataBean data;
    private String errmsg;
    /**
     * Defaults to 0 when never set.
     */
    private int errno;

    public int getErrorno() {
        return errno;
    }

    public void setErrorno(int errno) {
        this.errno = errno;
    }

    public String getErrormsg() {
        return errmsg;
    }

    public void setErrormsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an OrderOneDayWeatherBean instance.
     */
    public static class DataBean {

        /**
         * Every reading is kept as text, including temperatures and wind speed. Callers must parse
         * them and handle null or non-numeric text.
         */
        private String mRh;
        private String mWeather;
        private String mWindDegree;
        private String mTime;
        private String mWindSpeed;
        private String mMaxTemperature;
        private String mMinTemperature;

        /**
         * All seven parameters are Strings taken by position: rh, weather, windDegree, time,
         * windSpeed, maxTemperature, minTemperature. Passing two in the wrong order compiles and
         * silently swaps their values.
         */
        public DataBean(String rh, String weather, String windDegree, String time, String windSpeed, String maxTemperature, String minTemperature) {
            mRh = rh;
            mWeather = weather;
            mWindDegree = windDegree;
            mTime = time;
            mWindSpeed = windSpeed;
            mMaxTemperature = maxTemperature;
            mMinTemperature = minTemperature;
        }

        public String getRh() {
            return mRh;
        }

        public void setRh(String rh) {
            mRh = rh;
        }

        public String getWeather() {
            return mWeather;
        }

        public void setWeather(String weather) {
            mWeather = weather;
        }

        public String getWindDegree() {
            return mWindDegree;
        }

        public void setWindDegree(String windDegree) {
            mWindDegree = windDegree;
        }

        public String getTime() {
            return mTime;
        }

        public void setTime(String time) {
            mTime = time;
        }

        public String getWindSpeed() {
            return mWindSpeed;
        }

        public void setWindSpeed(String windSpeed) {
            mWindSpeed = windSpeed;
        }

        public String getMaxTemperature() {
            return mMaxTemperature;
        }

        public void setMaxTemperature(String maxTemperature) {
            mMaxTemperature = maxTemperature;
        }

        public String getMinTemperature() {
            return mMinTemperature;
        }

        public void setMinTemperature(String minTemperature) {
            mMinTemperature = minTemperature;
        }
    }
}
