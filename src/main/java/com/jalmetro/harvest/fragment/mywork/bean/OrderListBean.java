/*
 * Holds the app-side form of an order list: a wrapper around a list of OrderListInfo rows, each a
 * flat record of one order's state, crop, area, prices, address parts, work schedule and
 * permission flags. Rows are built in one call to the full constructor, which
 * OrderListBeanConverter makes from network records, and are then read and changed through plain
 * getters and setters. Money and area values are already doubles, while work days and start time
 * stay as text and are parsed to int only when they are read.
 */
package com.jalmetro.harvest.fragment.mywork.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 订单列表model
 */

public class OrderListBean {

	/**
	 * The constructor always replaces this initial list with its argument, so the field is null if
	 * null was passed in.
	 */
	private ArrayList<OrderListInfo> mOrderList = new ArrayList<>();

	public OrderListBean(ArrayList<OrderListInfo> orderList) {
		this.mOrderList = orderList;
	}

	/**
	 * Returns the held list itself, so changes made by the caller show up in this bean.
	 */
	public ArrayList<OrderListInfo> getOrderList() {
		return mOrderList;
	}

	public void setOrderList(ArrayList<OrderListInfo> orderList) {
		this.mOrderList = orderList;
	}

	/**
	 * Static, so rows can be created without an enclosing OrderListBean.
	 */
	public static class OrderListInfo {

		/**
		 * order_number
		 */
		private String orderId;
		/**
		 * state
		 */
		private String orderState;
		/**
		 * cropsName
		 */
		private String cropsName;
		/**
		 * cropsHighly
		 */
		private String cropsHighly;
		/**
		 * area
		 */
		private double area;
		/**
		 * pictureurl
		 */
		private String plotImageUrl;
		/**
		 * address
		 */
		private String address;
		/**
		 * sprayingtime
		 */
		private String expextWorkTime;
		/**
		 * unitprices
		 */
		private double unitPrice;

		/**
		 * total_price
		 */
		private double totalPrice;
		/**
		 * cash_subsidies：现金补贴
		 */
		private double cashSubsidies;

		/**
		 * 联系地址
		 */
		private String addOrderPersonAddress;
		/**
		 * 标识字段：用于明示用户当前操作的订单权限
		 */
		private String userForOrderPermiss;
		/**
		 * 用于指定用户订单类型
		 */
		private String userOrderType;
		/**
		 * 标识字段：用于明示用户当前操作的订单权限，是否允许执行某个操作
		 */
		private String isShowFlag;
		/**
		 * 支付比例（定金+尾款）
		 */
		private String orderPayPercentage;
		/**
		 * 抢单时间
		 */
		private int snatchTimestamp;

		/**
		 * 作业持续天数
		 */
		private String mWorkDays;
		/**
		 * 作业开始时间
		 */
		private String mWorkStartTime;
		/**
		 * 参与人
		 */
		private String mParticipants;

		/**
		 * 作业地址（市）
		 */
		@SerializedName(value = "city")
		private String mCity;
		/**
		 * 作业地址（区）
		 */
		@SerializedName(value = "county")
		private String mCounty;
		/**
		 * 作业地址（省）
		 */
		@SerializedName(value = "province")
		private String mProvince;
		/**
		 * 作业地址(详细地址)
		 */
		@SerializedName(value = "detailsAddress")
		private String mDetailsAddress;
		/**
		 * 订单完成百分比
		 */
		private double mCompleteAreaPercentage;

		/**
		 * Boxed so that a missing "isReserve" key stays null instead of becoming 0.
		 */
		@SerializedName(value = "isReserve")
		private Integer mIsSubscribeOrder;

		public OrderListInfo(@NonNull String orderId, String orderState, String cropsName, String cropsHighly,
							 double area, String plotImageUrl, String address, String expextWorkTime,
							 double unitPrice, double totalPrice, double cashSubsidies, String addOrderPersonAddress,
							 String userForOrderPermiss, String userOrderType, String isShowFlag,
							 String orderPayPercentage, int snatchTimestamp, String workDays, String workStartTime,
							 String participants, String city, String county, String province, String detailsAddress,
							 double completeAreaPercentage, Integer isSubscribeOrder) {
			this.orderId = orderId;
			this.orderState = orderState;
			this.cropsName = cropsName;
			this.cropsHighly = cropsHighly;
			this.area = area;
			this.plotImageUrl = plotImageUrl;
			this.address = address;
			this.expextWorkTime = expextWorkTime;
			this.unitPrice = unitPrice;
			this.totalPrice = totalPrice;
			this.cashSubsidies = cashSubsidies;
			this.addOrderPersonAddress = addOrderPersonAddress;
			this.userForOrderPermiss = userForOrderPermiss;
			this.userOrderType = userOrderType;
			this.isShowFlag = isShowFlag;
			this.orderPayPercentage = orderPayPercentage;
			this.snatchTimestamp = snatchTimestamp;

			// Kept as text here; getWorkDays does the parsing.
			this.mWorkDays = workDays;
			this.mWorkStartTime = workStartTime;
			this.mParticipants = participants;

			this.mCity = city;
			this.mCounty = county;
			this.mProvince = province;
			this.mDetailsAddress = detailsAddress;
			this.mCompleteAreaPercentage = completeAreaPercentage;

			this.mIsSubscribeOrder = isSubscribeOrder;
		}

		/**
		 * May return null, so unboxing the result straight into an int throws
		 * NullPointerException.
		 */
		public Integer isSubscribeOrder() {
			return mIsSubscribeOrder;
		}

		public void setSubscribeOrder(Integer subscribeOrder) {
			mIsSubscribeOrder = subscribeOrder;
		}

		public double getCompleteAreaPercentage() {
			return mCompleteAreaPercentage;
		}

		public void setCompleteAreaPercentage(double completeAreaPercentage) {
			mCompleteAreaPercentage = completeAreaPercentage;
		}

		public String getCity() {
			return mCity;
		}

		public void setCity(String city) {
			mCity = city;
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

		public String getProvince() {
			return mProvince;
		}

		public void setProvince(String province) {
			mProvince = province;
		}

		public String getParticipants() {
			return mParticipants;
		}

		public void setParticipants(String participants) {
			mParticipants = participants;
		}

		/**
		 * A null or empty string gives 0, and any other text must be a plain decimal int: "3"
		 * gives 3, "" gives 0, and "3.5" makes Integer.parseInt throw NumberFormatException.
		 */
		public int getWorkDays() {
			return TextUtils.isEmpty(mWorkDays) ? 0 : Integer.parseInt(mWorkDays);
		}

		public void setWorkDays(String workDays) {
			mWorkDays = workDays;
		}

		/**
		 * Parsed the same way as work days: null or empty gives 0, "12" gives 12, and text that is
		 * not an int throws NumberFormatException.
		 */
		public int getWorkStartTime() {
			return TextUtils.isEmpty(mWorkStartTime) ? 0 : Integer.parseInt(mWorkStartTime);
		}

		public void setWorkStartTime(String workStartTime) {
			mWorkStartTime = workStartTime;
		}

		public String getIsShowFlag() {
			return isShowFlag;
		}

		public String getOrderPayPercentage() {
			return orderPayPercentage;
		}

		public void setOrderPayPercentage(String orderPayPercentage) {
			this.orderPayPercentage = orderPayPercentage;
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

		public String getUserForOrderPermiss() {
			return userForOrderPermiss;
		}

		public void setUserForOrderPermiss(String userForOrderPermiss) {
			this.userForOrderPermiss = userForOrderPermiss;
		}


		public double getTotalPrice() {
			return totalPrice;
		}

		public void setTotalPrice(double totalPrice) {
			this.totalPrice = totalPrice;
		}

		public double getCashSubsidies() {
			return cashSubsidies;
		}

		public void setCashSubsidies(double cashSubsidies) {
			this.cashSubsidies = cashSubsidies;
		}

		public String getAddOrderPersonAddress() {
			return addOrderPersonAddress;
		}

		public void setAddOrderPersonAddress(String addOrderPersonAddress) {
			this.addOrderPersonAddress = addOrderPersonAddress;
		}

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getOrderState() {
			return orderState;
		}

		public void setOrderState(String orderState) {
			this.orderState = orderState;
		}

		public String getCropsName() {
			return cropsName;
		}

		public void setCropsName(String cropsName) {
			this.cropsName = cropsName;
		}

		public String getCropsHighly() {
			return cropsHighly;
		}

		public void setCropsHighly(String cropsHighly) {
			this.cropsHighly = cropsHighly;
		}

		public double getArea() {
			return area;
		}

		public void setArea(double area) {
			this.area = area;
		}

		public String getPlotImageUrl() {
			return plotImageUrl;
		}

		public void setPlotImageUrl(String plotImageUrl) {
			this.plotImageUrl = plotImageUrl;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getExpextWorkTime() {
			return expextWorkTime;
		}

		public void setExpextWorkTime(String expextWorkTime) {
			this.expextWorkTime = expextWorkTime;
		}

		public double getUnitPrice() {
			return unitPrice;
		}

		public void setUnitPrice(double unitPrice) {
			this.unitPrice = unitPrice;
		}

		/**
		 * Has no setter, so the value set by the constructor is final in practice.
		 */
		public int getSnatchTimestamp() {
			return snatchTimestamp;
		}
	}

}
