/*
 * Mirrors the weather response as received: an error number, an error message and a list of
 * readings whose eleven text fields match OneDayDataBean.DatasBean one for one. Only the implicit
 * no-argument constructor exists, so instances are filled through setters. The repository callback
 * hands the reading list to OneDayPresenterImpl, which passes it to the view's convertData.
 * Neither class here implements Serializable, so the activity keeps the converted OneDayDataBean
 * form in its Bundle, not this one.
 */
package com.jalmetro.common.common.weather.one_day.bean;

import java.util.ArrayList;

/**
 * 当天气象数据bean
 */


public class OneDayDataNetBean {

    /**
     * The accessors for this field and for errmsg are named getErrorno/setErrorno and
     * getErrormsg/setErrormsg, so the property names seen through accessors differ from the field
     * names.
     */
    private int errno;
    private String errmsg;
    /**
     * A null or empty reading list reaching OneDayPresenterImpl's success callback is handled the
     * same way: error code 200100 is shown and the page closes.
     */
    private ArrayList<DatasNetBean> data;

    public int getErrorno() {
        return errno;
    }

    public void setErrorno(int errorno) {
        this.errno = errorno;
    }

    public String getErrormsg() {
        return errmsg;
    }

    public void setErrormsg(String errorMsg) {
        this.errmsg = errorMsg;
    }

    public ArrayList<DatasNetBean> getData() {
        return data;
    }

    public void setData(ArrayList<DatasNetBean> data) {
        this.data = data;
    }

    /**
     * Field order matches the DatasBean constructor's parameter order, which convertData follows
     * when copying one bean into the other.
     */
    public static class DatasNetBean {

        private String airPressure;
        private String rh;
        private String weather;
        private String windDegree;
        private String time;
        private String windSpeed;
        private String showFlag;
        private String weatherId;
        private String dayFlag;
        private String temperature;
        private String bodyTemperature;


        public String getAirPressure() {
            return airPressure;
        }

        public void setAirPressure(String air_pressure) {
            this.airPressure = air_pressure;
        }

        public String getRh() {
            return rh;
        }

        public void setRh(String rh) {
            this.rh = rh;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getWindDegree() {
            return windDegree;
        }

        public void setWindDegree(String wind_degree) {
            this.windDegree = wind_degree;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public void setWindSpeed(String wind_speed) {
            this.windSpeed = wind_speed;
        }

        public String getShowFlag() {
            return showFlag;
        }

        public void setShowFlag(String show_flag) {
            this.showFlag = show_flag;
        }

        public String getWeatherId() {
            return weatherId;
        }

        public void setWeatherId(String weather_id) {
            this.weatherId = weather_id;
        }

        public String getDayFlag() {
            return dayFlag;
        }

        public void setDayFlag(String day_flag) {
            this.dayFlag = day_flag;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getBodyTemperature() {
            return bodyTemperature;
        }

        public void setBodyTemperature(String body_temperature) {
            this.bodyTemperature = body_temperature;
        }
    }
}
