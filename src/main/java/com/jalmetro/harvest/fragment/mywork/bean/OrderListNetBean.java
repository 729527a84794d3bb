/*
 * Mirrors the JSON of an order-list response for Gson: an errorCode, an info text, and datas,
 * which carries the orderState list of order records. Most values, numeric amounts included, are
 * kept as the strings that arrive; OrderListBeanConverter parses the ones it needs. Fields without
 * @SerializedName match JSON keys by their own names, which is why several of them use
 * underscores, while annotated fields take the given key. DatasEntity and OrderStateEntity are
 * non-static inner classes, so creating one in code needs an enclosing instance.
 */
package com.jalmetro.harvest.fragment.mywork.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderListNetBean{
	/**
	 * Null when the response has no "datas" key, a case the converter rejects with an exception.
	 */
	private DatasEntity datas;
	/**
	 * Stays 0 when the key is absent, because it is a primitive.
	 */
	private int errorCode;
	private String info;
	public void setDatas(DatasEntity datas) {
		this.datas = datas;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public DatasEntity getDatas() {
		return datas;
	}
	public int getErrorCode() {
		return errorCode;
	}
	public String getInfo() {
		return info;
	}

	public class DatasEntity {
		/**
		 * Null and empty are different cases here: the converter returns null for the first and an
		 * empty bean for the second.
		 */
		private ArrayList<OrderStateEntity> orderState;
		public void setOrderState(ArrayList<OrderStateEntity> orderState) {
			this.orderState = orderState;
		}
		public ArrayList<OrderStateEntity> getOrderState() {
			return orderState;
		}

		public class OrderStateEntity{
			/**
			 * cash_subsidies:现金补贴
			 */
			private String address;
			private String slope;
			private String order_number;
			private String area;
			private String state;
			private String cash_subsidies;

			/**
			 * 指定人员
			 */
			@SerializedName(value = "designatedPerson")
			private String mDesignatedPerson;

			/**
			 * 省
			 */
			@SerializedName(value = "province")
			private String mProvince;
			/**
			 * 详细地址
			 */
			@SerializedName(value = "detailsAddress")
			private String mDetailsAddress;
			/**
			 * 市
			 */
			@SerializedName(value = "city")
			private String mCity;
			/**
			 * 区
			 */
			@SerializedName(value = "county")
			private String mCounty;
			/**
			 * 参与人
			 */
			@SerializedName(value = "participants")
			private String participants;


			/**
			 * 标识字段：用于明示用户当前操作的订单权限，是否允许执行某个操作
			 */
			private String isShowFlag;

			/**
			 * 用于指定用户订单类型
			 */
			private String userOrderType;

			/**
			 * 支付比例（定金+尾款）
			 */
			@SerializedName(value = "payPercentage")
			private String orderPayPercentage;

			/**
			 * 子订单序列号
			 */
			private String transitionsNumber;

			/**
			 * 子订单描述
			 */
			private String transitionsDescribe;

			/**
			 * 地头停靠点
			 */
			private String teleAddress;

			/**
			 * 是否合单
			 */
			private String combined;

			/**
			 * 推送类型
			 */
			private String msg_type;

			/**
			 * 作业持续天数
			 */
			@SerializedName(value = "days")
			private String mWorkDays;

			/**
			 * Filled from the "workDays" key and written by setWorkDays, but no getter in this
			 * class reads it.
			 */
			@SerializedName(value = "workDays")
			private String workDays;
			/**
			 * 作业开始日期
			 */
			@SerializedName(value = "workDate")
			private String workStartTime;

			/**
			 * 作业开始时间戳
			 */
			@SerializedName(value = "sprayingTimeStamp")
			private String mSprayingStartTimeStamp;
			/**
			 * 订单完成百分比
			 */
			@SerializedName(value = "workSchedule")
			private double mCompleteAreaPercentage;

			/**
			 * 订单的服务类型
			 */
			private String orderType;

			/**
			 * 订单备注
			 */
			private String orderNote;

			/**
			 * 承重性
			 */
			private String charging;

			private String coolie;

			private String coolieService;

			private String id;
			private String crops_name;
			private String crops_highly;
			private String continuous;
			private String picture_url;

			/**
			 * 障碍物
			 */
			private String obstacles;

			private String spraying_time;
			private String customer;
			private String total_price;
			/**
			 * 单价
			 */
			private String unit_prices;

			/**
			 * 是否预约订单
			 */
			@SerializedName(value = "isReserve")
			private Integer mIsSubscribeOrder;

			/**
			 * Passed unchanged to OrderListInfo, so null stays null when "isReserve" is missing.
			 */
			public Integer isSubscribeOrder() {
				return mIsSubscribeOrder;
			}

			public void setSubscribeOrder(Integer subscribeOrder) {
				mIsSubscribeOrder = subscribeOrder;
			}

			/**
			 * 抢单时间
			 */
			private int snatchTimestamp;

			/**
			 * All three tests compare the double with zero after widening, so each matches exactly
			 * 0.0 and -0.0. For -0.0 the method returns positive 0, and every other value, NaN
			 * included, comes back unchanged.
			 */
			public double getCompleteAreaPercentage() {
				if (mCompleteAreaPercentage == 0.0
						|| mCompleteAreaPercentage == 0
						|| mCompleteAreaPercentage == 0.0f) {
					return 0;
				}
				return mCompleteAreaPercentage;
			}

			public void setCompleteAreaPercentage(double completeAreaPercentage) {
				mCompleteAreaPercentage = completeAreaPercentage;
			}

			public String getDesignatedPerson() {
				return mDesignatedPerson;
			}

			public void setDesignatedPerson(String designatedPerson) {
				mDesignatedPerson = designatedPerson;
			}

			public String getProvince() {
				return mProvince;
			}

			public void setProvince(String province) {
				mProvince = province;
			}

			public String getDetailsAddress() {
				return mDetailsAddress;
			}

			public void setDetailsAddress(String detailsAddress) {
				mDetailsAddress = detailsAddress;
			}

			public String getCounty() {
				return mCounty;
			}

			public void setCounty(String county) {
				mCounty = county;
			}

			public String getCity() {
				return mCity;
			}

			public void setCity(String city) {
				mCity = city;
			}

			public String getParticipants() {
				return participants;
			}

			public void setParticipants(String participants) {
				this.participants = participants;
			}

			/**
			 * Writes workDays, not mWorkDays, so a value set here is not what getWorkDays returns.
			 */
			public void setWorkDays(String workDays) {
				this.workDays = workDays;
			}

			public String getWorkStartTime() {
				return workStartTime;
			}

			public void setWorkStartTime(String workStartTime) {
				this.workStartTime = workStartTime;
			}

			public String getOrderPayPercentage() {
				return orderPayPercentage;
			}

			/**
			 * Raw text from "sprayingTimeStamp", returned without parsing.
			 */
			public String getSprayingStartTimeStamp() {
				return mSprayingStartTimeStamp;
			}

			/**
			 * Returns the "days" value, which the converter passes on as the work-day count and
			 * OrderListInfo later parses to int.
			 */
			public String getWorkDays() {
				return mWorkDays;
			}

			public void setOrderPayPercentage(String orderPayPercentage) {
				this.orderPayPercentage = orderPayPercentage;
			}

			public String getIsShowFlag() {
				return isShowFlag;
			}

			public void setIsShowFlag(String isShowFlag) {
				this.isShowFlag = isShowFlag;
			}

			public String getUserOrderType() {
				return userOrderType;
			}

			public void setUserOrderType(String userOrderType) {
				this.userOrderType = userOrderType;
			}

			public String getMsg_type() {
				return msg_type;
			}

			public void setMsg_type(String msg_type) {
				this.msg_type = msg_type;
			}

			public String getCash_subsidies() {
				return cash_subsidies;
			}

			public void setCash_subsidies(String cash_subsidies) {
				this.cash_subsidies = cash_subsidies;
			}

			public String getCombined() {
				return combined;
			}

			public void setCombined(String combined) {
				this.combined = combined;
			}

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

			public String getTeleAddress() {
				return teleAddress;
			}

			public void setTeleAddress(String teleAddress) {
				this.teleAddress = teleAddress;
			}


			/**
			 * Text that the converter parses to double, with null or empty counted as 0.0.
			 */
			public String getUnit_prices() {
				return unit_prices;
			}

			public void setUnit_prices(String unit_prices) {
				this.unit_prices = unit_prices;
			}

			public String getOrder_number() {
				return order_number;
			}

			public void setOrder_number(String order_number) {
				this.order_number = order_number;
			}

			public void setId(String id) {
				this.id = id;
			}
			public void setCrops_name(String crops_name) {
				this.crops_name = crops_name;
			}
			public void setCrops_highly(String crops_highly) {
				this.crops_highly = crops_highly;
			}
			public void setContinuous(String continuous) {
				this.continuous = continuous;
			}
			public void setArea(String area) {
				this.area = area;
			}
			public void setPicture_url(String picture_url) {
				this.picture_url = picture_url;
			}
			public void setAddress(String address) {
				this.address = address;
			}
			public void setSlope(String slope) {
				this.slope = slope;
			}
			public void setObstacles(String obstacles) {
				this.obstacles = obstacles;
			}

			public void setSpraying_time(String spraying_time) {
				this.spraying_time = spraying_time;
			}
			public void setState(String state) {
				this.state = state;
			}
			public void setCustomer(String customer) {
				this.customer = customer;
			}
			public void setTotal_price(String total_price) {
				this.total_price = total_price;
			}
			public String getId() {
				return id;
			}
			public String getCrops_name() {
				return crops_name;
			}
			public String getCrops_highly() {
				return crops_highly;
			}
			public String getContinuous() {
				return continuous;
			}
			/**
			 * Text that the converter parses to double, so it must be numeric or empty.
			 */
			public String getArea() {
				return area;
			}
			public String getPicture_url() {
				return picture_url;
			}
			public String getAddress() {
				return address;
			}
			public String getSlope() {
				return slope;
			}

			public String getObstacles() {
				return obstacles;
			}
			public String getSpraying_time() {
				return spraying_time;
			}
			public String getState() {
				return state;
			}
			public String getCustomer() {
				return customer;
			}
			public String getTotal_price() {
				return total_price;
			}
			/**
			 * Has no setter; Gson fills the field through reflection, and it is 0 when the key is
			 * absent.
			 */
			public int getSnatchTimestamp() {
				return snatchTimestamp;
			}
		}
	}

}
