/*
 * A client-side model of one task's details, filled mainly by the converting constructor, which
 * copies a network response object (TaskDetailNetBean.DatasBean.TaskDetailBean) field by field
 * through the class's own setters. Along the way it also reshapes data. The state code goes
 * through TaskState.getEnum. Each team task entry and each coordinate entry is rebuilt as a nested
 * TeamTaskBean or CoordinatesBean. The alliance flag is computed from the task type string. The
 * user task is built only when the response carries one. After construction, screens read and edit
 * the values through getters and setters; no field is recomputed when another changes.
 */
package com.jalmetro.harvest.task.data.bean;

import com.jalmetro.harvest.task.data.TaskState;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fields keep an m prefix while most accessors drop it. Declarations are scattered between
 * accessors, so look for a field by name rather than by position.
 */
public class TaskDetailBean {
    /**
     * 作业时间戳
     */
    private long mSprayingTimeStamp;
    private String mPlantsLargeUrl;
    /**
     * Unlike its neighbours this field has no m prefix. It is copied verbatim from the response's
     * getMsgType.
     */
    private String msgType;
    /**
     * The converting constructor also derives mIsAllianceTask from this value once. Calling
     * setTaskType later does not update that flag.
     */
    private String mTaskType;
    private String mBdPhone;
    private String mBdName;
    private String mPlantsSmallUrl;
    /**
     * 服务字段
     */
    private String mWorkAssistDispensing;
    private String mWorkAssistCharging;
    private String mWorkAssistAccommodation;
    private String mWorkAssistMeal;
    private String mWorkAssistCoolie;
    private String mWorkAssistTransitions;
    private String mGuideName;
    private String mGuidePhone;
    /**
     * After the converting constructor this list is never null, only empty. After the no-arg
     * constructor it stays null until setTeamTaskList is called.
     */
    private ArrayList<TeamTaskBean> teamTaskList;

    public String getPlantsLargeUrl() {
        return mPlantsLargeUrl;
    }

    public void setPlantsLargeUrl(String mPlantsLargeUrl) {
        this.mPlantsLargeUrl = mPlantsLargeUrl;
    }

    public String getTaskType() {
        return mTaskType;
    }

    public void setTaskType(String mTaskType) {
        this.mTaskType = mTaskType;
    }

    public String getPlantsSmallUrl() {
        return mPlantsSmallUrl;
    }

    public void setPlantsSmallUrl(String mPlantsSmallUrl) {
        this.mPlantsSmallUrl = mPlantsSmallUrl;
    }

    /**
     * Returns null when the response had no user task, or when the object came from the no-arg
     * constructor; callers must check before use.
     */
    public UserTaskBean getTaskBean() {
        return mTaskBean;
    }

    public void setTaskBean(UserTaskBean mTaskBean) {
        this.mTaskBean = mTaskBean;
    }

    private UserTaskBean mTaskBean;

    /**
     * This flag has no setter. It is only assigned in the converting constructor, so it is false
     * for any object built with the no-arg constructor.
     */
    public boolean isAllianceTask() {
        return mIsAllianceTask;
    }

    private boolean mIsAllianceTask;

    public String getBdPhone() {
        return mBdPhone;
    }

    public void setBdPhone(String mBdPhone) {
        this.mBdPhone = mBdPhone;
    }

    public String getBdName() {
        return mBdName;
    }

    public void setBdName(String mBdName) {
        this.mBdName = mBdName;
    }

    /**
     * The assembly point's coordinates are kept as the strings the response gave. They are not
     * parsed into numbers here, so any number format checking is up to the reader.
     */
    private String aAssembledAddress;
    private String aAssembledAddressLongitude;
    private String aAssembledAddressLatitude;
    private String mDrugType;
    /**
     * A primitive int defaulting to 0, copied from the response's getDays.
     */
    private int mDays;

    public int getPlaneNumber() {
        return mPlaneNumber;
    }

    public void setPlaneNumber(int mPlaneNumber) {
        this.mPlaneNumber = mPlaneNumber;
    }

    /**
     * 需要飞机架数
     */
    private int mPlaneNumber;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(final String msgType) {
        this.msgType = msgType;
    }

    public int getDays() {
        return mDays;
    }

    public void setDays(int mDays) {
        this.mDays = mDays;
    }


    public String getaAssembledAddress() {
        return aAssembledAddress;
    }

    public void setaAssembledAddress(String aAssembledAddress) {
        this.aAssembledAddress = aAssembledAddress;
    }

    public String getaAssembledAddressLongitude() {
        return aAssembledAddressLongitude;
    }

    public void setaAssembledAddressLongitude(String aAssembledAddressLongitude) {
        this.aAssembledAddressLongitude = aAssembledAddressLongitude;
    }

    public String getaAssembledAddressLatitude() {
        return aAssembledAddressLatitude;
    }

    public void setaAssembledAddressLatitude(String aAssembledAddressLatitude) {
        this.aAssembledAddressLatitude = aAssembledAddressLatitude;
    }

    public long getSprayingTimeStamp() {
        return mSprayingTimeStamp;
    }

    public void setSprayingTimeStamp(long mSprayingTimeStamp) {
        this.mSprayingTimeStamp = mSprayingTimeStamp;
    }

    public String getDrugType() {
        return mDrugType;
    }

    public void setDrugType(String mDrugType) {
        this.mDrugType = mDrugType;
    }

    public ArrayList<TeamTaskBean> getTeamTaskList() {
        return teamTaskList;
    }

    public void setTeamTaskList(ArrayList<TeamTaskBean> teamTaskList) {
        this.teamTaskList = teamTaskList;
    }

    public String getWorkAssistDispensing() {
        return mWorkAssistDispensing;
    }

    public void setWorkAssistDispensing(String mWorkAssistDispensing) {
        this.mWorkAssistDispensing = mWorkAssistDispensing;
    }

    public String getWorkAssistCharging() {
        return mWorkAssistCharging;
    }

    public void setWorkAssistCharging(String mWorkAssistCharging) {
        this.mWorkAssistCharging = mWorkAssistCharging;
    }

    public String getWorkAssistAccommodation() {
        return mWorkAssistAccommodation;
    }

    public void setWorkAssistAccommodation(String mWorkAssistAccommodation) {
        this.mWorkAssistAccommodation = mWorkAssistAccommodation;
    }

    public String getWorkAssistMeal() {
        return mWorkAssistMeal;
    }

    public void setWorkAssistMeal(String mWorkAssistMeal) {
        this.mWorkAssistMeal = mWorkAssistMeal;
    }

    public String getWorkAssistCoolie() {
        return mWorkAssistCoolie;
    }

    public void setWorkAssistCoolie(String mWorkAssistCoolie) {
        this.mWorkAssistCoolie = mWorkAssistCoolie;
    }

    public String getWorkAssistTransitions() {
        return mWorkAssistTransitions;
    }

    public void setWorkAssistTransitions(String mWorkAssistTransitions) {
        this.mWorkAssistTransitions = mWorkAssistTransitions;
    }

    public String getGuideName() {
        return mGuideName;
    }

    public void setGuideName(String mGuideName) {
        this.mGuideName = mGuideName;
    }

    public String getGuidePhone() {
        return mGuidePhone;
    }

    public void setGuidePhone(String mGuidePhone) {
        this.mGuidePhone = mGuidePhone;
    }

    /**
     * Leaves every object field null (including mState and both lists), numbers at 0 and
     * mIsAllianceTask false; the caller fills what it needs through setters.
     */
    public TaskDetailBean() {
    }

    /**
     * taskDetail is dereferenced at once, so it must not be null. Plain fields are copied first,
     * then the two nested lists are rebuilt, then the remaining fields, the derived alliance flag,
     * the optional user task and finally the two plant image URLs.
     */
    public TaskDetailBean(final TaskDetailNetBean.DatasBean.TaskDetailBean taskDetail) {
        setAddress(taskDetail.getAddress());
        setApron(taskDetail.getApron());
        setArea(taskDetail.getArea());
        setTaskType(taskDetail.getTaskType());
        setCropsName(taskDetail.getCropsName());
        setEndTime(taskDetail.getEndTime());
        setFarmlandUrl(taskDetail.getFarmlandUrl());
        setLabel(taskDetail.getLabel());
        setLatitude(taskDetail.getLatitude());
        setLongitude(taskDetail.getLongitude());
        setObstacles(taskDetail.getObstacles());
        setOrderNote(taskDetail.getOrderNote());
        setOrderNumber(taskDetail.getOrderNumber());
        setUserOrderType(taskDetail.getUserOrderType());
        setSlope(taskDetail.getSlope());
        // The setter is spelled setSprayinDate but fills mSprayingDate, which getSprayingDate
        // reads back.
        setSprayinDate(taskDetail.getSprayinDate());
        setSprayingTime(taskDetail.getSprayingTime());
        // The response's raw state is turned into a TaskState through TaskState.getEnum before it
        // is stored. The model therefore holds the enum, not the raw value.
        setState(TaskState.getEnum(taskDetail.getState()));
        // The response's tele address is stored as mTaskAddress, so getTaskAddress returns that
        // value rather than getAddress's.
        setTaskAddress(taskDetail.getTeleAddress());
        setTransitionsDescribe(taskDetail.getTransitionsDescribe());
        setTransitionsNumber(taskDetail.getTransitionsNumber());
        setCropsHighly(taskDetail.getCropsHighly());
        setMsgType(taskDetail.getMsgType());
        // 服务字段
        setWorkAssistCharging(taskDetail.getmWorkAssistCharging());
        setWorkAssistDispensing(taskDetail.getmWorkAssistDispensing());
        setWorkAssistAccommodation(taskDetail.getmWorkAssistAccommodation());
        setWorkAssistMeal(taskDetail.getmWorkAssistMeal());
        setWorkAssistCoolie(taskDetail.getmWorkAssistCoolie());
        setWorkAssistTransitions(taskDetail.getmWorkAssistTransitions());
        setGuideName(taskDetail.getmGuideName());
        setGuidePhone(taskDetail.getmGuidePhone());
        // A new list is always created, so the stored team list is empty rather than null when the
        // response list is null or has no entries. getTeamTaskList is called again on every loop
        // pass.
        final ArrayList<TeamTaskBean> _teamTaskList = new ArrayList<>();
        if (taskDetail.getTeamTaskList() != null) {
            for (int i = 0; i < taskDetail.getTeamTaskList().size(); i++) {
                final TaskDetailNetBean.DatasBean.TaskDetailBean.TeamTaskList teamTaskList = taskDetail.getTeamTaskList().get(i);
                // Arguments follow TeamTaskBean's parameter order: head URL, liable name, team id,
                // state, user task id, area, team name, sorting. Team id comes before state here,
                // so swapping those two would silently store each in the other's field.
                _teamTaskList.add(new TeamTaskBean(teamTaskList.getHeadUrl(), teamTaskList.getLiableName(), teamTaskList.getTeamId(), teamTaskList.getState(), teamTaskList.getUserTaskId(), teamTaskList.getArea(), teamTaskList.getTeamName(), teamTaskList.getSorting()));
            }
        }
        setTeamTaskList(_teamTaskList);
        final ArrayList<TaskDetailNetBean.DatasBean.TaskDetailBean.CoordinatesBean> coordinates = taskDetail.getCoordinates();
        // Same pattern as the team list: a null response list yields an empty list. Each entry is
        // wrapped by CoordinatesBean's converting constructor, which copies its xy, geometry and
        // srid strings.
        final ArrayList<CoordinatesBean> newCoordinates = new ArrayList<>();
        if (coordinates != null) {
            for (int i = 0; i < coordinates.size(); i++) {
                final TaskDetailNetBean.DatasBean.TaskDetailBean.CoordinatesBean netCoordinatesBean = coordinates.get(i);
                newCoordinates.add(new CoordinatesBean(netCoordinatesBean));
            }
        }
        setCoordinates(newCoordinates);
        setDrugType(taskDetail.getDrugType());
        setSprayingTimeStamp(taskDetail.getSprayingTimeStamp());
        setaAssembledAddress(taskDetail.getaAssembledAddress());
        setaAssembledAddressLatitude(taskDetail.getaAssembledAddressLatitude());
        setaAssembledAddressLongitude(taskDetail.getaAssembledAddressLongitude());
        setDays(taskDetail.getDays());
        setPlaneNumber(taskDetail.getPlaneNumber());
        setBdName(taskDetail.getBdName());
        setBdPhone(taskDetail.getBdPhone());
        // Calling equals on the literal means a null task type yields false instead of throwing.
        // For example, type "2" gives true, while "1" or null gives false. The field is set
        // directly because it has no setter.
        mIsAllianceTask = "2".equals(taskDetail.getTaskType());
        // Without a user task in the response, mTaskBean keeps its null default. getUserTask is
        // called again for every argument below.
        if (taskDetail.getUserTask() != null) {
            // Arguments follow UserTaskBean's parameter order, where user name precedes state.
            // That differs from the field declaration order, so check it when adding parameters.
            mTaskBean = new UserTaskBean(taskDetail.getUserTask().getExplain(),
                    taskDetail.getUserTask().getArea(),
                    taskDetail.getUserTask().getUserId(),
                    taskDetail.getUserTask().getUserName(),
                    taskDetail.getUserTask().getState(),
                    taskDetail.getUserTask().getHeadUrl(),
                    taskDetail.getUserTask().getUserTaskOrderType());
        }
        setPlantsSmallUrl(taskDetail.getPlantsSmallUrl());
        setPlantsLargeUrl(taskDetail.getPlantsLargeUrl());
    }

    /**
     * 经营的农田 图片
     */
    private String mFarmlandUrl;

    public String getFarmlandUrl() {
        return mFarmlandUrl;
    }

    public void setFarmlandUrl(String mFarmlandUrl) {
        this.mFarmlandUrl = mFarmlandUrl;
    }

    /**
     * 订单编号
     */
    private String mOrderNumber;

    public String getOrderNumber() {
        return mOrderNumber;
    }

    public void setOrderNumber(String mOrderNumber) {
        this.mOrderNumber = mOrderNumber;
    }


    /***
     * 作业面积
     */
    private double mArea;

    public double getArea() {
        return mArea;
    }

    public void setArea(double mArea) {
        this.mArea = mArea;
    }

    /**
     * 作业对象
     */
    private String mCropsName;

    public String getCropsName() {
        return mCropsName;
    }

    public void setCropsName(String mCropsName) {
        this.mCropsName = mCropsName;
    }

    /**
     * 用户下单的 作业时间
     */
    private String mSprayingTime;

    public String getSprayingTime() {
        return mSprayingTime;
    }

    public void setSprayingTime(String mSprayingTime) {
        this.mSprayingTime = mSprayingTime;
    }

    /**
     * 作业日期
     */
    private String mSprayingDate;

    public String getSprayingDate() {
        return mSprayingDate;
    }

    /**
     * Named setSprayinDate rather than matching getSprayingDate; the converting constructor calls
     * it under that name.
     */
    public void setSprayinDate(String mSprayingDate) {
        this.mSprayingDate = mSprayingDate;
    }

    /**
     * The end time is kept as the response's string, with no parsing or comparison against the
     * spraying date or time.
     */
    private String mEndTime;

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    /**
     * 地址
     */
    private String mAddress;

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    /**
     * 用户备注标签
     */
    private String mLabel;

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String mLabel) {
        this.mLabel = mLabel;
    }

    /**
     * 转运点个数
     */
    private int mTransitionsNumber;

    public int getTransitionsNumber() {
        return mTransitionsNumber;
    }

    public void setTransitionsNumber(int mTransitionsNumber) {
        this.mTransitionsNumber = mTransitionsNumber;
    }

    /**
     * 转运点的描述
     */
    private String mTransitionsDescribe;

    public String getTransitionsDescribe() {
        return mTransitionsDescribe;
    }

    public void setTransitionsDescribe(String mTransitionsDescribe) {
        this.mTransitionsDescribe = mTransitionsDescribe;
    }

    /**
     * 订单的备注
     */
    private String mOrderNote;

    public String getOrderNote() {
        return mOrderNote;
    }

    public void setOrderNote(String mOrderNote) {
        this.mOrderNote = mOrderNote;
    }

    /***
     * 经度
     */
    private String mLongitude;

    public String getLongitude() {
        return mLongitude;
    }

    public void setLongitude(String mLongitude) {
        this.mLongitude = mLongitude;
    }

    /**
     * 纬度
     */
    private String mLatitude;

    public String getLatitude() {
        return mLatitude;
    }

    public void setLatitude(String mLatitude) {
        this.mLatitude = mLatitude;
    }

    /**
     * 经纬度范围 定位位置是一个范围
     */
    private ArrayList<CoordinatesBean> mCoordinates;

    public ArrayList<CoordinatesBean> getCoordinates() {
        return mCoordinates;
    }

    public void setCoordinates(ArrayList<CoordinatesBean> mCoordinates) {
        this.mCoordinates = mCoordinates;
    }

    /**
     * 订单的类型
     */
    private int mUserOrderType;

    public int getUserOrderType() {
        return mUserOrderType;
    }

    public void setUserOrderType(int mUserOrderType) {
        this.mUserOrderType = mUserOrderType;
    }

    /**
     * 状态
     */
    private TaskState mState;

    public TaskState getState() {
        return mState;
    }

    public void setState(TaskState mState) {
        this.mState = mState;
    }

    /**
     * 农田障碍物
     */
    private String mObstacles;

    public String getObstacles() {
        return mObstacles;
    }

    public void setObstacles(String mObstacles) {
        this.mObstacles = mObstacles;
    }

    /**
     * 安排作业能力 直升飞机能直接着落在地面 就能安排
     */
    private String mApron;

    public String getApron() {
        return mApron;
    }

    public void setApron(String mApron) {
        this.mApron = mApron;
    }

    /**
     * 地块坡度险要事件
     */
    private String mSlope;

    public String getSlope() {
        return mSlope;
    }

    public void setSlope(String mSlope) {
        this.mSlope = mSlope;
    }

    /**
     * 下单用户的电话地址。
     */
    private String mTaskAddress;

    public String getTaskAddress() {
        return mTaskAddress;
    }

    public void setTaskAddress(String mTaskAddress) {
        this.mTaskAddress = mTaskAddress;
    }


    private String mCropsHighly;
    /**
     * 农作物 高度
     */
    public String getCropsHighly() {
        return mCropsHighly;
    }

    public void setCropsHighly(final String mCropsHighly) {
        this.mCropsHighly = mCropsHighly;
    }


    /**
     * One team's share of the task. There is no no-arg constructor, so all eight values must be
     * supplied together. Instances are Serializable, so every field must stay serializable.
     */
    public static class TeamTaskBean implements Serializable {
        public double getArea() {
            return mArea;
        }

        public void setArea(final double mArea) {
            this.mArea = mArea;
        }

        public int getSorting() {
            return mSorting;
        }

        public void setSorting(final int mSorting) {
            this.mSorting = mSorting;
        }

        public String getTeamName() {
            return mTeamName;
        }

        public void setTeamName(final String mTeamName) {
            this.mTeamName = mTeamName;
        }

        /**
         * headUrl : 头像
         * liableName : 名字
         * teamId : 队伍编号
         * state : 队伍状态
         * userTaskId : 地块任务编号
         * area : 任务地块的面积
         */

        private String mHeadUrl;
        private String mLiableName;
        private String mState;
        private int mUserTaskId;
        private String mTeamId;
        private double mArea;
        private String mTeamName;
        private int mSorting;

        /**
         * The parameter order (team id before state, user task id before area) differs from the
         * field order. The assignments therefore go by name, and callers must pass values in this
         * exact order.
         */
        public TeamTaskBean(String headUrl, String liableName, String teamId, String state, int userTaskId, double area, final String teamName, final int sorting) {
            mHeadUrl = headUrl;
            mLiableName = liableName;
            mUserTaskId = userTaskId;
            mState = state;
            mTeamId = teamId;
            mArea = area;
            mTeamName = teamName;
            mSorting = sorting;
        }

        public String getHeadUrl() {
            return mHeadUrl;
        }

        public void setHeadUrl(String headUrl) {
            mHeadUrl = headUrl;
        }

        public String getState() {
            return mState;
        }

        public void setState(String state) {
            mState = state;
        }


        public int getUserTaskId() {
            return mUserTaskId;
        }

        public void setUserTaskId(int userTaskId) {
            mUserTaskId = userTaskId;
        }

        public String getTeamId() {
            return mTeamId;
        }

        public void setTeamId(String teamId) {
            mTeamId = teamId;
        }

        public String getLiableName() {
            return mLiableName;
        }

        public void setLiableName(String liableName) {
            mLiableName = liableName;
        }

    }

    /**
     * 经纬度范围 定位位置
     */
    public static class CoordinatesBean implements Serializable {

        /**
         * xy : ["128.4235434213", "41.4342423421"]
         */

        private String mLocationXy;
        /**
         * 经营地块地理范围坐标
         */
        private String mFarmlandGeom;
        /**
         *  坐标系
         */
        private String mSrid;

        /**
         * Dereferences coordinatesBean at once, so it must not be null. It copies the three
         * strings and nothing else.
         */
        public CoordinatesBean(final TaskDetailNetBean.DatasBean.TaskDetailBean.CoordinatesBean coordinatesBean) {
            this.mLocationXy = coordinatesBean.getXy();
            this.mFarmlandGeom = coordinatesBean.getFarmlandGeom();
            this.mSrid = coordinatesBean.getSrid();
        }

        public String getFarmlandGeom() {
            return mFarmlandGeom;
        }

        public void setFarmlandGeom(String FarmlandGeom) {
            this.mFarmlandGeom = FarmlandGeom;
        }

        public String getSrid() {
            return mSrid;
        }

        public void setSrid(String srid) {
            mSrid = srid;
        }

        /**
         * Returns the whole xy value as one string; splitting it into longitude and latitude is
         * left to the caller.
         */
        public String getXy() {
            return mLocationXy;
        }

        public void setXy(String xy) {
            mLocationXy = xy;
        }
    }

    // 经营用户的任务信息
    public static class UserTaskBean {

        private String explain;
        private String area;
        private String state;
        /**
         * When Gson serializes or deserializes this class, userId is read from and written to the
         * JSON key teamId rather than userId.
         */
        @SerializedName(value = "teamId")
        private String userId;
        private String userName;
        private String headUrl;
        private String userTaskOrderType;

        public String getUserTaskOrderType() {
            return userTaskOrderType;
        }

        public void setUserTaskOrderType(final String userTaskOrderType) {
            this.userTaskOrderType = userTaskOrderType;
        }

        /**
         * The converting constructor of the outer class is the only caller shown, and it builds an
         * instance only when the response has a user task.
         */
        public UserTaskBean(String explain, String area, String userId, String userName, String state, final String headUrl, final String userTaskOrderType) {
            this.explain = explain;
            this.area = area;
            this.userId = userId;
            this.userName = userName;
            this.state = state;
            this.headUrl = headUrl;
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
