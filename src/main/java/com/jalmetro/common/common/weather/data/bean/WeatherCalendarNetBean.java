/*
 * Holds one weather-calendar response: a status pair (errno, errmsg) around a payload that carries
 * a weather id, an address string and a list of per-day entries. Only getters exist, so any field
 * that was never filled in reads as null, or as 0 for errno.
 */
package com.jalmetro.common.common.weather.data.bean;

import java.util.List;

/**
 * 未来天气日历数据
 */
public class WeatherCalendarNetBean {

    private int errno;
    private String errmsg;
    private DataEntityX data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataEntityX getData() {
        return data;
    }

    /**
     * Payload: the list of day entries together with the weather id and the address they belong
     * to.
     */
    public static class DataEntityX {
        private String weatherId;
        private String telAddress;
        /**
         * May be null; this class gives no guarantee about its length or about the order of the
         * days.
         */
        private List<DataEntity> data;

        public String getWeatherId() {
            return weatherId;
        }

        public String getTelAddress() {
            return telAddress;
        }

        public List<DataEntity> getData() {
            return data;
        }

        public static class DataEntity {
            /**
             * Every day value, temperatures and wind included, is kept as text, so a caller that
             * needs numbers must parse it and must handle text that is not numeric.
             */
            private String maxTemperature;
            private String minTemperature;
            private String rh;
            private String weather;
            private String windDegree;
            private String windSpeed;
            private String time;
            private String showFlag;
            private String dayFlag;

            public String getMaxTemperature() {
                return maxTemperature;
            }

            public String getMinTemperature() {
                return minTemperature;
            }

            public String getRh() {
                return rh;
            }

            public String getWeather() {
                return weather;
            }

            public String getWindDegree() {
                return windDegree;
            }

            public String getWindSpeed() {
                return windSpeed;
            }

            public String getTime() {
                return time;
            }

            public String getShowFlag() {
                return showFlag;
            }

            public String getDayFlag() {
                return dayFlag;
            }
        }
    }
}
