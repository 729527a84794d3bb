/*
 * Holds the parsed reply to a task-detail request, which Gson fills from JSON by matching each
 * SerializedName key, or the field name where there is none. The top level carries an error code
 * and info text beside a datas object whose only content is one TaskDetailBean. That bean holds
 * the task's fields, lists of coordinate entries and team entries, and one user-task entry. The
 * accessors are plain and unchecked, so values are whatever the JSON held, and absent primitive
 * fields stay at 0. Only getDays and getPlaneNumber do work: they turn a value that may arrive as
 * text or as a number into an int.
 */
package com.jalmetro.harvest.task.data.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The envelope Gson builds from the response. Nothing here validates it, so callers judge the
 * reply from getErrorCode and getInfo before reading the payload.
 */
public class TaskDetailNetBean{
	/**
	 * An int, so a missing or null "errorCode" leaves 0, and a caller cannot tell that apart from
	 * a literal 0 sent by the server.
	 */
	@SerializedName("errorCode")
	private int mErrorCode;

	@SerializedName("info")
	private String mInfo;

	/**
	 * The field is named mData but the JSON key and the accessors use "datas". Gson matches on the
	 * annotation, so renaming the field is harmless, while changing the string stops this object
	 * from being filled.
	 */
	@SerializedName("datas")
	private DatasBean mData;

	public int getErrorCode() {
		return mErrorCode;
	}

	public void setErrorCode(int mErrorCode) {
		this.mErrorCode = mErrorCode;
	}

	public String getInfo() {
		return mInfo;
	}

	public void setInfo(String mInfo) {
		this.mInfo = mInfo;
	}

	/**
	 * Returns null when "datas" was absent or null, so a chained call such as
	 * getDatas().getTaskDetail() needs a check first.
	 */
	public DatasBean getDatas() {
		return mData;
	}

	public void setDatas(DatasBean mData) {
		this.mData = mData;
	}

	/**
	 * Static, so it carries no reference to an enclosing TaskDetailNetBean and can be created on
	 * its own; it only unwraps the "taskDetail" object.
	 */
	public static class DatasBean {

		@SerializedName("taskDetail")
		private TaskDetailBean mTaskDetail;

		public TaskDetailBean getTaskDetail() {
			return mTaskDetail;
		}

		public void setTaskDetail(TaskDetailBean mTaskDetail) {
			this.mTaskDetail = mTaskDetail;
		}

		/**
		 * Each field's Java type is what Gson converts that key into. A value Gson cannot convert,
		 * such as non-numeric text for an int field, makes parsing throw. The two Object fields
		 * are the exception, because they accept any JSON value.
		 */
		public static class TaskDetailBean {

			@SerializedName("plantsLargeUrl")
			private String mPlantsLargeUrl;

			@SerializedName("plantsSmallUrl")
			private String mPlantsSmallUrl;

			/**
			 * Has no SerializedName, so under Gson's default field naming the JSON key must be
			 * exactly "userTask". The same holds for teamTaskList and for every field of the three
			 * nested item classes.
			 */
			private UserTaskBean userTask;
			
			@SerializedName("msg_type")
			private String msgType;
			
			@SerializedName("bdName")
			private String mBdName;
			
			@SerializedName("bdPhone")
			private String mBdPhone;
			
			@SerializedName("taskType")
			private String mTaskType;
			
			@SerializedName("sprayingTimeStamp")
			private long mSprayingTimeStamp;
			
			/**
			 * Latitude, longitude and address are kept as String exactly as sent. No numeric check
			 * or parsing happens in this class.
			 */
			@SerializedName("assembledAddressLatitude")
			private String aAssembledAddressLatitude;
			
			@SerializedName("assembledAddressLongitude")
			private String aAssembledAddressLongitude;
			
			@SerializedName("assembledAddress")
			private String aAssembledAddress;
			
			/**
			 * Declared as Object so Gson accepts either a JSON string or a number here. With
			 * Gson's default handling, a number arrives as a Double and a string as a String, and
			 * getDays converts both.
			 */
			@SerializedName("days")
			private Object mDays;

			/**
			 * Same Object handling as mDays; read it through getPlaneNumber to get an int.
			 */
			@SerializedName("planeNumber")
			private Object mPlaneNumber;

			@SerializedName("drugType")
			private String mDrugType;

			private ArrayList<TeamTaskList> teamTaskList;
			
			@SerializedName("guidePhone")
			private String mGuidePhone;
			
			@SerializedName("guideName")
			private String mGuideName;
			
			@SerializedName("workAssistTransitions")
			private String mWorkAssistTransitions;

			@SerializedName("teleAddress")
			private String mTeleAddress;

			@SerializedName("crops_highly")
			private String mCropsHighly;

			/**
			 * These accessor names keep the field's m prefix, so callers use getmGuidePhone rather
			 * than getGuidePhone.
			 */
			public String getmGuidePhone() {
				return mGuidePhone;
			}

			public void setmGuidePhone(String mGuidePhone) {
				this.mGuidePhone = mGuidePhone;
			}

			public String getmGuideName() {
				return mGuideName;
			}

			public void setmGuideName(String mGuideName) {
				this.mGuideName = mGuideName;
			}

			public String getmWorkAssistTransitions() {
				return mWorkAssistTransitions;
			}

			public void setmWorkAssistTransitions(String mWorkAssistTransitions) {
				this.mWorkAssistTransitions = mWorkAssistTransitions;
			}

			/**
			 * Returns a field declared further down. Java allows fields anywhere in a class, so
			 * this order has no effect on parsing.
			 */
			public String getmWorkAssistCoolie() {
				return mWorkAssistCoolie;
			}

			public void setmWorkAssistCoolie(String mWorkAssistCoolie) {
				this.mWorkAssistCoolie = mWorkAssistCoolie;
			}

			public String getmWorkAssistMeal() {
				return mWorkAssistMeal;
			}

			public void setmWorkAssistMeal(String mWorkAssistMeal) {
				this.mWorkAssistMeal = mWorkAssistMeal;
			}

			public String getmWorkAssistAccommodation() {
				return mWorkAssistAccommodation;
			}

			public void setmWorkAssistAccommodation(String mWorkAssistAccommodation) {
				this.mWorkAssistAccommodation = mWorkAssistAccommodation;
			}

			public String getmWorkAssistCharging() {
				return mWorkAssistCharging;
			}

			public void setmWorkAssistCharging(String mWorkAssistCharging) {
				this.mWorkAssistCharging = mWorkAssistCharging;
			}

			public String getmWorkAssistDispensing() {
				return mWorkAssistDispensing;
			}

			public void setmWorkAssistDispensing(String mWorkAssistDispensing) {
				this.mWorkAssistDispensing = mWorkAssistDispensing;
			}

			@SerializedName("workAssistCoolie")
			private String mWorkAssistCoolie;
			
			@SerializedName("workAssistMeal")
			private String mWorkAssistMeal;
			
			@SerializedName("workAssistAccommodation")
			private String mWorkAssistAccommodation;
			
			@SerializedName("workAssistCharging")
			private String mWorkAssistCharging;
			
			@SerializedName("workAssistDispensing")
			private String mWorkAssistDispensing;

			@SerializedName("farmlandUrl")
			private String mFarmlandUrl;

			@SerializedName("order_number")
			private String mOrderNumber;

			/**
			 * A double, so a missing "area" reads as 0.0. The per-team area in TeamTaskList is
			 * also a double, while the area in UserTaskBean is a String.
			 */
			@SerializedName("area")
			private double mArea;
			
			@SerializedName("crops_name")
			private String mCropsName;
			
			/**
			 * The key "spraying_date" is reached through getSprayinDate and setSprayinDate,
			 * spelled as they stand.
			 */
			@SerializedName("spraying_date")
			private String mSprayingDate;
			
			@SerializedName("spraying_time")
			private String mSprayingTime;
			
			@SerializedName("end_time")
			private String mEndTime;
			
			@SerializedName("address")
			private String mAddress;

			@SerializedName("label")
			private String mLabel;

			@SerializedName("transitionsNumber")
			private int mTransitionsNumber;

			@SerializedName("transitionsDescribe")
			private String mTransitionsDescribe;

			@SerializedName("orderNote")
			private String mOrderNote;

			@SerializedName("longitude")
			private String mLongitude;

			@SerializedName("latitude")
			private String mLatitude;

			/**
			 * Null when the key is absent; an empty JSON array gives an empty list.
			 */
			@SerializedName("coordinates")
			private ArrayList<CoordinatesBean> mCoordinates;

			/**
			 * This int and mState read as 0 when their keys are absent or null, the same as a 0
			 * the server sent.
			 */
			@SerializedName("userOrderType")
			private int mUserOrderType;

			@SerializedName("state")
			private int mState;

			@SerializedName("obstacles")
			private String mObstacles;
			
			@SerializedName("apron")
			private String mApron;

			@SerializedName("slope")
			private String mSlope;

			public String getPlantsLargeUrl() {
				return mPlantsLargeUrl;
			}

			public void setPlantsLargeUrl(String mPlantsLargeUrl) {
				this.mPlantsLargeUrl = mPlantsLargeUrl;
			}

			public String getPlantsSmallUrl() {
				return mPlantsSmallUrl;
			}

			public void setPlantsSmallUrl(String mPlantsSmallUrl) {
				this.mPlantsSmallUrl = mPlantsSmallUrl;
			}

			public UserTaskBean getUserTask() {
				return userTask;
			}

			public void setUserTask(UserTaskBean userTask) {
				this.userTask = userTask;
			}

			public String getMsgType() {
				return msgType;
			}

			public void setMsgType(String msgType) {
				this.msgType = msgType;
			}

			public String getBdName() {
				return mBdName;
			}

			public void setBdName(String mBdName) {
				this.mBdName = mBdName;
			}

			public String getBdPhone() {
				return mBdPhone;
			}

			public void setBdPhone(String mBdPhone) {
				this.mBdPhone = mBdPhone;
			}
			
			public String getTaskType() {
				return mTaskType;
			}

			public void setTaskType(String mTaskType) {
				this.mTaskType = mTaskType;
			}

			public long getSprayingTimeStamp() {
				return mSprayingTimeStamp;
			}

			public void setSprayingTimeStamp(long mSprayingTimeStamp) {
				this.mSprayingTimeStamp = mSprayingTimeStamp;
			}

			public String getaAssembledAddressLatitude() {
				return aAssembledAddressLatitude;
			}

			public void setaAssembledAddressLatitude(String aAssembledAddressLatitude) {
				this.aAssembledAddressLatitude = aAssembledAddressLatitude;
			}

			public String getaAssembledAddressLongitude() {
				return aAssembledAddressLongitude;
			}

			public void setaAssembledAddressLongitude(String aAssembledAddressLongitude) {
				this.aAssembledAddressLongitude = aAssembledAddressLongitude;
			}

			public String getaAssembledAddress() {
				return aAssembledAddress;
			}

			public void setaAssembledAddress(String aAssembledAddress) {
				this.aAssembledAddress = aAssembledAddress;
			}

			/**
			 * Returns the days value as an int whatever JSON type it arrived as. A String is
			 * parsed, so "3" gives 3. A number is converted with intValue. Anything else, including null,
			 * gives 0. A String that fails to parse, such as "3.5" or "", is logged and then falls
			 * through to the number check, which it cannot pass, so it also gives 0.
			 */
			public int getDays() {
				// The try wraps only the String branch, so a NumberFormatException does not return
				// from here. Control drops to the Number check below.
				try {
					if (mDays instanceof String) {
						return Integer.parseInt((String) mDays);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// For a Double from Gson, intValue truncates toward zero: 3.9 gives 3 and -1.5
				// gives -1.
				if (mDays instanceof Number) {
					return ((Number) mDays).intValue();
				} else {
					return 0;
				}
			}

			public void setDays(Object mDays) {
				this.mDays = mDays;
			}

			/**
			 * Same conversion as getDays: "2" gives 2, a number is converted with intValue, and null,
			 * other types or unparsable text give 0.
			 */
			public int getPlaneNumber() {
				try {
					if (mPlaneNumber instanceof String) {
						return Integer.parseInt((String) mPlaneNumber);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// Truncates like getDays: a JSON number 2.0 arrives as a Double and gives 2, and
				// 2.7 also gives 2.
				if (mPlaneNumber instanceof Number) {
					return ((Number) mPlaneNumber).intValue();
				} else {
					return 0;
				}
			}

			public void setPlaneNumber(Object mPlaneNumber) {
				this.mPlaneNumber = mPlaneNumber;
			}

			public String getDrugType() {
				return mDrugType;
			}

			public void setDrugType(String mDrugType) {
				this.mDrugType = mDrugType;
			}

			/**
			 * The stored list itself is returned, not a copy, so adding or removing items through
			 * the result changes this bean.
			 */
			public ArrayList<TeamTaskList> getTeamTaskList() {
				return teamTaskList;
			}

			public void setTeamTaskList(ArrayList<TeamTaskList> teamTaskList) {
				this.teamTaskList = teamTaskList;
			}

			public String getFarmlandUrl() {
				return mFarmlandUrl;
			}

			public void setFarmlandUrl(String mFarmlandUrl) {
				this.mFarmlandUrl = mFarmlandUrl;
			}

			public String getOrderNumber() {
				return mOrderNumber;
			}

			public void setOrderNumber(String mOrderNumber) {
				this.mOrderNumber = mOrderNumber;
			}

			public double getArea() {
				return mArea;
			}

			public void setArea(double mArea) {
				this.mArea = mArea;
			}

			public String getCropsName() {
				return mCropsName;
			}

			public void setCropsName(String mCropsName) {
				this.mCropsName = mCropsName;
			}

			public String getSprayingTime() {
				return mSprayingTime;
			}

			public void setSprayingTime(String mSprayingTime) {
				this.mSprayingTime = mSprayingTime;
			}

			public String getSprayinDate() {
				return mSprayingDate;
			}

			public void setSprayinDate(String mSprayingDate) {
				this.mSprayingDate = mSprayingDate;
			}

			public String getEndTime() {
				return mEndTime;
			}

			public void setEndTime(String mEndTime) {
				this.mEndTime = mEndTime;
			}

			public String getAddress() {
				return mAddress;
			}

			public void setAddress(String mAddress) {
				this.mAddress = mAddress;
			}

			public String getLabel() {
				return mLabel;
			}

			public void setLabel(String mLabel) {
				this.mLabel = mLabel;
			}

			public int getTransitionsNumber() {
				return mTransitionsNumber;
			}

			public void setTransitionsNumber(int mTransitionsNumber) {
				this.mTransitionsNumber = mTransitionsNumber;
			}

			public String getTransitionsDescribe() {
				return mTransitionsDescribe;
			}

			public void setTransitionsDescribe(String mTransitionsDescribe) {
				this.mTransitionsDescribe = mTransitionsDescribe;
			}

			public String getOrderNote() {
				return mOrderNote;
			}

			public void setOrderNote(String mOrderNote) {
				this.mOrderNote = mOrderNote;
			}

			public String getLongitude() {
				return mLongitude;
			}

			public void setLongitude(String mLongitude) {
				this.mLongitude = mLongitude;
			}

			public String getLatitude() {
				return mLatitude;
			}

			public void setLatitude(String mLatitude) {
				this.mLatitude = mLatitude;
			}

			public ArrayList<CoordinatesBean> getCoordinates() {
				return mCoordinates;
			}

			/**
			 * Keeps the passed list by reference, so later changes the caller makes to it show up
			 * here.
			 */
			public void setCoordinates(ArrayList<CoordinatesBean> mCoordinates) {
				this.mCoordinates = mCoordinates;
			}

			public int getUserOrderType() {
				return mUserOrderType;
			}

			public void setUserOrderType(int mUserOrderType) {
				this.mUserOrderType = mUserOrderType;
			}

			public int getState() {
				return mState;
			}

			public void setState(int mState) {
				this.mState = mState;
			}

			public String getObstacles() {
				return mObstacles;
			}

			public void setObstacles(String mObstacles) {
				this.mObstacles = mObstacles;
			}
			
			public String getApron() {
				return mApron;
			}

			public void setApron(String mApron) {
				this.mApron = mApron;
			}

			public String getSlope() {
				return mSlope;
			}

			public void setSlope(String mSlope) {
				this.mSlope = mSlope;
			}

			public String getTeleAddress() {
				return mTeleAddress;
			}

			public void setTeleAddress(String mTeleAddress) {
				this.mTeleAddress = mTeleAddress;
			}

			public String getCropsHighly() {
				return mCropsHighly;
			}

			public void setCropsHighly(String mCropsHighly) {
				this.mCropsHighly = mCropsHighly;
			}

			/**
			 * Serializable, unlike TaskDetailBean and UserTaskBean, so these items, or an
			 * ArrayList of them, can go through Java serialization on their own. All three fields
			 * are strings kept as sent.
			 */
			public static class CoordinatesBean implements Serializable{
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
			 * Also Serializable. Its fields carry no SerializedName, so each JSON key must equal
			 * the field name.
			 */
			public static class TeamTaskList implements Serializable {
				private String headUrl;
				private String liableName;
				private String teamId;
				private String state;
				/**
				 * An int, so a missing "userTaskId" gives 0.
				 */
				private int userTaskId;
				private String teamName;
				private double area;
				/**
				 * An int read straight from the JSON; nothing in this class sorts the list by it.
				 */
				private int sorting;
				
				public double getArea() {
					return area;
				}

				public void setArea(double area) {
					this.area = area;
				}

				public int getSorting() {
					return sorting;
				}

				public void setSorting(int sorting) {
					this.sorting = sorting;
				}

				public String getTeamName() {
					return teamName;
				}

				public void setTeamName(String teamName) {
					this.teamName = teamName;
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

				@Override
				public String toString() {
					// Labels itself "TeamTaskBean" and prints only headUrl, liableName, teamId,
					// state and userTaskId. teamName, area and sorting are left out of the text.
					return "TeamTaskBean{" +
							"headUrl='" + headUrl + '\'' +
							", liableName='" + liableName + '\'' +
							", teamId='" + teamId + '\'' +
							", state='" + state + '\'' +
							", userTaskId=" + userTaskId +
							'}';
				}

				public void setUserTaskId(int userTaskId) {
					this.userTaskId = userTaskId;
				}
			}
			
			/**
			 * Not Serializable, unlike the two item classes above, so it cannot be written with
			 * Java serialization as it stands.
			 */
			public static class UserTaskBean {
				private String area;
				private String explain;
				private String headUrl;
				private String state;
				private String userName;
				/**
				 * The JSON key "teamId" fills userId, so getUserId returns whatever the server
				 * sent under "teamId". Only this annotation links the two names.
				 */
				@SerializedName("teamId")
				private String userId;
				/**
				 * Kept as a String here, while the task's own userOrderType is an int.
				 */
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
		}
	}
}
