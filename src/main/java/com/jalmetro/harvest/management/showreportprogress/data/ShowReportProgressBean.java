/*
 * Holds one farmer's reported progress in the form the presenter displays: a wrapper around a
 * single nested DataBean carrying order, crew, area, crop, schedule time and progress values. The
 * repository fills it by copying each value out of the network response bean and hands the wrapper
 * to the success listener. The presenter then reads the nested bean value by value to set the
 * view's texts. Every field can be changed through a setter and nothing is validated, so any
 * string may be null and any number zero.
 */
package com.jalmetro.harvest.management.showreportprogress.data;

/**
 * 农户填报进度的数据实体类
 * */
public class ShowReportProgressBean {

    /**
     * May be null when constructed with null; the presenter checks the nested bean for null before
     * reading any field.
     */
    private DataBean data;

    public ShowReportProgressBean( DataBean data) {
        this.data = data;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String mOrderNumber;
        private String mNote;
        private int mPeopleCount;
        private int mCarCount;
        private int mPlaneCount;
        private double mOrderArea;
        private String mOrderAddress;
        private String mCropName;
        /**
         * Kept as text holding a count of seconds since the epoch; the presenter parses it with
         * Integer.parseInt and multiplies by 1000 before formatting, so non-numeric text makes
         * that display step throw.
         */
        private String mScheduleTime;
        /**
         * Stored as an int here, while the update request sends the task id back as a string.
         */
        private int mTaskId;
        private double mReportArea;
        /**
         * Integer form code handed to the view's setOrderType; the update path also sends it back
         * as a string.
         */
        private int mOrderForm;

        public int getOrderForm() {
            return mOrderForm;
        }

        public void setOrderForm(int orderForm) {
            mOrderForm = orderForm;
        }

        public double getReportArea() {
            return mReportArea;
        }

        public void setReportArea(double reportArea) {
            this.mReportArea = reportArea;
        }

        /**
         * Parameter order differs from the network bean's constructor (people count before car
         * count, order area before address here), so copying between the two must go by getter, as
         * the repository does.
         */
        public DataBean(String orderNumber, String note, int peopleCount, int carCount,
                        int planeCount, double orderArea, String orderAddress,
                        String cropName, String scheduleTime, int taskId,
                        double reportArea, int orderForm) {
            mOrderNumber = orderNumber;
            mNote = note;
            mPeopleCount = peopleCount;
            mCarCount = carCount;
            mPlaneCount = planeCount;
            mOrderArea = orderArea;
            mOrderAddress = orderAddress;
            mCropName = cropName;
            mScheduleTime = scheduleTime;
            mTaskId = taskId;
            mReportArea = reportArea;
            mOrderForm = orderForm;
        }

        public String getOrderNumber() {
            return mOrderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.mOrderNumber = orderNumber;
        }

        public int getTaskId() {
            return mTaskId;
        }

        public void setTaskId(int taskId) {
            this.mTaskId = taskId;
        }

        public String getScheduleTime() {
            return mScheduleTime;
        }

        public void setScheduleTime(String scheduleTime) {
            this.mScheduleTime = scheduleTime;
        }

        public String getCropName() {
            return mCropName;
        }

        public void setCropName(String cropName) {
            this.mCropName = cropName;
        }

        public double getOrderArea() {
            return mOrderArea;
        }

        public void setOrderArea(double orderArea) {
            this.mOrderArea = orderArea;
        }

        public String getOrderAddress() {
            return mOrderAddress;
        }

        public void setOrderAddress(String orderAddress) {
            this.mOrderAddress = orderAddress;
        }

        public int getPlaneCount() {
            return mPlaneCount;
        }

        public void setPlaneCount(int planeCount) {
            this.mPlaneCount = planeCount;
        }

        public int getPeopleCount() {
            return mPeopleCount;
        }

        public void setPeopleCount(int peopleCount) {
            this.mPeopleCount = peopleCount;
        }

        public int getCarCount() {
            return mCarCount;
        }

        public void setCarCount(int carCount) {
            this.mCarCount = carCount;
        }

        public String getNote() {
            return mNote;
        }

        public void setNote(String note) {
            this.mNote = note;
        }
    }
}
