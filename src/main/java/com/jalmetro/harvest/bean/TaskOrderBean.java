/*
 * Maps a task-order response: errorCode and info sit beside a datas object whose taskOrder list
 * holds TaskOrderData entries. Each entry keeps every order detail, including prices, area, state
 * and fees, as a String, with label alone held as a list. Numeric parsing and formatting therefore
 * fall to callers. TaskOrderData implements Serializable, so an entry can be written with Java
 * serialization on its own, while TaskOrderBean and DatasBean cannot. No serialization annotations
 * are used, so fields are matched by their own mixed snake_case and camelCase names.
 */
package com.jalmetro.harvest.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskOrderBean {

    private int errorCode;
    /**
     * Null when the response lacks datas; the getter returns whatever was set or parsed, with no
     * default object.
     */
    private DatasBean datas;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    private String info;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {
        /**
         * Null when datas has no taskOrder key, so callers should check it before iterating.
         */
        private List<TaskOrderData> taskOrder;

        public List<TaskOrderData> getTaskOrder() {
            return taskOrder;
        }

        public void setTaskOrder(List<TaskOrderData> taskOrder) {
            this.taskOrder = taskOrder;
        }

        /**
         * Static nested and Serializable. Each field is a String or an ArrayList of String, and
         * both types serialize, so a whole entry can be written out.
         */
        public static class TaskOrderData implements Serializable {

            private String order_number;
            /**
             * Prices are text, so a unit price of "12.5" must be parsed before any arithmetic.
             * Double.parseDouble throws on null or non-numeric text.
             */
            private String unit_prices;
            private String total_price;
            private String cumulative;
            private String spraying_time;
            /**
             * state is a String here, while TaskBean's list entity keeps its state as an int.
             * Comparing values from the two beans needs a conversion.
             */
            private String state;
            private String locations;
            private String exchange;
            private String customer;
            private String combined;
            /**
             * area is text here, whereas TaskBean reads area as a double.
             */
            private String area;
            private String address;
            private String type;
            private String cash_subsidies;
            /**
             * Declared as ArrayList rather than List, so the entry stays Serializable through this
             * field. Both setLabel overloads write it.
             */
            private ArrayList<String> label;

            private String orderType;
            private String charging;//电量电池
            private String fundPoolWithdrawal;//资金池提现
            private String coolie;//搬运工
            private String transitionsDescribe;//转场描述
            private String coolieService;//搬运工服务费
            private String transitionsNumber;//转场费用

            public String getTransitionsDescribe() {
                return transitionsDescribe;
            }

            public void setTransitionsDescribe(String transitionsDescribe) {
                this.transitionsDescribe = transitionsDescribe;
            }

            public String getTransitionsNumber() {
                return transitionsNumber;
            }

            public void setTransitionsNumber(String transitionsNumber) {
                this.transitionsNumber = transitionsNumber;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public String getCharging() {
                return charging;
            }

            public void setCharging(String charging) {
                this.charging = charging;
            }

            public String getCoolie() {
                return coolie;
            }

            public void setCoolie(String coolie) {
                this.coolie = coolie;
            }

            public String getCoolieService() {
                return coolieService;
            }

            public void setCoolieService(String coolieService) {
                this.coolieService = coolieService;
            }

            public String getOrderNote() {
                return orderNote;
            }

            public void setOrderNote(String orderNote) {
                this.orderNote = orderNote;
            }

            private String teleAddress;
            private String orderNote;//订单备注



            public String getTeleAddress() {
                return teleAddress;
            }

            public void setTeleAddress(String teleAddress) {
                this.teleAddress = teleAddress;
            }

            /**
             * Java picks this overload over the List one whenever the argument's static type is
             * ArrayList, or for a bare null, because it is the more specific method.
             */
            public void setLabel(ArrayList<String> label) {
                this.label = label;
            }


            /**
             * An ArrayList or null is stored as given. Any other List, such as one from
             * Arrays.asList, is copied into a new ArrayList.
             */
            public void setLabel(List<String> label) {
                // The cast runs only after the null check or the instanceof test has passed, so it
                // never throws ClassCastException. Because other lists are copied, later changes
                // to the caller's list do not reach this entry.
                this.label = label == null || label instanceof ArrayList
                        ? (ArrayList<String>) label : new ArrayList<String>(label);
            }


            public String getFundPoolWithdrawal() {
                return fundPoolWithdrawal;
            }

            public void setFundPoolWithdrawal(String fundPoolWithdrawal) {
                this.fundPoolWithdrawal = fundPoolWithdrawal;
            }

            public String getCombined() {
                return combined;
            }

            public void setCombined(String combined) {
                this.combined = combined;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            private String pictureUrl;


            public String getArea() {
                return area;
            }


            public void setArea(String area) {
                this.area = area;
            }

            public String getSpraying_time() {
                return spraying_time;
            }

            public void setSpraying_time(String spraying_time) {
                this.spraying_time = spraying_time;
            }

            public String getCash_subsidies() {
                return cash_subsidies;
            }

            public void setCash_subsidies(String cash_subsidies) {
                this.cash_subsidies = cash_subsidies;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getTotal_price() {
                return total_price;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public String getOrder_number() {
                return order_number;
            }

            public void setOrder_number(String order_number) {
                this.order_number = order_number;
            }

            public String getObstacles() {
                return obstacles;
            }

            public void setObstacles(String obstacles) {
                this.obstacles = obstacles;
            }

            public String getSlope() {
                return slope;
            }

            public void setSlope(String slope) {
                this.slope = slope;
            }

            private String obstacles;
            private String slope;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }


            /**
             * Returns the String field typed as Object, so callers need a cast or toString to use
             * it as text. setCumulative still takes a String.
             */
            public Object getCumulative() {
                return cumulative;
            }

            public void setCumulative(String cumulative) {
                this.cumulative = cumulative;
            }

            private String crops_name;

            public String getCrops_name() {
                return crops_name;
            }

            public void setCrops_name(String crops_name) {
                this.crops_name = crops_name;
            }

            public String getUnit_prices() {
                return unit_prices;
            }

            public void setUnit_prices(String unit_prices) {
                this.unit_prices = unit_prices;
            }


            private String crops_highly;

            public String getCrops_highly() {
                return crops_highly;
            }

            public void setCrops_highly(String crops_highly) {
                this.crops_highly = crops_highly;
            }

            public String getContinuous() {
                return continuous;
            }

            public void setContinuous(String continuous) {
                this.continuous = continuous;
            }

            private String continuous;//连续作业

            public String getLocations() {
                return locations;
            }

            public void setLocations(String locations) {
                this.locations = locations;
            }

            public String getExchange() {
                return exchange;
            }

            public void setExchange(String exchange) {
                this.exchange = exchange;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getCustomer() {
                return customer;
            }

            public void setCustomer(String customer) {
                this.customer = customer;
            }



            /**
             * Returns the stored list itself, not a copy, so a caller's changes show up in this
             * entry. It is null when no label was set or parsed.
             */
            public ArrayList<String> getLabel() {
                return label;
            }


        }
    }
}
