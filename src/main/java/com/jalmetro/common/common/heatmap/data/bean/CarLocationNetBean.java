/*
 * Reply listing work car positions: errno and errmsg give status, and data holds one DataBean per
 * car with longitude, latitude and name. These fields mirror CarLocationBean's, which use
 * m-prefixed names.
 */
package com.jalmetro.common.common.heatmap.data.bean;

import java.util.List;

/**
 * 作业车辆位置列表
 */
public class CarLocationNetBean {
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

    public static class DataBean {
        private double longitude;
        private double latitude;
        private String carName;

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public String getCarName() {
            return carName;
        }
    }
}
