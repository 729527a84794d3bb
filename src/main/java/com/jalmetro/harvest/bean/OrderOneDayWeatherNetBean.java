/*
 * Models the weather for an order's day: errno, errmsg and a data object with rh, weather, wind,
 * time and a temperature range, all as strings. The top level has setters; the data entity has
 * getters only.
 */
package com.jalmetro.harvest.bean;

/**
 * Net form of {@link OrderOneDayWeatherBean}: the weather of an order's work day.
 */
public class OrderOneDayWeatherNetBean {

    private DataBean data;
    private String errmsg;
    private int errno;

    /**
     * The accessor is named getErrorno although the field is errno. The accessor name changes only
     * what callers write, not the field.
     */
    public int getErrorno() {
        return errno;
    }

    public void setErrorno(int errno) {
        this.errno = errno;
    }

    /**
     * getErrormsg and setErrormsg likewise wrap errmsg.
     */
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

    public static class DataBean {

        private String rh;
        private String weather;
        private String windDegree;
        private String time;
        private String windSpeed;
        /**
         * The temperatures are strings, so comparing max and min needs parsing first. Text order
         * is not number order: "9" sorts after "10".
         */
        private String maxTemperature;
        private String minTemperature;

        public String getRh() {
            return rh;
        }

        public String getWeather() {
            return weather;
        }

        public String getWindDegree() {
            return windDegree;
        }

        public String getTime() {
            return time;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public String getMaxTemperature() {
            return maxTemperature;
        }

        public String getMinTemperature() {
            return minTemperature;
        }
    }
}
