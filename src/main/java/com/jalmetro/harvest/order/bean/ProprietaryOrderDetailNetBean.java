/*
 * Gson mapping target for an order-detail response: an envelope with an error code, an info string
 * and a datas object whose insideDemand holds the order fields. Gson fills the private fields by
 * reflection, matching JSON keys to field names except where @SerializedName names another key,
 * and leaves absent keys at 0, 0.0 or null. InsideDemandEntity's team-task, user-task and
 * coordinate fields are typed with OrderDetailNetBean's nested classes, so those parts of the JSON
 * must fit that class. Several getters turn numeric fields into display strings. A few fields have
 * no setter and get their values only from the JSON.
 */
package com.jalmetro.harvest.order.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProprietaryOrderDetailNetBean {

    /**
     * Absent from the JSON, this stays 0, the same as an explicit 0, so a response without the key
     * can't be told apart from one that sends 0.
     */
    private int errorCode;
    private String info;
    /**
     * Null when the response has no datas key or sends null, so callers should check it before
     * calling getInsideDemand.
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

    /**
     * Only insideDemand is mapped; Gson skips other keys inside datas by default, so a new value
     * there needs a member here before it can be read.
     */
    public static class DatasEntity {
        /**
         * Null under the same conditions as datas, so reading any order field needs a two-level
         * null check first.
         */
        private InsideDemandEntity insideDemand;

        public InsideDemandEntity getInsideDemand() {
            return insideDemand;
        }

        public void setInsideDemand(InsideDemandEntity insideDemand) {
            this.insideDemand = insideDemand;
        }

        public static class InsideDemandEntity {

            private String farmlandUrl;
            private String orderNote;
            private String transitionsDescribe;
            private String address;
            private String crops_name;
            private String assembledAddress;
            /**
             * Latitude and longitude arrive as text rather than numbers, so any numeric use has to
             * parse them and cope with null when the keys are missing.
             */
            private String assembledAddressLatitude;
            private String assembledAddressLongitude;
            private String crops_highly;
            private String spraying_time;
            private String drugType;
            /**
             * Fields typed Object take whatever JSON value arrives: Gson gives a String, Boolean,
             * Double for any number (5 becomes 5.0), a List, a Map, or null, so readers must check
             * the runtime type before casting.
             */
            private Object spraying_date;
            private String order_number;
            private Object label;
            private String guidePhone;
            private String guideName;
            private String end_time;
            private Object charging;
            private Object coolie;
            private Object apron;
            /**
             * The quoted string is the JSON key; the m-prefixed Java name can change freely, but
             * editing the quoted key breaks the mapping, and the same holds for every annotated
             * field below.
             */
            @SerializedName("teamWorkArea")
            private double mTeamWorkArea;
            @SerializedName("totalUavCount")
            private int mTotalUavCount;
            @SerializedName("totalSprayedDays")
            private int mTotalSprayedDays;
            private String obstacles;
            private String assigneeId;
            private String unitPrice;
            private String orderMoney;
            private String teleAddress;
            private String slope;
            /**
             * Primitive int, long and double fields fall back to 0 or 0.0 when their key is
             * absent, never to null.
             */
            private int userOrderType;
            private long create_time;
            private int type;
            private int state;
            private String weatherId;
            private String customerId;
            /**
             * A missing key leaves this list null while [] gives an empty list, so callers need to
             * handle both before iterating.
             */
            private List<OrderDetailNetBean.DatasBean.OrderBean.TeamTaskBean> teamTask;
            /**
             * Stored as an int but read back as a String through getMsg_type, while setMsg_type
             * still takes an int.
             */
            private int msg_type;
            private OrderDetailNetBean.DatasBean.OrderBean.UserTaskBean userTask;
            private String bdPhone;
            private String bdName;
            private List<OrderDetailNetBean.DatasBean.OrderBean.CoordinatesBean> coordinates;
            private int transitionsNumber;
            /**
             * Raw area as parsed; unlike teamWorkArea it is returned as a double with no
             * formatting.
             */
            private double area;
            /**
             * planeNumber, sprayingTimeStamp, days and the assembled-address fields have getters
             * but no setters; Gson writes them by reflection, so they still receive their JSON
             * values.
             */
            private int planeNumber;
            private long sprayingTimeStamp;
            private int days;
            /**
             * Read from the plantsSmallUrl key but exposed through getCropsImageUrl, so trace its
             * use by the getter name, not by the key.
             */
            @SerializedName("plantsSmallUrl")
            private String mCropsImageUrl;
            @SerializedName("plantsLargeUrl")
            private String mPlantsLargeUrl;

            public String getCropsImageUrl() {
                return mCropsImageUrl;
            }

            public void setCropsImageUrl(String mCropsImageUrl) {
                this.mCropsImageUrl = mCropsImageUrl;
            }

            public String getPlantsLargeUrl() {
                return mPlantsLargeUrl;
            }

            public void setPlantsLargeUrl(String mPlantsLargeUrl) {
                this.mPlantsLargeUrl = mPlantsLargeUrl;
            }

            /**
             * Converts with String.valueOf, so 3 becomes "3" and a missing key becomes "0", never
             * null or empty.
             */
            public String getMsg_type() {
                return String.valueOf(msg_type);
            }

            public void setMsg_type(int msg_type) {
                this.msg_type = msg_type;
            }

            public OrderDetailNetBean.DatasBean.OrderBean.UserTaskBean getUserTask() {
                return userTask;
            }

            public void setUserTask(OrderDetailNetBean.DatasBean.OrderBean.UserTaskBean userTask) {
                this.userTask = userTask;
            }

            /**
             * Formats with one decimal place in the default locale: 12.36 gives "12.4", a missing
             * key gives "0.0", and where the locale uses a comma decimal 12.36 gives "12,4", so
             * this string should not be parsed back as a number.
             */
            public String getTeamWorkArea() {
                return String.format("%.1f", mTeamWorkArea);
            }

            public void setTeamWorkArea(double mTeamWorkArea) {
                this.mTeamWorkArea = mTeamWorkArea;
            }

            /**
             * Same String.valueOf conversion as getMsg_type: a count of 4 gives "4" and an absent
             * key gives "0".
             */
            public String getTotalUavCount() {
                return String.valueOf(mTotalUavCount);
            }

            public void setTotalUavCount(int mTotalUavCount) {
                this.mTotalUavCount = mTotalUavCount;
            }

            /**
             * An absent totalSprayedDays key reads as "0" rather than null.
             */
            public String getTotalSprayedDays() {
                return String.valueOf(mTotalSprayedDays);
            }

            public void setTotalSprayedDays(int mTotalSprayedDays) {
                this.mTotalSprayedDays = mTotalSprayedDays;
            }

            public String getBdPhone() {
                return bdPhone;
            }

            public void setBdPhone(String bdPhone) {
                this.bdPhone = bdPhone;
            }

            public String getBdName() {
                return bdName;
            }

            public void setBdName(String bdName) {
                this.bdName = bdName;
            }

            public String getGuidePhone() {
                return guidePhone;
            }

            public void setGuidePhone(String guidePhone) {
                this.guidePhone = guidePhone;
            }

            public String getGuideName() {
                return guideName;
            }

            public void setGuideName(String guideName) {
                this.guideName = guideName;
            }

            public int getPlaneNumber() {
                return planeNumber;
            }

            public long getSprayingTimeStamp() {
                return sprayingTimeStamp;
            }

            public String getAssembledAddressLatitude() {
                return assembledAddressLatitude;
            }

            public String getAssembledAddressLongitude() {
                return assembledAddressLongitude;
            }

            public String getAssembledAddress() {
                return assembledAddress;
            }

            public int getDays() {
                return days;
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

            /**
             * Returns the raw Object Gson produced, so a date sent as text arrives as a String and
             * one sent as a number arrives as a Double.
             */
            public Object getSpraying_date() {
                return spraying_date;
            }

            public void setSpraying_date(Object spraying_date) {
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

            public String getFarmlandUrl() {
                return farmlandUrl;
            }

            public void setFarmlandUrl(String farmlandUrl) {
                this.farmlandUrl = farmlandUrl;
            }

            public double getArea() {
                return area;
            }

            public void setArea(double area) {
                this.area = area;
            }

            public int getTransitionsNumber() {
                return transitionsNumber;
            }

            public void setTransitionsNumber(int transitionsNumber) {
                this.transitionsNumber = transitionsNumber;
            }

            public String getTransitionsDescribe() {
                return transitionsDescribe;
            }

            public void setTransitionsDescribe(String transitionsDescribe) {
                this.transitionsDescribe = transitionsDescribe;
            }

            public String getCrops_highly() {
                return crops_highly;
            }

            public void setCrops_highly(String crops_highly) {
                this.crops_highly = crops_highly;
            }

            public Object getCharging() {
                return charging;
            }

            public void setCharging(Object charging) {
                this.charging = charging;
            }

            public Object getCoolie() {
                return coolie;
            }

            public void setCoolie(Object coolie) {
                this.coolie = coolie;
            }

            public String getOrderNote() {
                return orderNote;
            }

            public void setOrderNote(String orderNote) {
                this.orderNote = orderNote;
            }

            public Object getLabel() {
                return label;
            }

            public void setLabel(Object label) {
                this.label = label;
            }

            public String getDrugType() {
                return drugType;
            }

            public void setDrugType(String drugType) {
                this.drugType = drugType;
            }

            public String getOrder_number() {
                return order_number;
            }

            public void setOrder_number(String order_number) {
                this.order_number = order_number;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public long getCreate_time() {
                return create_time;
            }

            public void setCreate_time(long create_time) {
                this.create_time = create_time;
            }

            public int getUserOrderType() {
                return userOrderType;
            }

            public void setUserOrderType(int userOrderType) {
                this.userOrderType = userOrderType;
            }

            public String getAssigneeId() {
                return assigneeId;
            }

            public void setAssigneeId(String assigneeId) {
                this.assigneeId = assigneeId;
            }

            public String getCustomerId() {
                return customerId;
            }

            public void setCustomerId(String customerId) {
                this.customerId = customerId;
            }

            public String getWeatherId() {
                return weatherId;
            }

            public void setWeatherId(String weatherId) {
                this.weatherId = weatherId;
            }

            public String getObstacles() {
                return obstacles;
            }

            public void setObstacles(String obstacles) {
                this.obstacles = obstacles;
            }

            public Object getApron() {
                return apron;
            }

            public void setApron(Object apron) {
                this.apron = apron;
            }

            public String getSlope() {
                return slope;
            }

            public void setSlope(String slope) {
                this.slope = slope;
            }

            public String getTeleAddress() {
                return teleAddress;
            }

            public void setTeleAddress(String teleAddress) {
                this.teleAddress = teleAddress;
            }

            public String getOrderMoney() {
                return orderMoney;
            }

            public void setOrderMoney(String orderMoney) {
                this.orderMoney = orderMoney;
            }

            public String getUnitPrice() {
                return unitPrice;
            }

            public void setUnitPrice(String unitPrice) {
                this.unitPrice = unitPrice;
            }

            /**
             * Returns the list instance the bean holds, so changes a caller makes to it are seen
             * by every later reader of this bean.
             */
            public List<OrderDetailNetBean.DatasBean.OrderBean.TeamTaskBean> getTeamTask() {
                return teamTask;
            }

            public void setTeamTask(List<OrderDetailNetBean.DatasBean.OrderBean.TeamTaskBean> teamTask) {
                this.teamTask = teamTask;
            }

            public List<OrderDetailNetBean.DatasBean.OrderBean.CoordinatesBean> getCoordinates() {
                return coordinates;
            }

            public void setCoordinates(List<OrderDetailNetBean.DatasBean.OrderBean.CoordinatesBean> coordinates) {
                this.coordinates = coordinates;
            }

            /**
             * The teamTask field above is typed with OrderDetailNetBean's TeamTaskBean, so changes
             * to this class don't change how teamTask is parsed.
             */
            public static class TeamTaskEntity {

                /**
                 * Typed Object, so a string URL or any other JSON value is kept as Gson's matching
                 * runtime type.
                 */
                private Object headUrl;
                private String liableName;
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

            /**
             * The coordinates field above is typed with OrderDetailNetBean's CoordinatesBean, so
             * this class doesn't decide how coordinates are parsed.
             */
            public static class CoordinatesEntity {
                /**
                 * Kept as raw text; splitting it into numbers is left to whoever reads it.
                 */
                private String xy;
                /**
                 * farmlandGeom and srid are Object, so their runtime type follows whatever JSON
                 * value is sent.
                 */
                private Object farmlandGeom;
                private Object srid;

                public String getXy() {
                    return xy;
                }

                public void setXy(String xy) {
                    this.xy = xy;
                }

                public Object getFarmlandGeom() {
                    return farmlandGeom;
                }

                public void setFarmlandGeom(Object farmlandGeom) {
                    this.farmlandGeom = farmlandGeom;
                }

                public Object getSrid() {
                    return srid;
                }

                public void setSrid(Object srid) {
                    this.srid = srid;
                }
            }

            /**
             * The userTask field above is typed with OrderDetailNetBean's UserTaskBean, so this
             * class doesn't decide how userTask is parsed.
             */
            public static class UserTaskBean {
                private String explain;
                /**
                 * A String here, unlike TeamTaskEntity's Object headUrl, so a JSON object or array
                 * under this key would make Gson throw.
                 */
                private String headUrl;
                private String userId;
                private String userName;

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getExplain() {
                    return explain;
                }

                public void setExplain(String explain) {
                    this.explain = explain;
                }

                public String getHeadUrl() {
                    return headUrl;
                }

                public void setHeadUrl(String headUrl) {
                    this.headUrl = headUrl;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }
            }
        }
    }
}
