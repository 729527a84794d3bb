/*
 * Holds the reply listing aircraft, with getters only: errno and errmsg report status, and data is
 * a list of DataBean, one per aircraft. Identifiers are of mixed types: id is an int, while
 * flowmeterid and userId are strings.
 */
package com.jalmetro.common.common.flight_trajectory.data;

import java.util.List;

/**
 * 订单/日期范围内作业过的飞行器列表
 */
public class IFlightTrajectoryBean {
    private int errno;
    private String errmsg;
    private List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One aircraft. position is a single string rather than a latitude/longitude pair, so any
     * parsing of it is left to the caller.
     */
    public static class DataBean {
        private String totalModel;
        private String flowmeterid;
        private String name;
        private String position;
        private List<String> toolUrl;
        /**
         * totalArea is a double, while totalModel arrives as text.
         */
        private double totalArea;
        private int id;
        private String userId;

        public String getTotalModel() {
            return totalModel;
        }

        public String getFlowmeterid() {
            return flowmeterid;
        }

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public List<String> getToolUrl() {
            return toolUrl;
        }

        public double getTotalArea() {
            return totalArea;
        }

        public int getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }
    }
}
