/*
 * Holds one join order as plain values, all set at once by the constructor. Every field except the
 * work time stamp also has a setter, so an order can be edited after creation. The repository
 * receives lists of these from TeamBeanMapper.toJoinOrderBeans.
 */
package com.jalmetro.harvest.management.team.managent.data.bean;

public class JoinOrderBean {
	private String mId; // 订单Id
	/**
	 * Stored as int seconds, so values above 2147483647 cannot be held.
	 */
	private int mDateTimeStampSeconds; // 作业时间
	private int mWorkCycle; // 作业周期
	private String mCrops; // 作物
	private String mAddress; // 服务地址
	private int mState;
	private String mCommitArea; // 承包面积
	private String mItemType; // 作业项目类型
	private boolean mIsSelfOperatingOrder; // 是否是自营订单
	private String mOrderBelogPersonId; // 订单归属人
	private String mIncreaseID; // 组织成员ID

	/**
	 * Parameter order differs from field order: itemType comes before commitArea, and state
	 * follows them. Because both are Strings, passing the area before the type swaps the two
	 * silently.
	 */
	public JoinOrderBean(String id, int dateTimeStampSeconds, int workCycle,
	        String crops, String address, String itemType, String commitArea,
	        int state, boolean isSelfOperatingOrder, String orderBelogPersonId, String increaseID) {
		mId = id;
		mDateTimeStampSeconds = dateTimeStampSeconds;
		mWorkCycle = workCycle;
		mCrops = crops;
		mAddress = address;
		mState = state;
		mCommitArea = commitArea;
		mItemType = itemType;
		mIsSelfOperatingOrder = isSelfOperatingOrder;
		mOrderBelogPersonId = orderBelogPersonId;
		mIncreaseID = increaseID;
	}

	public String getCommitArea() {
		return mCommitArea;
	}

	public String getIncreaseId() {
		return mIncreaseID;
	}

	public void setIncreaseId(String increaseID) {
		mIncreaseID = increaseID;
	}

	public String getOrderBelogPersonId(){
		return mOrderBelogPersonId;
	}

	public void setOrderBelogPersonId(String orderBelogPersonId){
		mOrderBelogPersonId = orderBelogPersonId;
	}

	public int getState() {
		return mState;
	}

	public void setState(int state) {
		this.mState = state;
	}

	public void setCommitArea(String commitArea) {
		mCommitArea = commitArea;
	}

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		mId = id;
	}

	/**
	 * No setter exists for the time stamp, so it stays as set at construction.
	 */
	public int getDateTimeStampSeconds() {
		return mDateTimeStampSeconds;
	}


	public int getWorkCycle() {
		return mWorkCycle;
	}
	public void setWorkCycle(int workCycle) {
		mWorkCycle = workCycle;
	}

	public String getCrops() {
		return mCrops;
	}
	public void setCrops(String crops) {
		mCrops = crops;
	}

	public String getAddress() {
		return mAddress;
	}
	public void setAddress(String address) {
		mAddress = address;
	}

	public String getItemType() {
		return mItemType;
	}
	public void setItemType(String itemType) {
		mItemType = itemType;
	}

	public boolean isSelfOperatingOrder() {
		return mIsSelfOperatingOrder;
	}

	public void setSelfOperatingOrder(boolean selfOperatingOrder) {
		mIsSelfOperatingOrder = selfOperatingOrder;
	}
}
