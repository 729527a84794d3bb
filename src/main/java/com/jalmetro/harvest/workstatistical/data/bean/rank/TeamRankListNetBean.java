/*
 * Holds a ranking response made of an error number, an error message and a list of per-user
 * entries. Each entry carries a rank, a head image url, a user id and name, a work area and an
 * order count. TeamRankListConverter reads getData and each entry's getters to build
 * TeamRankListBean objects.
 */
package com.jalmetro.harvest.workstatistical.data.bean.rank;

import java.util.List;

public class TeamRankListNetBean {

    private int errno;
    private String errmsg;

    /**
     * May be null, in which case the converter returns null rather than an empty list.
     */
    private List<DataEntity> data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * The converter passes the rank straight through and does not sort entries by it.
         */
        private int rank;
        private String headUrl;
        private String flyUserId;
        private String flyUserName;
        /**
         * The field is declared double but its setter takes an int, so a value set through
         * setWorkAreaCount has no fractional part, while getWorkAreaCount still returns a double.
         */
        private double workAreaCount;
        private int orderCount;

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getFlyUserId() {
            return flyUserId;
        }

        public void setFlyUserId(String flyUserId) {
            this.flyUserId = flyUserId;
        }

        public String getFlyUserName() {
            return flyUserName;
        }

        public void setFlyUserName(String flyUserName) {
            this.flyUserName = flyUserName;
        }

        public double getWorkAreaCount() {
            return workAreaCount;
        }

        public void setWorkAreaCount(int workAreaCount) {
            this.workAreaCount = workAreaCount;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }
    }
}
