/*
 * Holds the reply listing an alliance's orders: errno, errmsg and a list with one DataBean per
 * order. Every field is read-only, and anything the reply leaves out stays null, 0 or 0.0.
 */
package com.jalmetro.harvest.order.leaderorderlist.data;

import java.util.List;

/**
 * Orders of an alliance.
 */
public class LeaderOrderListNetBean {

    private int errno;
    private String errmsg;
    /**
     * Null when the reply has no list, so check it before iterating.
     */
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

        private String addOrderPersonAddress;
        /**
         * userOrderType and userForOrderPermiss are Strings, so compare them with equals rather
         * than ==.
         */
        private String userOrderType;
        private String userForOrderPermiss;
        /**
         * unitPrice, totalPrice and cashSubsidies are doubles, so sums can show binary rounding;
         * for example, 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double unitPrice;
        private double totalPrice;
        private String plotImageUrl;
        /**
         * state, area, isShowFlag and orderPayPercentage are text even where they hold numbers, so
         * they must be parsed before any comparison or calculation.
         */
        private String state;
        private String orderId;
        private String cropsName;
        private String cropsHighly;
        private String area;
        /**
         * address and addOrderPersonAddress are separate from the province, city, county and
         * detailsAddress fields below, and none of them is built from the others here.
         */
        private String address;
        /**
         * workTime and workData are ints, unlike the text fields around them, so a missing value
         * reads as 0 rather than null and cannot be told apart from a real zero.
         */
        private int workTime;
        private int workData;
        private String isShowFlag;
        private String orderPayPercentage;
        private double cashSubsidies;
        private String designatedPerson;
        private String city;
        private String county;
        private String detailsAddress;
        private String province;

        public String getAddOrderPersonAddress() {
            return addOrderPersonAddress;
        }

        public String getUserOrderType() {
            return userOrderType;
        }

        public String getUserForOrderPermiss() {
            return userForOrderPermiss;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getPlotImageUrl() {
            return plotImageUrl;
        }

        public String getState() {
            return state;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getCropsName() {
            return cropsName;
        }

        public String getCropsHighly() {
            return cropsHighly;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public int getWorkTime() {
            return workTime;
        }

        public int getWorkData() {
            return workData;
        }

        public String getIsShowFlag() {
            return isShowFlag;
        }

        public String getOrderPayPercentage() {
            return orderPayPercentage;
        }

        public double getCashSubsidies() {
            return cashSubsidies;
        }

        public String getDesignatedPerson() {
            return designatedPerson;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getDetailsAddress() {
            return detailsAddress;
        }

        public String getProvince() {
            return province;
        }
    }
}
