/*
 * Holds a result whose datas carry three lists, taskList, demand and orderState, beside an error
 * code and an info text. Each list holds its own static nested entity type. OrderStateEntity in
 * turn holds a teamTask list of TeamTaskEntity, giving the path result, then datas, then
 * orderState, then teamTask. All nested classes are static, so they can be created without an
 * enclosing instance, and every accessor stores or returns its value unchanged.
 */
package com.jalmetro.harvest.bean;

import java.util.ArrayList;
import java.util.List;

public class WorkAllDataBean {

    /**
     * Defaults to 0 when never set, so an unset code cannot be told apart from a 0 code.
     */
    private int errorCode;
    private String info;
    /**
     * Null until setDatas is called. Callers reach all three lists through it, so check it first.
     */
    private DatasEntity datas;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

    public static class DatasEntity {
        /**
         * No code here links entries across the three lists; each is stored and returned on its
         * own.
         */
        private ArrayList<TaskListEntity> taskList;
        private ArrayList<DemandEntity> demand;
        private ArrayList<OrderStateEntity> orderState;

        /**
         * Returns the stored list itself, so changes a caller makes to it alter this object's
         * data. It is null until set.
         */
        public ArrayList<TaskListEntity> getTaskList() {
            return taskList;
        }

        /**
         * Keeps the given list by reference without copying; passing null clears it.
         */
        public void setTaskList(ArrayList<TaskListEntity> taskList) {
            this.taskList = taskList;
        }

        public ArrayList<DemandEntity> getDemand() {
            return demand;
        }

        public void setDemand(ArrayList<DemandEntity> demand) {
            this.demand = demand;
        }

        public ArrayList<OrderStateEntity> getOrderState() {
            return orderState;
        }

        public void setOrderState(ArrayList<OrderStateEntity> orderState) {
            this.orderState = orderState;
        }

        /**
         * Describes one order with every value as a String, including numbers such as area,
         * unit_prices, total_price and cash_subsidies. state is also a String, so compare it with
         * equals, not as a number. Its teamTask list is the only nested collection.
         */
        public static class OrderStateEntity {

            private String customer;
            private String order_number;
            private String area;
            private String state;
            private String spraying_time;
            private String unit_prices;
            private String address;
            private String crops_name;
            private String create_time;
            private String total_price;
            private String coolie;
            private String slope;
            private String combined;
            private String id;
            private String cash_subsidies;

            /**
             * The fields from charging to orderType are plain Strings with paired accessors. None
             * of them is validated or derived from another field.
             */
            private String charging;
            private String apron;
            private String coolieService;
            /**
             * transitionsNumber is text, not an int, so callers that need a number must parse it
             * and handle a failed parse.
             */
            private String transitionsNumber;
            private String transitionsDescribe;
            private String crops_highly;
            private String continuous;
            private String obstacles;
            private String orderNote;
            private String teleAddress;
            private String picture_url;
            private String orderType;

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public String getPicture_url() {
                return picture_url;
            }

            public void setPicture_url(String picture_url) {
                this.picture_url = picture_url;
            }

            /**
             * Declared as List rather than ArrayList, unlike the three lists in DatasEntity, so
             * any List implementation can be stored.
             */
            private List<TeamTaskEntity> teamTask;

            public String getOrderNote() {
                return orderNote;
            }

            public void setOrderNote(String orderNote) {
                this.orderNote = orderNote;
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

            public String getApron() {
                return apron;
            }

            public void setApron(String apron) {
                this.apron = apron;
            }

            public String getTransitionsNumber() {
                return transitionsNumber;
            }

            public void setTransitionsNumber(String transitionsNumber) {
                this.transitionsNumber = transitionsNumber;
            }

            public String getTeleAddress() {
                return teleAddress;
            }

            public void setTeleAddress(String teleAddress) {
                this.teleAddress = teleAddress;
            }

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

            public String getCrops_highly() {
                return crops_highly;
            }

            public void setCrops_highly(String crops_highly) {
                this.crops_highly = crops_highly;
            }

            public String getTransitionsDescribe() {
                return transitionsDescribe;
            }

            public void setTransitionsDescribe(String transitionsDescribe) {
                this.transitionsDescribe = transitionsDescribe;
            }

            public String getContinuous() {
                return continuous;
            }

            public void setContinuous(String continuous) {
                this.continuous = continuous;
            }


            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Returns the state text as stored, for example "2" rather than 2.
             */
            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            /**
             * area is a String here, so both "3.5" and "3" are kept as given. DemandEntity and
             * TaskListEntity hold area as an int instead.
             */
            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            /**
             * spraying_time is stored as the raw String, so any date or time format is left for
             * callers to parse.
             */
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

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            /**
             * total_price is kept separately from unit_prices and area, and this class never
             * computes one from the others.
             */
            public String getTotal_price() {
                return total_price;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public String getCoolie() {
                return coolie;
            }

            public void setCoolie(String coolie) {
                this.coolie = coolie;
            }

            public String getCharging() {
                return charging;
            }

            public void setCharging(String charging) {
                this.charging = charging;
            }

            public String getSlope() {
                return slope;
            }

            public void setSlope(String slope) {
                this.slope = slope;
            }

            public String getCoolieService() {
                return coolieService;
            }

            public void setCoolieService(String coolieService) {
                this.coolieService = coolieService;
            }

            public String getCombined() {
                return combined;
            }

            public void setCombined(String combined) {
                this.combined = combined;
            }

            public String getCustomer() {
                return customer;
            }

            public void setCustomer(String customer) {
                this.customer = customer;
            }

            /**
             * Returns the live list or null; iterating it without a null check throws when no team
             * tasks were set.
             */
            public List<TeamTaskEntity> getTeamTask() {
                return teamTask;
            }

            /**
             * Stored by reference, as with the other list setters here.
             */
            public void setTeamTask(List<TeamTaskEntity> teamTask) {
                this.teamTask = teamTask;
            }

            /**
             * One team's part of an order: headUrl, liableName, state, teamId and userTaskId.
             * Unlike the order's state, this state is an int that defaults to 0 when unset.
             */
            public static class TeamTaskEntity {

                /**
                 * Typed as Object, so any value can be stored. Callers must check its runtime type
                 * before treating it as text.
                 */
                private Object headUrl;
                private String liableName;
                /**
                 * A primitive int, so a missing value reads as 0.
                 */
                private int state;
                private String teamId;
                private String userTaskId;

                public Object getHeadUrl() {
                    return headUrl;
                }

                public void setHeadUrl(Object headUrl) {
                    this.headUrl = headUrl;
                }

                public String getLiableName() {
                    return liableName;
                }

                public void setLiableName(String liableName) {
                    this.liableName = liableName;
                }

                public int getState() {
                    return state;
                }

                /**
                 * Accepts any int; there is no range check.
                 */
                public void setState(int state) {
                    this.state = state;
                }

                public String getTeamId() {
                    return teamId;
                }

                public void setTeamId(String teamId) {
                    this.teamId = teamId;
                }

                public String getUserTaskId() {
                    return userTaskId;
                }

                public void setUserTaskId(String userTaskId) {
                    this.userTaskId = userTaskId;
                }
            }
        }

        /**
         * A demand entry with camelCase names. area, isPay and state are ints that default to 0.
         * orderNumber, address, sprayingTime, cropsName and pictureUrl are Strings that stay null
         * until set.
         */
        public static class DemandEntity {

            private String orderNumber;
            private String address;
            private String sprayingTime;
            private String cropsName;
            /**
             * area is a whole number here but a String in OrderStateEntity. Moving a value between
             * the two needs a conversion, for example "12" to 12 with Integer.parseInt, which
             * throws on "3.5".
             */
            private int area;
            /**
             * isPay is held as an int rather than a boolean, and this class attaches no meaning to
             * its values.
             */
            private int isPay;
            private int state;
            private String pictureUrl;

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getSprayingTime() {
                return sprayingTime;
            }

            public void setSprayingTime(String sprayingTime) {
                this.sprayingTime = sprayingTime;
            }

            public String getCropsName() {
                return cropsName;
            }

            public void setCropsName(String cropsName) {
                this.cropsName = cropsName;
            }

            /**
             * Returns 0 both when the area is zero and when it was never set.
             */
            public int getArea() {
                return area;
            }

            /**
             * Accepts any int, negative values included; nothing here rejects them.
             */
            public void setArea(int area) {
                this.area = area;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getIsPay() {
                return isPay;
            }

            public void setIsPay(int isPay) {
                this.isPay = isPay;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }
        }

        /**
         * A task entry that mixes naming styles, with orderNumber and farmlandUrl beside
         * crops_name, spraying_time, spraying_date and end_time. area, state and userOrderType are
         * ints that default to 0; the other fields are Strings that default to null.
         */
        public static class TaskListEntity {

            private String orderNumber;
            private int area;
            private int state;
            private String crops_name;
            /**
             * spraying_time and spraying_date are two separate Strings; no code here combines them
             * or checks one against the other.
             */
            private String spraying_time;
            private String spraying_date;
            /**
             * end_time is free text; nothing here checks that it comes after the spraying date or
             * time.
             */
            private String end_time;
            private String address;
            private String farmlandUrl;
            /**
             * userOrderType is an int, while OrderStateEntity keeps orderType as a String, so the
             * two cannot be compared directly.
             */
            private int userOrderType;

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public int getArea() {
                return area;
            }

            public void setArea(int area) {
                this.area = area;
            }

            /**
             * state is an int here, as in DemandEntity and TeamTaskEntity, but a String in
             * OrderStateEntity.
             */
            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getCrops_name() {
                return crops_name;
            }

            public void setCrops_name(String crops_name) {
                this.crops_name = crops_name;
            }

            public String getSpraying_time() {
                return spraying_time;
            }

            public void setSpraying_time(String spraying_time) {
                this.spraying_time = spraying_time;
            }

            public String getSpraying_date() {
                return spraying_date;
            }

            public void setSpraying_date(String spraying_date) {
                this.spraying_date = spraying_date;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            /**
             * farmlandUrl is returned as stored and is not checked to be a well-formed link.
             */
            public String getFarmlandUrl() {
                return farmlandUrl;
            }

            public void setFarmlandUrl(String farmlandUrl) {
                this.farmlandUrl = farmlandUrl;
            }

            public int getUserOrderType() {
                return userOrderType;
            }

            public void setUserOrderType(int userOrderType) {
                this.userOrderType = userOrderType;
            }
        }
    }
}
