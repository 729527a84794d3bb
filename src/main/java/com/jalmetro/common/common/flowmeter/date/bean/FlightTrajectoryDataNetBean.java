/*
 * Holds a status plus two lists of date strings for an aircraft, traffic and origin.
 * getErrorMessage reads the errmsg field, so the getter name and the JSON key differ.
 */
package com.jalmetro.common.common.flowmeter.date.bean;

import java.util.List;

/**
 * 飞行器有流量轨迹和原始轨迹的日期
 */
public class FlightTrajectoryDataNetBean {
    private int errno;
    private String errmsg;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getErrorMessage() {
        return errmsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> traffic;
        private List<String> origin;

        public List<String> getTraffic() {
            return traffic;
        }

        public List<String> getOrigin() {
            return origin;
        }
    }
}
