/*
 * Holds one day's weather answer: errno and errmsg for the status, then under data the weather
 * text, maximum and minimum temperature, time, wind degree, wind speed and rh. Its status fields
 * are errno and errmsg, not errorCode and info as in answers such as UpdateBean. Every reading is
 * a String, so a reader must parse the numbers.
 */
package com.jalmetro.common.common.weather.data.bean;

/**
 * 某一天的天气详情
 */
public class WeaterDayDetailNetBean {

    private int errno;
    private String errmsg;
    private DataEntity data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String weather;
        private String maxTemperature;
        private String minTemperature;
        private String time;
        private String windDegree;
        private String windSpeed;
        private String rh;

        public String getWeather() {
            return weather;
        }

        public String getMaxTemperature() {
            return maxTemperature;
        }

        public String getMinTemperature() {
            return minTemperature;
        }

        public String getTime() {
            return time;
        }

        public String getWindDegree() {
            return windDegree;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public String getRh() {
            return rh;
        }
    }
}
