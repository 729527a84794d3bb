/*
 * Reply listing station positions: errno and errmsg report status, and data has one DataBean per
 * station. Its short keys lon, lat and id correspond to StoreLocationBean's mLon, mLat and mId.
 */
package com.jalmetro.common.common.heatmap.data.bean;

import java.util.List;

/**
 * 服务站位置列表
 */
public class StoreLocationNetBean {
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
        private double lon;
        private double lat;
        private String id;

        public double getLon() {
            return lon;
        }

        public double getLat() {
            return lat;
        }

        public String getId() {
            return id;
        }
    }
}
