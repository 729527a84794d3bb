/*
 * Models the JSON reply to an order-detail request: an envelope of errorCode, info and datas,
 * where datas wraps a single OrderBean that holds the order's fields and its nested lists and
 * objects. Gson fills each field from the JSON key given by its @SerializedName, or otherwise from
 * the field's own name, and most getters hand those values back unchanged. getPlaneNumber and
 * getDays are the exceptions: they turn a loosely typed Object field into an int. OrderBean and
 * every type nested inside it implement Serializable, so a parsed order can travel through Java
 * serialization, but the envelope and DatasBean cannot.
 */
package com.jalmetro.harvest.order.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Outer envelope of the reply. errorCode is a primitive int, so a reply that lacks the key reads
 * as 0, exactly like an explicit 0. This bean alone cannot tell the two cases apart.
 */
public class OrderDetailNetBean {

    /**
     * Stays null when the reply has no "datas" object, so callers must null-check it before
     * reaching getDatas().getOrder().
     */
    private DatasBean datas;
    private String info;
    private int errorCode;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Exists only to mirror the {"datas":{"order":{...}}} nesting. It is not Serializable, so
     * serialize the OrderBean taken from it, not this wrapper.
     */
    public static class DatasBean {

        private OrderBean order;

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        /**
         * Because this class implements Serializable, every object it holds must be serializable
         * for writeObject to succeed. The nested bean types, String and ArrayList all qualify. The
         * Object-typed fields hold whatever Gson or the setters put there.
         */
        public static class OrderBean implements Serializable {
            /**
             * Kept as Strings so they can be compared with equals against the String fields the
             * server sends. No method in this class reads them.
             */
            public static final String PERMITTED_ACTION_FINISH_ORDER = "1";
            public static final String PERMITTED_ACTION_READ_ORDER = "2";
            public static final String PERMITTED_ACTION_TAKE_ORDER = "1";

            /**
             * Nearly every scalar here is a String, amounts and areas included, so any arithmetic
             * needs a parse by the caller. A null means the key was absent or null in the JSON.
             */
            private String orderType;
            /**
             * 电话
             */
            private String phone;
            private String exchange;
            private String combined;
            /**
             * Amounts such as this, retainage and total_price come as text. Parse them and check
             * for null first, since an absent key leaves the field null, not "0".
             */
            private String pay_advance;//定金
            /**
             * 尾款
             */
            private String retainage;
            /**
             * 客户
             */
            private String customer;
            /**
             * 无人机列表
             */

            private ArrayList<PlaneBean> plane;
            /**
             * 标签
             */
            private ArrayList<String> label;
            private String order_amount;
            private String id;
            private String state;
            private String singleId;
            /**
             * 作业的地形
             */
            private String slope;
            /**
             * Typed Object so that either JSON form is accepted. With Gson's default handling a
             * JSON string stays a String and any JSON number becomes a Double, so 1500 arrives as
             * 1500.0. getCreate_time returns it as is, so callers must check the type.
             */
            private Object create_time;//创建时间
            private String coolie;
            /**
             * Held as text, unlike sprayingTimeStamp, which is a long.
             */
            private String takeTime;//接单时间
            /**
             * Null, not empty, when the key is missing, so iterating it needs a null check.
             */
            private ArrayList<CoordinatesBean> coordinates;
            /**
             * 地址
             */
            private String address;
            /**
             * 地址
             */
            private String assembledAddress;
            /**
             * 地址经度
             */
            private String assembledAddressLongitude;
            /**
             * 地址纬度
             */
            private String assembledAddressLatitude;

            /**
             * 支付总价
             */
            private String total_price;

            private String charging;
            /**
             * 累计次数
             */
            private String cumulative;
            private String area;
            private String coolieService;
            /**
             * 累计面积
             */
            private String cumulative_area;
            private String continuous;
            private String transitionsDescribe;
            /**
             * 高度
             */
            private String crops_highly;
            private String unit_prices;
            private String cash_area;
            private String crops_name;
            private String teleAddress;
            private String transitionsNumber;
            private String apron;
            private String order_number;
            /**
             * 障碍物
             */
            private String obstacles;
            /**
             * 	当前无人机状态
             */
            private String planeState;
            /**
             * 	订单的备注
             */
            private String orderNote;
            private String type;
            private String isPay;
            private String bdName;
            private String bdPhone;
            /**
             * 作业时间
             */
            private String spraying_time;
            /**
             * Primitive long, so it stays 0 when the key is absent. It is filled from its own key
             * and is independent of spraying_time; nothing here keeps the two in step.
             */
            private long sprayingTimeStamp;
            /**
             * Read from the JSON key "orderstate", not "stampType". As an int it defaults to 0
             * when absent, and it is separate from the String field state.
             */
            @SerializedName("orderstate")
            private int stampType;
            /**
             * 补贴
             */
            private String cash_subsidies;
            /**
             * Filled from "subsidyPercentage". The class has a getter for it but no setter, so
             * only deserialization writes it.
             */
            @SerializedName("subsidyPercentage")
            private String rewardPerMu;
            /**
             * 还款时间
             */
            private String repayTime;

            /**
             * Returns the primitive double, so 0.0 stands for both a missing key and a zero
             * deduction.
             */
            public double getDeductMoney() {
                return deductMoney;
            }

            public void setDeductMoney(double deductMoney) {
                this.deductMoney = deductMoney;
            }

            public String getDeductMoneyReason() {
                return deductMoneyReason;
            }

            public void setDeductMoneyReason(String deductMoneyReason) {
                this.deductMoneyReason = deductMoneyReason;
            }

            /**
             * Filled from "payMoney". getPartialPaymentMoney is its only accessor, since no setter
             * exists.
             */
            @SerializedName("payMoney")
            private String mPartialPaymentMoney;


            /**
             * Declared below the accessors that use it. Java allows that, and Gson binds fields by
             * reflection, so the order of declaration changes nothing.
             */
            @SerializedName("deductMoney")
            private double deductMoney;
            @SerializedName("deductMoneyReason")
            private String deductMoneyReason;

            @SerializedName("payPercentage")
            private String orderPayPercentage;

            /**
             * Parsed as a JSON number into a double. It defaults to 0.0 when absent.
             */
            @SerializedName("sendDistance")
            private double mSubscribeDistance;
            /**
             * Gson runs the implicit no-arg constructor, so this initializer applies first. A
             * reply without "isReserve" therefore keeps -1, while {"isReserve":0} gives 0, which
             * keeps the two cases distinct.
             */
            @SerializedName("isReserve")
            private int mIsShowSubscribeOrder = -1;

            /**
             * Filled from "fly_user_type". getCustomerType returns it.
             */
            @SerializedName("fly_user_type")
            private String mCustomerType;

            /**
             * Nested object from "reserveInfo". It stays null when absent, so getReserveInfoBean()
             * callers must check before calling into it.
             */
            @SerializedName("reserveInfo")
            private ReserveInfoBean mReserveInfoBean;

            public String getCustomerType() {
                return mCustomerType;
            }

            public void setCustomerType(String mCustomerType) {
                this.mCustomerType = mCustomerType;
            }

            public double getSubscribeDistance() {
                return mSubscribeDistance;
            }

            public void setSubscribeDistance(double mSubscribeDistance) {
                this.mSubscribeDistance = mSubscribeDistance;
            }

            /**
             * Returns the raw int rather than a boolean, despite the is prefix. Callers compare
             * values, and -1 means the key was missing.
             */
            public int isShowSubscribeOrder() {
                return mIsShowSubscribeOrder;
            }

            public void setShowSubscribeOrder(int mIsShowSubscribeOrder) {
                this.mIsShowSubscribeOrder = mIsShowSubscribeOrder;
            }

            /**
             * The two keys carry separate small and large image URLs. The small one is exposed as
             * getCropsImageUrl and the large one as getPlantsLargeUrl.
             */
            @SerializedName("plantsSmallUrl")
            private String mCropsImageUrl;
            @SerializedName("plantsLargeUrl")
            private String mPlantsLargeUrl;

            public String getPlantsLargeUrl() {
                return mPlantsLargeUrl;
            }

            public void setPlantsLargeUrl(String mPlantsLargeUrl) {
                this.mPlantsLargeUrl = mPlantsLargeUrl;
            }

            public String getCropsImageUrl() {
                return mCropsImageUrl;
            }

            public void setCropsImageUrl(String mCropsImageUrl) {
                this.mCropsImageUrl = mCropsImageUrl;
            }

            private UserTaskBean userTask;

            public UserTaskBean getUserTask() {
                return userTask;
            }

            public void setUserTask(UserTaskBean userTask) {
                this.userTask = userTask;
            }

            /**
             * These three team totals come as Strings from "teamWorkArea", "totalUavCount" and
             * "totalSprayedDays". They are not numbers, so callers parse them before doing any
             * math.
             */
            @SerializedName("teamWorkArea")
            private String mTeamWorkArea;
            @SerializedName("totalUavCount")
            private String mTotalUavCount;
            @SerializedName("totalSprayedDays")
            private String mTotalSprayedDays;

            public String getTeamWorkArea() {
                return mTeamWorkArea;
            }

            public void setTeamWorkArea(String mTeamWorkArea) {
                this.mTeamWorkArea = mTeamWorkArea;
            }

            public String getTotalUavCount() {
                return mTotalUavCount;
            }

            public void setTotalUavCount(String mTotalUavCount) {
                this.mTotalUavCount = mTotalUavCount;
            }

            public String getTotalSprayedDays() {
                return mTotalSprayedDays;
            }

            public void setTotalSprayedDays(String mTotalSprayedDays) {
                this.mTotalSprayedDays = mTotalSprayedDays;
            }

            /**
             * Returns the value read from the JSON key "payMoney".
             */
            public String getPartialPaymentMoney() {
                return mPartialPaymentMoney;
            }

            /**
             * 	无人机架数
             */
            private Object planeNumber;

            /**
             * Accepts a stored String or Number; anything else, null included, gives 0. For
             * example "12" gives 12 and Integer 3 gives 3. "12.0" or " 12" make parseInt throw,
             * get logged, and also end at 0, so 0 cannot tell a real zero from an unreadable
             * value.
             */
            public int getPlaneNumber() {
                try {
                    if (planeNumber instanceof String) {
                        return Integer.parseInt((String)planeNumber);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Reached both after a failed parse and for non-String values. A String never
                // passes the Number check, so a failed parse always returns 0.
                return planeNumber instanceof Number ? ((Number) planeNumber).intValue() : 0;
            }

            /**
             * Autoboxes into an Integer. getPlaneNumber then returns it through the Number branch:
             * after setPlaneNumber(5), getPlaneNumber() gives 5.
             */
            public void setPlaneNumber(int planeNumber) {
                this.planeNumber = planeNumber;
            }

            public String getOrderPayPercentage() {
                return orderPayPercentage;
            }

            public void setOrderPayPercentage(String orderPayPercentage) {
                this.orderPayPercentage = orderPayPercentage;
            }
            /**
             * Loosely typed for the same reason as planeNumber: the JSON may carry the value as
             * text or as a number.
             */
            private Object days;

            /**
             * Uses the same conversion as getPlaneNumber. "7" parses to 7, and a JSON 7 arrives
             * from Gson as Double 7.0 and gives 7. A JSON 7.9 gives 7, since intValue truncates
             * toward zero. Text such as "7 " throws, gets logged, and ends at 0.
             */
            public int getDays() {
                try {
                    if (days instanceof String) {
                        return Integer.parseInt((String)days);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // A String whose parse failed is still a String here, so it fails the Number check
                // and yields 0, as does null.
                return days instanceof Number ? ((Number) days).intValue() : 0;
            }

            /**
             * Takes any Object, but getDays only converts String and Number values, so any other
             * type stored here makes getDays return 0.
             */
            public void setDays(Object days) {
                this.days = days;
            }

            /**
             * The assembled address and its longitude and latitude are three separate Strings. The
             * coordinates stay text and must be parsed before any map use, with null meaning
             * absent.
             */
            public String getAssembledAddress() {
                return assembledAddress;
            }

            public void setAssembledAddress(String assembledAddress) {
                this.assembledAddress = assembledAddress;
            }

            public String getAssembledAddressLongitude() {
                return assembledAddressLongitude;
            }

            public void setAssembledAddressLongitude(String assembledAddressLongitude) {
                this.assembledAddressLongitude = assembledAddressLongitude;
            }

            public String getAssembledAddressLatitude() {
                return assembledAddressLatitude;
            }

            public void setAssembledAddressLatitude(String assembledAddressLatitude) {
                this.assembledAddressLatitude = assembledAddressLatitude;
            }

            public long getSprayingTimeStamp() {
                return sprayingTimeStamp;
            }

            public void setSprayingTimeStamp(long sprayingTimeStamp) {
                this.sprayingTimeStamp = sprayingTimeStamp;
            }

            /**
             * drugType is declared after its accessors, and so are msg_type and the workAssist
             * fields. The placement has no effect on reading or writing them.
             */
            public String getDrugType() {
                return drugType;
            }

            public void setDrugType(String drugType) {
                this.drugType = drugType;
            }

            private String drugType;

            public String getMsg_type() {
                return msg_type;
            }

            public void setMsg_type(String msg_type) {
                this.msg_type = msg_type;
            }

            private String msg_type;

            /**
             * Each workAssist field is an independent String whose values are set by the server.
             * This class checks none of them, and an absent key leaves null.
             */
            public String getWorkAssistDispensing() {
                return workAssistDispensing;
            }

            public void setWorkAssistDispensing(String workAssistDispensing) {
                this.workAssistDispensing = workAssistDispensing;
            }

            /**
             * 代配药人
             */
            private String workAssistDispensing;

            /**
             * 操作手电话
             */
            private String guidePhone;
            /**
             * 操作手名称
             */
            private String guideName;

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

            public String getWorkAssistTransitions() {
                return workAssistTransitions;
            }

            public void setWorkAssistTransitions(String workAssistTransitions) {
                this.workAssistTransitions = workAssistTransitions;
            }

            public String getWorkAssistCoolie() {
                return workAssistCoolie;
            }

            public void setWorkAssistCoolie(String workAssistCoolie) {
                this.workAssistCoolie = workAssistCoolie;
            }

            public String getWorkAssistMeal() {
                return workAssistMeal;
            }

            public void setWorkAssistMeal(String workAssistMeal) {
                this.workAssistMeal = workAssistMeal;
            }

            public String getWorkAssistAccommodation() {
                return workAssistAccommodation;
            }

            public void setWorkAssistAccommodation(String workAssistAccommodation) {
                this.workAssistAccommodation = workAssistAccommodation;
            }

            public String getWorkAssistCharging() {
                return workAssistCharging;
            }

            public void setWorkAssistCharging(String workAssistCharging) {
                this.workAssistCharging = workAssistCharging;
            }

            /**
             * 代转运
             */
            private String workAssistTransitions;


            /**
             * 代装卸货
             */
            private String workAssistCoolie;

            /**
             * 代配餐
             */
            private String workAssistMeal;

            /**
             * 代食宿
             */
            private String workAssistAccommodation;

            /**
             * 代充电
             */
            private String workAssistCharging;

            /**
             * 综合服务费
             */
            private String assistService;

            public String getUserOrderType() {
                return userOrderType;
            }

            public void setUserOrderType(String userOrderType) {
                this.userOrderType = userOrderType;
            }

            private String userOrderType;

            /**
             * Returns the stored list itself, not a copy, so a caller's changes to it show up in
             * this bean.
             */
            public ArrayList<TeamTaskBean> getTeamTask() {
                return teamTask;
            }

            public void setTeamTask(ArrayList<TeamTaskBean> teamTask) {
                this.teamTask = teamTask;
            }

            private ArrayList<TeamTaskBean> teamTask;

            /**
             * Describes the current user's task within the order. Every value is kept as text,
             * including area, which TeamTaskBean holds as a double.
             */
            public static class UserTaskBean implements Serializable {

                private String area;

                private String explain;

                private String headUrl;

                private String state;

                private String userName;
                /**
                 * The JSON key is "teamId", yet the value is exposed as userId, so getUserId
                 * returns what the server sends under "teamId".
                 */
                @SerializedName("teamId")
                private String userId;

                private String userTaskOrderType;

                public String getUserTaskOrderType() {
                    return userTaskOrderType;
                }

                public void setUserTaskOrderType(String userTaskOrderType) {
                    this.userTaskOrderType = userTaskOrderType;
                }

                public String getArea() {
                    return area;
                }

                public void setArea(String area) {
                    this.area = area;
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

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }
            }

            public String getIsPay() {
                return isPay;
            }

            public void setIsPay(String isPay) {
                this.isPay = isPay;
            }

            public String getBdName() {
                return bdName;
            }

            public void setBdName(String bdName) {
                this.bdName = bdName;
            }

            public String getBdPhone() {
                return bdPhone;
            }

            public void setBdPhone(String bdPhone) {
                this.bdPhone = bdPhone;
            }

            /**
             * Returns the value read from "orderstate", or 0 when that key was absent.
             */
            public int getStampType() {
                return stampType;
            }

            public void setStampType(int stampType) {
                this.stampType = stampType;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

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

            private String picture_url;



            public String getOrderNote() {
                return orderNote;
            }

            public void setOrderNote(String orderNote) {
                this.orderNote = orderNote;
            }

            public String getObstacles() {
                return obstacles;
            }

            public void setObstacles(String obstacles) {
                this.obstacles = obstacles;
            }

            public String getOrder_number() {
                return order_number;
            }

            public void setOrder_number(String order_number) {
                this.order_number = order_number;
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
            public String getCash_area() {
                return cash_area;
            }

            public void setCash_area(String cash_area) {
                this.cash_area = cash_area;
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
            public String getOrder_amount() {
                return order_amount;
            }

            public void setOrder_amount(String order_amount) {
                this.order_amount = order_amount;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getAssistService() {
                return assistService;
            }

            public void setAssistService(String assistService) {
                this.assistService = assistService;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }
            /**
             * Declared after its accessors. It binds to "fundPoolWithdrawal" by field name.
             */
            public String getFundPoolWithdrawal() {
                return fundPoolWithdrawal;
            }

            public void setFundPoolWithdrawal(String fundPoolWithdrawal) {
                this.fundPoolWithdrawal = fundPoolWithdrawal;
            }

            private String fundPoolWithdrawal;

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

            public String getRewardPerMu() {
                return rewardPerMu;
            }

            public String getRepayTime() {
                return repayTime;
            }

            public void setRepayTime(String repayTime) {
                this.repayTime = repayTime;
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

            /**
             * The result may be a String, a Double or null, depending on the JSON form. See
             * create_time for how each case arises.
             */
            public Object getCreate_time() {
                return create_time;
            }

            public void setCreate_time(Object create_time) {
                this.create_time = create_time;
            }

            public String getCoolie() {
                return coolie;
            }

            public void setCoolie(String coolie) {
                this.coolie = coolie;
            }

            public String getTakeTime() {
                return takeTime;
            }

            public void setTakeTime(String takeTime) {
                this.takeTime = takeTime;
            }

            public String getCumulative_area() {
                return cumulative_area;
            }

            public void setCumulative_area(String cumulative_area) {
                this.cumulative_area = cumulative_area;
            }

            public ArrayList<CoordinatesBean> getCoordinates() {
                return coordinates;
            }

            public void setCoordinates(ArrayList<CoordinatesBean> coordinates) {
                this.coordinates = coordinates;
            }

            public ReserveInfoBean getReserveInfoBean() {
                return mReserveInfoBean;
            }

            public void setReserveInfoBean(ReserveInfoBean mReserveInfoBean) {
                this.mReserveInfoBean = mReserveInfoBean;
            }

            public String getCharging() {
                return charging;
            }

            public void setCharging(String charging) {
                this.charging = charging;
            }

            public String getSingleId() {
                return singleId;
            }

            public void setSingleId(String singleId) {
                this.singleId = singleId;
            }

            public String getSlope() {
                return slope;
            }

            public void setSlope(String slope) {
                this.slope = slope;
            }

            public String getCumulative() {
                return cumulative;
            }

            public void setCumulative(String cumulative) {
                this.cumulative = cumulative;
            }

            public String getCoolieService() {
                return coolieService;
            }

            public void setCoolieService(String coolieService) {
                this.coolieService = coolieService;
            }

            public String getPlaneState() {
                return planeState;
            }

            public void setPlaneState(String planeState) {
                this.planeState = planeState;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getExchange() {
                return exchange;
            }

            public void setExchange(String exchange) {
                this.exchange = exchange;
            }

            public String getCombined() {
                return combined;
            }

            public void setCombined(String combined) {
                this.combined = combined;
            }

            public String getPay_advance() {
                return pay_advance;
            }

            public void setPay_advance(String pay_advance) {
                this.pay_advance = pay_advance;
            }

            public String getRetainage() {
                return retainage;
            }

            public void setRetainage(String retainage) {
                this.retainage = retainage;
            }

            public String getCustomer() {
                return customer;
            }

            public void setCustomer(String customer) {
                this.customer = customer;
            }

            /**
             * Returns the field under the wider List type, while setPlane accepts only an
             * ArrayList. Both refer to the same list object, so changes through either are shared.
             */
            public List<PlaneBean> getPlane() {
                return plane;
            }

            public void setPlane(ArrayList<PlaneBean> plane) {
                this.plane = plane;
            }

            /**
             * Returns the stored label list itself, so a caller's edits change this order's
             * labels.
             */
            public ArrayList<String> getLabel() {
                return label;
            }

            public void setLabel(ArrayList<String> label) {
                this.label = label;
            }

            /**
             * One entry of the plane list. model, rent and type are all Strings, so rent needs
             * parsing before any arithmetic.
             */
            public static class PlaneBean implements Serializable {

                private String model;
                private String rent;
                private String type;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getModel() {
                    return model;
                }

                public void setModel(String model) {
                    this.model = model;
                }

                public String getRent() {
                    return rent;
                }

                public void setRent(String rent) {
                    this.rent = rent;
                }
            }

            /**
             * One coordinate entry, made of three Strings taken as is from the JSON. Any geometry
             * parsing is left to the caller.
             */
            public static class CoordinatesBean implements Serializable {

                private String farmlandGeom;
                private String srid;
                private String xy;

                public String getFarmlandGeom() {
                    return farmlandGeom;
                }

                public void setFarmlandGeom(String farmlandGeom) {
                    this.farmlandGeom = farmlandGeom;
                }

                public String getSrid() {
                    return srid;
                }

                public void setSrid(String srid) {
                    this.srid = srid;
                }

                public String getXy() {
                    return xy;
                }

                public void setXy(String xy) {
                    this.xy = xy;
                }
            }

            /**
             * Reservation details nested under "reserveInfo". Each field takes a key name that
             * differs from its Java name, so the JSON keys are the ones in the annotations.
             */
            public static class ReserveInfoBean implements Serializable {

                /**
                 * An int read from "captainId". It is 0 when that key is absent.
                 */
                @SerializedName("captainId")
                private int mFleetCaptainApplicant;
                @SerializedName("captainName")
                private String mFleetCaptainName;
                @SerializedName("carName")
                private String mFleetName;
                /**
                 * Nested object from "flyReserveQuery". It stays null if the key is missing.
                 */
                @SerializedName("flyReserveQuery")
                private FlyReserveQueryBean mFlyReserveQueryBean;

                public String getFleetName() {
                    return mFleetName;
                }

                public void setFleetName(String mFleetName) {
                    this.mFleetName = mFleetName;
                }

                public FlyReserveQueryBean getFlyReserveQueryBean() {
                    return mFlyReserveQueryBean;
                }

                public void setFlyReserveQueryBean(FlyReserveQueryBean mFlyReserveQueryBean) {
                    this.mFlyReserveQueryBean = mFlyReserveQueryBean;
                }

                public int getFleetCaptainApplicant() {
                    return mFleetCaptainApplicant;
                }

                public void setFleetCaptainApplicant(int mFleetCaptainApplicant) {
                    this.mFleetCaptainApplicant = mFleetCaptainApplicant;
                }

                public String getFleetCaptainName() {
                    return mFleetCaptainName;
                }

                public void setFleetCaptainName(String mFleetCaptainName) {
                    this.mFleetCaptainName = mFleetCaptainName;
                }

                /**
                 * The key "planeNumber" here is separate from OrderBean.planeNumber, because Gson
                 * maps keys per class. These fields are plain ints, so a fractional or non-numeric
                 * value makes Gson's parse fail instead of falling back to 0 as getPlaneNumber
                 * does.
                 */
                public static class FlyReserveQueryBean implements Serializable {

                    /**
                     * startTime and endTime are read as ints, unlike the long sprayingTimeStamp,
                     * so a value beyond the int range fails to parse. Both default to 0 when
                     * absent.
                     */
                    @SerializedName("startTime")
                    private int mSubscribeStartTime;
                    @SerializedName("planeNumber")
                    private int mSubscribeUavNumber;
                    @SerializedName("endTime")
                    private int mSubscribeEndTime;

                    public int getSubscribeStartTime() {
                        return mSubscribeStartTime;
                    }

                    public void setSubscribeStartTime(int mSubscribeStartTime) {
                        this.mSubscribeStartTime = mSubscribeStartTime;
                    }

                    public int getSubscribeUavNumber() {
                        return mSubscribeUavNumber;
                    }

                    public void setSubscribeUavNumber(int mSubscribeUavNumber) {
                        this.mSubscribeUavNumber = mSubscribeUavNumber;
                    }

                    public int getSubscribeEndTime() {
                        return mSubscribeEndTime;
                    }

                    public void setSubscribeEndTime(int mSubscribeEndTime) {
                        this.mSubscribeEndTime = mSubscribeEndTime;
                    }
                }
            }

            /**
             * One team's share of the order. It is either built by Gson or created directly
             * through the eight-argument constructor.
             */
            public static class TeamTaskBean implements Serializable {

                private String headUrl;
                private String liableName;
                private String teamId;
                private String state;
                private int userTaskId;

                public double getArea() {
                    return area;
                }

                public void setArea(double area) {
                    this.area = area;
                }

                /**
                 * A double here, whereas UserTaskBean.area is a String. Callers that compare the
                 * two must convert one side.
                 */
                private double area;

                public String getTeamName() {
                    return teamName;
                }

                public void setTeamName(String teamName) {
                    this.teamName = teamName;
                }

                private String teamName;

                public int getSorting() {
                    return sorting;
                }

                public void setSorting(int sorting) {
                    this.sorting = sorting;
                }

                /**
                 * Only stored and returned. Nothing in this class sorts by it.
                 */
                private int sorting;


                /**
                 * Declaring the eight-argument constructor removes Java's implicit no-arg one.
                 * This empty constructor keeps new TeamTaskBean() available and gives Gson a
                 * constructor to call.
                 */
                public TeamTaskBean() {}
                /**
                 * The argument order is headUrl, liableName, teamId, state, userTaskId, area,
                 * teamName, sorting. The first four are all Strings, so swapping two of them still
                 * compiles.
                 */
                public TeamTaskBean(String headUrl, String liableName, String teamId, String state, int userTaskId, double area, String teamName, int sorting) {
                    this.headUrl = headUrl;
                    this.liableName = liableName;
                    this.teamId = teamId;
                    this.state = state;
                    this.userTaskId = userTaskId;
                    this.area = area;
                    this.teamName = teamName;
                    this.sorting = sorting;
                }

                public String getHeadUrl() {
                    return headUrl;
                }

                public void setHeadUrl(String headUrl) {
                    this.headUrl = headUrl;
                }

                public String getLiableName() {
                    return liableName;
                }

                public void setLiableName(String liableName) {
                    this.liableName = liableName;
                }

                public String getTeamId() {
                    return teamId;
                }

                public void setTeamId(String teamId) {
                    this.teamId = teamId;
                }

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public int getUserTaskId() {
                    return userTaskId;
                }

                public void setUserTaskId(int userTaskId) {
                    this.userTaskId = userTaskId;
                }

                @Override
                public String toString() {
                    // The text covers headUrl, liableName, teamId, state and userTaskId only.
                    // area, teamName and sorting do not appear in it.
                    return "TeamTaskBean{" +
                            "headUrl='" + headUrl + '\'' +
                            ", liableName='" + liableName + '\'' +
                            ", teamId='" + teamId + '\'' +
                            ", state='" + state + '\'' +
                            ", userTaskId=" + userTaskId +
                            '}';
                }
            }
        }
    }
}
