/*
 * Maps a task-list response: errorCode and info sit beside a datas object whose taskList holds one
 * TaskListEntity per task. Each entity carries order, area, state, timing, address and assignee
 * fields. Several of them are read through @SerializedName from JSON keys that differ from the
 * field names, such as workDate into workStartTime and workSchedule into mCompleteAreaPercentage.
 * Apart from plain accessors, only getCompleteAreaPercentage shapes a value, by folding any zero
 * into positive 0.0.
 */
package com.jalmetro.harvest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskBean {

    private int errorCode;
    private String info;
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
         * Null when datas has no taskList key, whereas an empty JSON array yields an empty list.
         */
        private List<TaskListEntity> taskList;

        public List<TaskListEntity> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<TaskListEntity> taskList) {
            this.taskList = taskList;
        }

        /**
         * Static nested, so it can be built without an enclosing DatasEntity instance.
         */
        public static class TaskListEntity {

            private String orderNumber;
            private double area;
            private int state;
            /**
             * Declared as Object, so its runtime type follows whatever JSON value arrives, such as
             * text or a number. Check the type before casting it.
             */
            private Object crops_name;
            private String spraying_time;
            private String spraying_date;
            private String end_time;
            private String address;
            private String farmlandUrl;

            @SerializedName("detailsAddress")
            private String mDetailsAddress;
            @SerializedName("province")
            private String mProvince;
            @SerializedName("city")
            private String mCity;
            @SerializedName("county")
            private String mCounty;

            @SerializedName("workDays")
            private int workDays;

            /**
             * Read from the workDate key into an int, unlike the long workStartTime in
             * ProprietaryOrderNewBean and TaskNewsBean. With Gson, a JSON number outside the int
             * range or with a fraction fails to parse rather than being truncated.
             */
            @SerializedName("workDate")
            private int workStartTime;

            /**
             * 0, 0.0 and 0.00 all promote to the same double, so the condition is a single zero
             * test. It also holds for -0.0, so a stored -0.0 is returned as 0.0. NaN fails the
             * test and is returned unchanged, as is every nonzero value, e.g. 37.5 comes back as
             * 37.5.
             */
            public double getCompleteAreaPercentage() {
                if (0 == mCompleteAreaPercentage
                        || 0.0 == mCompleteAreaPercentage
                        || 0.00 == mCompleteAreaPercentage)
                    return 0.0;
                else
                    return mCompleteAreaPercentage;
            }

            /**
             * Filled from workSchedule with no range check. It is read only through
             * getCompleteAreaPercentage, since no setter exists.
             */
            @SerializedName("workSchedule")
            private double mCompleteAreaPercentage;

            public String getCity() {
                return mCity;
            }

            public void setCity(String mCity) {
                this.mCity = mCity;
            }

            public String getCounty() {
                return mCounty;
            }

            public void setCounty(String mCounty) {
                this.mCounty = mCounty;
            }

            public String getDetailsAddress() {
                return mDetailsAddress;
            }

            public void setDetailsAddress(String mDetailsAddress) {
                this.mDetailsAddress = mDetailsAddress;
            }

            public String getProvince() {
                return mProvince;
            }

            public void setProvince(String mProvince) {
                this.mProvince = mProvince;
            }

            public int getWorkDays() {
                return workDays;
            }

            public void setWorkDays(int workDays) {
                this.workDays = workDays;
            }

            public int getWorkStartTime() {
                return workStartTime;
            }

            public void setWorkStartTime(int workStartTime) {
                this.workStartTime = workStartTime;
            }

            @SerializedName("designatedPerson")
            private String designatedPerson;

            public String getDesignatedPerson() {
                return designatedPerson;
            }

            public void setDesignatedPerson(String designatedPerson) {
                this.designatedPerson = designatedPerson;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String order_number) {
                this.orderNumber = order_number;
            }

            public double getArea() {
                return area;
            }

            public void setArea(double area) {
                this.area = area;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public Object getCrops_name() {
                return crops_name;
            }

            public void setCrops_name(Object crops_name) {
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

            public String getFarmlandUrl() {
                return farmlandUrl;
            }

            public void setFarmlandUrl(String farmlandUrl) {
                this.farmlandUrl = farmlandUrl;
            }

            /**
             * Matched by the field name userOrderType and kept as an int. ProprietaryOrderNewBean
             * and TaskNewsBean read userordertype as a String.
             */
            private int userOrderType;

            public int getUserOrderType() {
                return userOrderType;
            }

            public void setUserOrderType(int userOrderType) {
                this.userOrderType = userOrderType;
            }

            /**
             * Nothing in this class writes it, so it stays 0 unless a reflective parser fills it
             * from a snatchTimestamp key.
             */
            private int snatchTimestamp;

            public int getSnatchTimestamp() {
                return snatchTimestamp;
            }
        }
    }
}
